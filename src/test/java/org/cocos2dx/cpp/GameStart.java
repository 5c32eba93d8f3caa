/*
 * Starts the app under Robolectric and makes each BridgeJNI call once, printing what comes out
 * instead of asserting. All bridge calls are queued before a single idle of the main looper runs
 * them. The started intents are then drained and printed, and the one scheduled alarm is fired so
 * its notification can be listed.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/** Starts the app and plays the native game's part: one BridgeJNI call for each job. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowActivity android = shadowOf(activity);
		BridgeJNI.showAD(true);
		BridgeJNI.showInterstritial();
		System.out.println("getVungle: " + BridgeJNI.getVungle() + ", getUnityAds: " + BridgeJNI.getUnityAds());
		BridgeJNI.showVungle();
		BridgeJNI.showUnityAds();
		System.out.println("getMainApp: " + BridgeJNI.getMainApp() + ", getRandApp: " + BridgeJNI.getRandApp());
		BridgeJNI.rate();
		BridgeJNI.gotoMore();
		BridgeJNI.gotoLink("https://example.com/news");
		BridgeJNI.share("I scored", 1200);
		BridgeJNI.pushMessage("Come back!", 3600);
		BridgeJNI.GoogleItemInit("coins,noads");
		BridgeJNI.GoogleItemBuy("noads");
		shadowOf(Looper.getMainLooper()).idle();
		activity.onBackPressed();
		System.out.println("banner visible: " + (activity.banner.getVisibility() == View.VISIBLE));
		// Loops until getNextStartedActivity returns null; only the share chooser carries an inner
		// intent, so other intents print their data URI.
		for (Intent started; (started = android.getNextStartedActivity()) != null; ) {
			Intent shared = started.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("started: " + started.getAction() + " " + (shared == null ? started.getDataString()
					: shared.getAction() + " " + shared.getStringExtra(Intent.EXTRA_TEXT)));
		}
		ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// Integer division of the remaining milliseconds, so the 3600 s delay prints 3599 once any
		// millisecond has passed.
		System.out.println("alarm in " + (alarm.triggerAtTime - System.currentTimeMillis()) / 1000 + " s");
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		for (Notification shown : shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
			System.out.println("notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + ": " + shown.extras.getString(Notification.EXTRA_TEXT));
		}
	}
}
