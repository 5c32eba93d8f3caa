/*
 * Runs the game's Android side and carries out the jobs the native game asks for. These are a
 * bottom banner, interstitial and video ads through AdNetworks, store, web and share screens,
 * delayed notifications, and purchase checks through PlayBilling. onCreate builds the banner,
 * preloads the ads and registers the activity with PublicService, and the other methods expect
 * that to have happened. Results go back to the game through BridgeJNI callbacks. A pushed message
 * outlives the activity: an AlarmManager alarm later fires PushReceiver, which posts the
 * notification.
 */
package org.cocos2dx.cpp;

import java.util.Random;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The app's start and its GameHandlerInterface. It extends android.app.Activity, as the engine's
 * own activity can't be had here.
 */
public class AppActivity extends Activity implements GameHandlerInterface {

	/**
	 * Bound to the main looper, so a Runnable given to loadHandlerPostMethod runs on the UI thread
	 * whichever thread posts it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();
	final AdNetworks ads = new AdNetworks();
	final PlayBilling billing = new PlayBilling();
	View banner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A plain View stands in for the ad network's banner view.
		banner = new View(this);
		banner.setVisibility(View.GONE);
		// Converts 50 dp to pixels, so at density 2.0 the banner is 100 px high; it is pinned to
		// the bottom and stays GONE until showAds.
		int height = (int) (50 * getResources().getDisplayMetrics().density);
		addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
		// Preloading lets getVungle and getUnityAds report ready before any show, and each show
		// loads its ad again.
		ads.load("interstitial");
		ads.load("Vungle");
		ads.load("Unity Ads");
		PublicService.getInstance().setGameHandler(this);
	}

	/** The back button belongs to the game. */
	@Override
	public void onBackPressed() {
		// super is not called, so the activity is not finished and the game decides what back
		// means.
		BridgeJNI.OnBackPressed();
	}

	public void loadHandlerPostMethod(Runnable pRun) {
		handler.post(pRun);
	}

	public void hideAds() {
		banner.setVisibility(View.GONE);
	}

	public void showAds() {
		banner.setVisibility(View.VISIBLE);
	}

	public boolean showGameInterstitialAd() {
		return ads.show("interstitial");
	}

	public void showVungle() {
		ads.playVideo("Vungle", BridgeJNI::OnVungleVideoFinished);
	}

	public boolean getVungle() {
		return ads.isReady("Vungle");
	}

	public boolean getUnityAds() {
		return ads.isReady("Unity Ads");
	}

	public void showUnityAds() {
		ads.playVideo("Unity Ads", BridgeJNI::OnUnitAdsVideoFinished);
	}

	public void rate() {
		gotoLink("market://details?id=" + getPackageName());
	}

	public void gotoMore() {
		gotoLink(getString(R.string.more_games_link));
	}

	public void gotoLink(String strLink) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strLink)));
	}

	public void share(String strText, int nScore) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, strText + " " + nScore);
		startActivity(Intent.createChooser(send, null));
	}

	public void pushMessage(String strText, int nDelaySecond) {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		// A counter kept in preferences gives each message its own id: the first call uses 0 and
		// stores 1, and the next uses 1. Used as the PendingIntent request code, it keeps a new
		// alarm from replacing an earlier one, and PushReceiver uses it as the notification id.
		int id = prefs.getInt("push", 0);
		prefs.edit().putInt("push", id + 1).apply();
		Intent intent = new Intent(this, PushReceiver.class).putExtra("id", id).putExtra(Intent.EXTRA_TEXT, strText);
		PendingIntent alarm = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarms = getSystemService(AlarmManager.class);
		// SECOND_IN_MILLIS is a long, so the product is computed in long and cannot overflow int:
		// 3600 s gives 3,600,000 ms from now.
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + nDelaySecond * DateUtils.SECOND_IN_MILLIS, alarm);
	}

	public String getRandApp() {
		String[] apps = getResources().getStringArray(R.array.promoted_apps);
		// nextInt gives an index from 0 to length - 1, and with an empty array it throws.
		return apps[random.nextInt(apps.length)];
	}

	public String getMainApp() {
		return getResources().getStringArray(R.array.promoted_apps)[0];
	}

	public void GoogleItemBuy(String strId) {
		if (billing.buy(strId)) {
			BridgeJNI.OnGoogleItemBuyOk(strId);
		} else {
			BridgeJNI.OnGoogleItemBuyFailed();
		}
	}

	public void GoogleItemInit(String str) {
		// "coins,noads" checks coins and then noads; ids are not trimmed, and a repeated owned id
		// is reported each time it appears.
		for (String id : str.split(",")) {
			if (billing.owns(id)) {
				BridgeJNI.OnGoogleItemOwned(id);
			}
		}
	}

	/** Shows a pushed message when its alarm goes off, even when the game has been closed. */
	public static class PushReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NotificationManager manager = context.getSystemService(NotificationManager.class);
			String name = context.getString(R.string.app_name);
			Notification.Builder builder = new Notification.Builder(context);
			// Notification channels are needed from Android O on, and creating the channel again
			// with the same id does not add a second one.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel("push", name, NotificationManager.IMPORTANCE_DEFAULT));
				builder.setChannelId("push");
			}
			Intent open = new Intent(context, AppActivity.class);
			builder.setContentTitle(name).setContentText(intent.getStringExtra(Intent.EXTRA_TEXT))
					.setSmallIcon(android.R.drawable.ic_dialog_info).setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
			// Uses the id that pushMessage put in, so each message keeps its own notification; a
			// missing id falls back to 0.
			manager.notify(intent.getIntExtra("id", 0), builder.build());
		}
	}
}
