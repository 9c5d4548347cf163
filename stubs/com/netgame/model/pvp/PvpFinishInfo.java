// Stand-in for the game-server SDK's PVP settlement model (the SDK is not available here).
package com.netgame.model.pvp;

public class PvpFinishInfo {
	private final int trackId;
	private final boolean win;

	public PvpFinishInfo(int trackId, boolean win) {
		this.trackId = trackId;
		this.win = win;
	}

	@Override
	public String toString() {
		return "PvpFinishInfo[trackId=" + trackId + ", win=" + win + "]";
	}
}
