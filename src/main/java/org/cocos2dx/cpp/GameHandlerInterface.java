/*
 * Lists the ad, rating, sharing, push and purchase operations that a host must supply for the
 * bridge. loadHandlerPostMethod is how the bridge schedules its posted commands, so the
 * implementation decides which thread runs them.
 */
package org.cocos2dx.cpp;

public interface GameHandlerInterface {
	
	
	public abstract void hideAds();
	public abstract void showAds();
	public abstract boolean showGameInterstitialAd();
	
	public abstract void showVungle();
	public abstract boolean getVungle();
	
	public abstract boolean getUnityAds();
	public abstract void showUnityAds();
	
	/**
	 * Receives each posted Runnable. The bridge method returns as soon as this one returns.
	 */
	public abstract void loadHandlerPostMethod(Runnable pRun);
	
	public abstract void rate();
	public abstract void gotoMore();
	public abstract void share(String strText, int nScore);
	public abstract void pushMessage(String strText, int nDelaySecond);
	
	public abstract String getRandApp();
	public abstract String getMainApp();
	
	public abstract void gotoLink(String strLink);
	
	public abstract void GoogleItemBuy(String strId);
	public abstract void GoogleItemInit(String str);
	

}
