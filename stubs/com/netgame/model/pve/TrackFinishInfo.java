// Stand-in for the game-server SDK's PVE settlement model (the SDK is not available here).
package com.netgame.model.pve;

public class TrackFinishInfo {
	private final int rewardCount;
	private final int countA;
	private final int countB;
	private final BoxGift boxGift;

	public TrackFinishInfo(int rewardCount, int countA, int countB, BoxGift boxGift) {
		this.rewardCount = rewardCount;
		this.countA = countA;
		this.countB = countB;
		this.boxGift = boxGift;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public int getCountA() {
		return countA;
	}

	public int getCountB() {
		return countB;
	}

	public BoxGift getBoxGift() {
		return boxGift;
	}

	@Override
	public String toString() {
		return "TrackFinishInfo[rewardCount=" + rewardCount + ", countA=" + countA + ", countB=" + countB
				+ ", boxType=" + boxGift.getBoxType() + "]";
	}
}
