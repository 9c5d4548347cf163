package com.gamecore.model.race;

/**
 * One race row of data/raceinfo.txt (columns in the order of the fields below).
 */
public final class RaceInfo {
	private final int[] v = new int[19];
	private final float npcSpeedFactor;

	public RaceInfo(String[] row) {
		for (int i = 0; i < v.length; i++) {
			v[i] = Integer.parseInt(row[i]);
		}
		npcSpeedFactor = Float.parseFloat(row[19]);
	}

	public int getFightMode() {
		return v[0];
	}

	public int getTimeLimit() {
		return v[1];
	}

	public int getFirstThreshold() {
		return v[2];
	}

	public int getSecondThreshold() {
		return v[3];
	}

	public int getThirdThreshold() {
		return v[4];
	}

	public int getLapCount() {
		return v[5];
	}

	public int getSceneId() {
		return v[6];
	}

	public int getWeather() {
		return v[7];
	}

	public int getItemGroup() {
		return v[8];
	}

	public int getItemCount() {
		return v[9];
	}

	public int getSectionId() {
		return v[10];
	}

	public int getTrackId() {
		return v[11];
	}

	public int getPrimaryLapTime() {
		return v[12];
	}

	public int getStar3Seconds() {
		return v[13];
	}

	public int getStar2Seconds() {
		return v[14];
	}

	public int getStar1Seconds() {
		return v[15];
	}

	public int getGradeTime() {
		return v[16];
	}

	public int getTargetLapTime() {
		return v[17];
	}

	public int getEndSeconds() {
		return v[18];
	}

	public float getNpcSpeedFactor() {
		return npcSpeedFactor;
	}
}
