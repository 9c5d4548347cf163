/*
 * Looks up race settings through TextProvider by 1-based number and returns a fixed six-value PVP
 * list in the order given by its comment.
 */
package com.gamecore.manager.race;

import com.gamecore.model.race.RaceInfo;
import com.jallatro.data.TextProvider;

import java.util.ArrayList;
import java.util.List;

public final class RaceInfoProvider {
	private static final RaceInfoProvider instance = new RaceInfoProvider();
	private static final List<Integer> pvpConfig = new ArrayList<Integer>();

	static {
		// scene, item type, laps, (unused), item group, item count
		pvpConfig.add(1);
		pvpConfig.add(0);
		pvpConfig.add(3);
		pvpConfig.add(0);
		pvpConfig.add(1);
		pvpConfig.add(3);
	}

	public static RaceInfoProvider getInstance() {
		return instance;
	}

	/** Race n is 1-based. */
	public RaceInfo getRaceInfo(int n) {
		// Race 1 is index 0, so n = 0 or any n past the list throws.
		return (RaceInfo) TextProvider.getInstance().loadRaceInfos().get(n - 1);
	}

	/** The PVP room settings (no room server here: fixed values). */
	public static List<Integer> getPvpConfig() {
		// Returns the shared list itself, so a change made by any caller is seen by all later
		// callers.
		return pvpConfig;
	}
}
