/*
 * Parses the seven columns of one stage row. The first six are integers and the last is kept as
 * text. A row with fewer than seven fields, or a non-integer in the first six, makes the
 * constructor throw.
 */
package com.game.model.stage;

/**
 * One stage row of data/stages.txt: type (0 ranking, 1 time, 3 crash), map, the gold for 1st to
 * 3rd place, the gold reported with the result, and the diamond price of a revenge race.
 */
public final class StageConfig {
	private final int type;
	private final int mapId;
	private final int firstReward;
	private final int secondReward;
	private final int thirdReward;
	private final int rewardLevel;
	private final String value;

	public StageConfig(String[] row) {
		type = Integer.parseInt(row[0]);
		mapId = Integer.parseInt(row[1]);
		firstReward = Integer.parseInt(row[2]);
		secondReward = Integer.parseInt(row[3]);
		thirdReward = Integer.parseInt(row[4]);
		rewardLevel = Integer.parseInt(row[5]);
		// The revenge price is kept as text; no number is parsed from it.
		value = row[6];
	}

	public int getType() {
		return type;
	}

	public int getMapId() {
		return mapId;
	}

	public int getFirstReward() {
		return firstReward;
	}

	public int getSecondReward() {
		return secondReward;
	}

	public int getThirdReward() {
		return thirdReward;
	}

	public int getRewardLevel() {
		return rewardLevel;
	}

	public String getValue() {
		return value;
	}
}
