/*
 * Holds the one game handler that the bridge forwards to. The instance is created lazily on first
 * use, and the handler stays null until setGameHandler is called.
 */
package org.cocos2dx.cpp;

public class PublicService {
	
	private static PublicService INSTANCE = null;
	private GameHandlerInterface gameHandler;
	
	public static synchronized PublicService getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PublicService();
		}
		return INSTANCE;
	}

	public GameHandlerInterface getGameHandler() {
		return gameHandler;
	}

	public void setGameHandler(GameHandlerInterface gameHandler) {
		this.gameHandler = gameHandler;
	}
	
}
