package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native (C++) side, which can't be had here: a Robolectric shadow of
 * BridgeJNI's native callbacks. Each prints its name and arguments and keeps that line in calls,
 * in call order.
 */
@Implements(BridgeJNI.class)
public class NativeGame {

	public static final List<String> calls = new ArrayList<String>();

	private static void called(String line) {
		System.out.println(line);
		calls.add(line);
	}

	@Implementation
	public static void OnAdsImageDownloadOk(String strFile, String strIndex) {
		called("OnAdsImageDownloadOk(" + strFile + ", " + strIndex + ")");
	}

	@Implementation
	public static void OnBackPressed() {
		called("OnBackPressed()");
	}

	@Implementation
	public static void OnVungleVideoFinished(boolean bFinished) {
		called("OnVungleVideoFinished(" + bFinished + ")");
	}

	@Implementation
	public static void OnUnitAdsVideoFinished(boolean bFinished) {
		called("OnUnitAdsVideoFinished(" + bFinished + ")");
	}

	@Implementation
	public static void OnGoogleItemBuyOk(String str) {
		called("OnGoogleItemBuyOk(" + str + ")");
	}

	@Implementation
	public static void OnGoogleItemBuyFailed() {
		called("OnGoogleItemBuyFailed()");
	}

	@Implementation
	public static void OnGoogleItemOwned(String str) {
		called("OnGoogleItemOwned(" + str + ")");
	}
}
