/*
 * Stage progress is a single stored number n, and stages 1 to n count as open. The open list is
 * built from that number again on every call, so nothing is cached.
 */
package com.game.progress;

import com.a.user.cache.UserData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stage progress: stages 1 to n are open (n stored as "openStage", stage 1 always).
 */
public final class RankManager2 {
	private static final RankManager2 instance = new RankManager2();

	public static RankManager2 getInstance() {
		return instance;
	}

	private int openCount() {
		// A stored 0 or negative value is treated as 1.
		return Math.max(1, UserData.getInstance().getInt("openStage", 1));
	}

	public boolean isUnlocked(int stageNo) {
		return stageNo >= 1 && stageNo <= openCount();
	}

	public List<Integer> getUnlockedStages() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 1; i <= openCount(); i++) {
			list.add(Integer.valueOf(i));
		}
		return list;
	}

	public void unlock(int stageNo) {
		// The number only rises, up to 100. If 4 stages are open, unlock(3) changes nothing and
		// unlock(7) opens stages 5, 6 and 7 at once.
		if (stageNo > openCount() && stageNo <= 100) {
			UserData.getInstance().putInt("openStage", stageNo);
		}
	}
}
