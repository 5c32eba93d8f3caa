/*
 * Drives AppActivity under Robolectric through BridgeJNI calls, as the native game would, and
 * checks what results. It looks at banner visibility, shown ads, started intents, scheduled
 * alarms, posted notifications and the native callbacks that NativeGame records. Bridge calls are
 * made first and the main looper is idled afterwards, so tests also check that queued calls keep
 * their own arguments. Each test sets its own billing answers through PlayBilling.markBought.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private AppActivity activity;

	@Before
	public void start() {
		// NativeGame.calls is static and outlives a test, so it is emptied before each new
		// activity is built.
		NativeGame.calls.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private void runLooper() {
		// Runs every Runnable posted to the main looper so far; queued bridge calls have no effect
		// until then.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started() {
		// Each call takes one started intent off the queue and returns null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startRegistersTheActivityAndRunsBridgeCallsOnTheMainLooper() {
		assertSame(activity, PublicService.getInstance().getGameHandler());
		BridgeJNI.rate();
		// Null before the looper runs, which shows the call was posted rather than run at once.
		assertNull(started());
		runLooper();
		assertEquals("market://details?id=org.cocos2dx.cpp", started().getDataString());
	}

	@Test
	public void backButtonGoesToTheGame() {
		activity.onBackPressed();
		assertEquals(Arrays.asList("OnBackPressed()"), NativeGame.calls);
		// Back reaches only the game and does not finish the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void bannerShowsAndHides() {
		BridgeJNI.showAds();
		runLooper();
		assertEquals(View.VISIBLE, activity.banner.getVisibility());
		BridgeJNI.hideAds();
		runLooper();
		assertEquals(View.GONE, activity.banner.getVisibility());
		BridgeJNI.showAD(true);
		runLooper();
		assertEquals(View.VISIBLE, activity.banner.getVisibility());
		BridgeJNI.showAD(false);
		runLooper();
		assertEquals(View.GONE, activity.banner.getVisibility());
	}

	@Test
	public void interstitialIsShownEachTime() {
		BridgeJNI.showInterstritial();
		BridgeJNI.showInterstritial();
		runLooper();
		// Both shows succeed because show loads the interstitial again after each one.
		assertEquals(Arrays.asList("interstitial", "interstitial"), activity.ads.shown);
	}

	@Test
	public void videosAreReadyAndReportTheirEnd() {
		// True without waiting, because onCreate already loaded both videos.
		assertTrue(BridgeJNI.getVungle());
		assertTrue(BridgeJNI.getUnityAds());
		BridgeJNI.showVungle();
		BridgeJNI.showUnityAds();
		runLooper();
		assertEquals(Arrays.asList("OnVungleVideoFinished(true)", "OnUnitAdsVideoFinished(true)"), NativeGame.calls);
	}

	@Test
	public void moreGamesOpensThePublisherPage() {
		BridgeJNI.gotoMore();
		runLooper();
		Intent more = started();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(activity.getString(R.string.more_games_link), more.getDataString());
	}

	@Test
	public void shareAndLinkMadeInOneFrameKeepTheirOwnValues() {
		// Both calls are queued before the looper runs, so each must carry its own values into its
		// intent.
		BridgeJNI.share("I scored", 1200);
		BridgeJNI.gotoLink("https://example.com/news");
		runLooper();
		// Robolectric hands back the latest started activity first.
		Intent link = started();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.com/news", link.getDataString());
		// The second intent is the chooser, and the share intent sits inside it under
		// EXTRA_INTENT.
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("I scored 1200", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void promotedAppsComeFromTheList() {
		List<String> apps = Arrays.asList(activity.getResources().getStringArray(R.array.promoted_apps));
		assertEquals(apps.get(0), BridgeJNI.getMainApp());
		// Twenty draws cover a spread of random indexes, and each result must be an entry of the
		// resource list.
		for (int i = 0; i < 20; i++) {
			assertTrue(apps.contains(BridgeJNI.getRandApp()));
		}
	}

	@Test
	public void eachPushedMessageComesAtItsOwnTime() {
		long now = System.currentTimeMillis();
		BridgeJNI.pushMessage("Come back!", 60);
		BridgeJNI.pushMessage("Your coins are ready", 3600);
		runLooper();
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// 60 s and 3600 s become 60000 and 3600000 ms from now; the last argument allows 1 s for
		// time spent in the test.
		assertEquals(now + 60000, scheduled.get(0).getTriggerAtMs(), 1000);
		assertEquals(now + 3600000, scheduled.get(1).getTriggerAtMs(), 1000);
		// The alarms fire in reverse order, yet the notifications are expected in push order, each
		// with its own text.
		alarms.fireAlarm(scheduled.get(1));
		alarms.fireAlarm(scheduled.get(0));
		runLooper();
		List<Notification> shown = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(2, shown.size());
		assertEquals("Come back!", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
		assertEquals("Your coins are ready", shown.get(1).extras.getString(Notification.EXTRA_TEXT));
		// The title comes from R.string.app_name, which the test expects to be Game.
		assertEquals("Game", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void unpaidPurchaseFailsAndNothingIsOwned() {
		// Nothing is marked bought, so no item is reported owned and the buy fails.
		BridgeJNI.GoogleItemInit("coins,noads");
		BridgeJNI.GoogleItemBuy("coins");
		runLooper();
		assertEquals(Arrays.asList("OnGoogleItemBuyFailed()"), NativeGame.calls);
	}

	@Test
	public void boughtItemIsOwnedAndBuyingItSucceeds() {
		// Marked before init, so only noads is reported owned, and that comes before the
		// successful buy.
		activity.billing.markBought("noads");
		BridgeJNI.GoogleItemInit("coins,noads");
		BridgeJNI.GoogleItemBuy("noads");
		runLooper();
		assertEquals(Arrays.asList("OnGoogleItemOwned(noads)", "OnGoogleItemBuyOk(noads)"), NativeGame.calls);
	}
}
