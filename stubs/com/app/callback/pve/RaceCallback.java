// Stand-in for the game-server SDK's PVE race-start callback (the SDK is not available here).
package com.app.callback.pve;

import java.util.List;

public interface RaceCallback {
	void onRace(int serverRaceStatus, String msg, List aiSpeedList, double localSpeed, double localPanelSpeed,
			int ladderTag, List aiBoostSpeedList, double localBoostSpeed);
}
