/*
 * Forwards static calls to the GameHandlerInterface held by the PublicService singleton, and
 * declares native callbacks through which Java code reports events back to native code. The
 * commands for ads, rating, links, sharing, push messages and item purchases are each wrapped in a
 * Runnable and handed to the handler's loadHandlerPostMethod, so they return before the work
 * itself runs. The four query methods (getUnityAds, getVungle, getRandApp, getMainApp) call the
 * handler directly and return its answer on the calling thread. A handler must be registered with
 * setGameHandler before any of these methods run; until then getGameHandler returns null and the
 * call throws a NullPointerException.
 */
package org.cocos2dx.cpp;

public class BridgeJNI {

    /**
     * share stores its score here and pushMessage stores its delay in seconds, so the field holds
     * whichever of the two ran last.
     */
    static int score_param = 0;
    /**
     * One slot for every string argument. The posted runnables pass their own method's arguments.
     */
    static String PushString = "";

    /**
     * Chooses between the two banner paths: true posts showAds and false posts hideAds, so either
     * way the call returns before the banner changes.
     */
    public static void showAD(boolean isshow) {
        if (isshow) {
            showAds();
        } else {
            hideAds();
        }
    }

    public static void cacheInterstritial() {
    }

    /**
     * The request is posted rather than called directly, and the boolean that
     * showGameInterstitialAd returns is dropped inside the runnable, so the caller gets no result
     * back.
     */
    public static void showInterstritial() {

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // The handler is looked up again when the runnable executes, so the call reaches
                // whatever handler is registered at that moment, not necessarily the one that
                // posted it.
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.showGameInterstitialAd();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    public static void showVungle() {

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.showVungle();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    /**
     * Unlike the show methods, this query is not posted: it runs synchronously on the calling
     * thread and returns the handler's answer directly.
     */
    public static boolean getUnityAds() {

        PublicService pubService = PublicService.getInstance();
        GameHandlerInterface act = pubService.getGameHandler();
        return act.getUnityAds();
    }

    /**
     * For VideoAds
     */
    public static void showUnityAds() {

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.showUnityAds();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    /**
     * Synchronous like getUnityAds; the value comes straight from the handler's getVungle.
     */
    public static boolean getVungle() {
        PublicService pubService = PublicService.getInstance();
        GameHandlerInterface act = pubService.getGameHandler();
        return act.getVungle();
    }

    // 评星
    public static void rate() {

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // rate
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.rate();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    // 更多游戏
    public static void gotoMore() {

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.gotoMore();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    public static void gotoLink(String strPath) {
        PushString = strPath;

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.gotoLink(strPath);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    // banner
    public static void showAds() {

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // showBanner
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.showAds();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    // banner
    public static void hideAds() {

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // hideBanner
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.hideAds();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    // share
    public static void share(String strText, int score) {
        // Both shared slots are overwritten here, and pushMessage writes the same two fields, so
        // after a share followed by a pushMessage they hold the push text and its delay.
        PushString = strText;
        score_param = score;

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // share
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.share(strText, score);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    // push message
    public static void pushMessage(String strText, int nDelaySeconds) {
        PushString = strText;
        score_param = nDelaySeconds;

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                // push
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                // The delay reaches the handler unchanged; nothing here checks for zero or
                // negative values.
                act.pushMessage(strText, nDelaySeconds);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    /**
     * A synchronous pass-through, like getMainApp, that returns whatever string the handler gives,
     * including null.
     */
    public static String getRandApp() {

        PublicService pubService = PublicService.getInstance();
        GameHandlerInterface act = pubService.getGameHandler();
        return act.getRandApp();

    }

    public static String getMainApp() {

        PublicService pubService = PublicService.getInstance();
        GameHandlerInterface act = pubService.getGameHandler();
        return act.getMainApp();

    }

    public static void GoogleItemBuy(String id) {
        PushString = id;

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.GoogleItemBuy(id);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    /**
     * GoogleItemInit and GoogleItemBuy put their string into PushString, the same slot that
     * gotoLink, share and pushMessage overwrite.
     */
    public static void GoogleItemInit(String str) {
        PushString = str;

        PublicService pubService = PublicService.getInstance();
        Runnable r1 = new Runnable() {
            @Override
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act = pubService.getGameHandler();
                act.GoogleItemInit(str);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r1);
    }

    /**
     * Native methods have their bodies in a native library that must already be loaded through
     * JNI, or the call fails with UnsatisfiedLinkError. Java code calls them to pass events back
     * to native code: downloaded ad images, the back button, video completion and purchase
     * outcomes.
     */
    public static native void OnAdsImageDownloadOk(String strFile, String strIndex);

    public static native void OnBackPressed();

    public static native void OnVungleVideoFinished(boolean bFinished);

    public static native void OnUnitAdsVideoFinished(boolean bFinished);

    public static native void OnGoogleItemBuyOk(String str);

    public static native void OnGoogleItemBuyFailed();

    public static native void OnGoogleItemOwned(String str);
}
