package org.cocos2dx.cpp;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play billing, which can't be had here. It answers unpaid: nothing is bought
 * and nothing is owned, unless a test's own call to markBought says so. It prints what it is asked.
 */
public class PlayBilling {

	private final Set<String> bought = new HashSet<String>();

	/** For tests only. */
	void markBought(String id) {
		bought.add(id);
	}

	public boolean owns(String id) {
		System.out.println("billing: owns " + id + "?");
		return bought.contains(id);
	}

	public boolean buy(String id) {
		System.out.println("billing: buy " + id);
		return bought.contains(id);
	}
}
