package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad networks (interstitial, Vungle and Unity Ads videos), which can't be had
 * here. No network: an ad is loaded as soon as it is asked for and again after each show; a show
 * prints what was shown and keeps it in shown; a video plays to its end at once.
 */
public class AdNetworks {

	public interface VideoListener {
		void onVideoEnd(boolean watchedToTheEnd);
	}

	private final Set<String> loaded = ConcurrentHashMap.newKeySet();
	final List<String> shown = new ArrayList<String>();

	public void load(String ad) {
		loaded.add(ad);
	}

	public boolean isReady(String ad) {
		return loaded.contains(ad);
	}

	public boolean show(String ad) {
		if (!loaded.remove(ad)) {
			return false;
		}
		System.out.println("ad shown: " + ad);
		shown.add(ad);
		load(ad);
		return true;
	}

	public void playVideo(String ad, VideoListener listener) {
		if (show(ad)) {
			listener.onVideoEnd(true);
		}
	}
}
