/*
 * Holds the player's values in memory. Game keeps gold, diamonds, guide flags and car trials equal
 * to the store by copying the stored totals in after each change. Experience and level are tied
 * together by refresh, which turns surplus experience into levels.
 */
package com.game.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's in-memory profile, filled by UserData and kept in step with it.
 */
public class Profile {
	private String nickname;
	private long gold;
	private int strength;
	private int level = 1;
	private int diamond;
	private int avatar;
	private int selectedCar;
	private int selectedTrack;
	private int energy;
	/**
	 * Fixed at 150; no setter changes it.
	 */
	private int maxEnergy = 150;
	private int chargeTimes;
	private int peckType;
	private int peckState;
	private int peckDays;
	private int teachState;
	private int experience;
	private int userId;
	private int pvpWin;
	private int ladderScore;
	private boolean openAllTrack;
	/**
	 * Indexed by car id 0 to 10; setCarTrial with any other index throws.
	 */
	private int[] carTrials = new int[11];
	private final List<Boolean> guideFlags = new ArrayList<Boolean>();

	public Profile() {
		// Starts with 19 false flags, so setGuideFlag accepts indexes 0 to 18 only.
		for (int i = 0; i < 19; i++) {
			guideFlags.add(Boolean.FALSE);
		}
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	/**
	 * Changes only the value in memory, not the store.
	 */
	public void addGold(int amount) {
		gold += amount;
	}

	public int getStrength() {
		return strength;
	}

	public void setStrength(int strength) {
		this.strength = strength;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public void addDiamond(int amount) {
		diamond += amount;
	}

	public int getAvatar() {
		return avatar;
	}

	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}

	public void setSelectedCar(int selectedCar) {
		this.selectedCar = selectedCar;
	}

	public void setSelectedTrack(int selectedTrack) {
		this.selectedTrack = selectedTrack;
	}

	public int getEnergy() {
		return energy;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public int getMaxEnergy() {
		return maxEnergy;
	}

	public int getChargeTimes() {
		return chargeTimes;
	}

	public void setChargeTimes(int chargeTimes) {
		this.chargeTimes = chargeTimes;
	}

	public int getPeckType() {
		return peckType;
	}

	public void setHavePeck(int peckType) {
		this.peckType = peckType;
	}

	public void setPeckState(int peckState) {
		this.peckState = peckState;
	}

	public void setPeckDays(int peckDays) {
		this.peckDays = peckDays;
	}

	public int getTeachState() {
		return teachState;
	}

	public void setTeachState(int teachState) {
		this.teachState = teachState;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	/** Each level needs level * 1000 experience; the rest carries over. */
	public void addExperience(int amount) {
		experience += amount;
		refresh();
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPvpWin(int pvpWin) {
		this.pvpWin = pvpWin;
	}

	public void setLadderScore(int ladderScore) {
		this.ladderScore = ladderScore;
	}

	public boolean isOpenAllTrack() {
		return openAllTrack;
	}

	public void setOpenAllTrack(boolean openAllTrack) {
		this.openAllTrack = openAllTrack;
	}

	public void setCarTrial(int car, int count) {
		carTrials[car] = count;
	}

	public List<Boolean> getGuideFlags() {
		return guideFlags;
	}

	public void setGuideFlag(int index, boolean value) {
		guideFlags.set(index, Boolean.valueOf(value));
	}

	public void initCars() {
		// Replaces the array, setting every car's trial count back to 0.
		carTrials = new int[11];
	}

	public void initTracks() {
		selectedTrack = 1;
	}

	public void refresh() {
		// Keeps the level at 1 or more, so each threshold below is at least 1000.
		if (level < 1) {
			level = 1;
		}
		// At level 2 with 4500 experience, 2000 is taken and the level becomes 3. The remaining
		// 2500 is below 3000, so the loop stops. Negative experience never raises the level.
		while (experience >= level * 1000) {
			experience -= level * 1000;
			level++;
		}
	}
}
