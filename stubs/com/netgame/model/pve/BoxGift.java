// Stand-in for the game-server SDK's box-gift model of a PVE settlement (-1 = no box).
package com.netgame.model.pve;

public class BoxGift {
	private final int boxType;

	public BoxGift(int boxType) {
		this.boxType = boxType;
	}

	public int getBoxType() {
		return boxType;
	}
}
