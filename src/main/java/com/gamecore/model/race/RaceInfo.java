/*
 * Turns one whitespace-split row of the race table into typed settings. The first nineteen columns
 * become ints in a single array, and the twentieth becomes a float speed factor for NPCs. Each
 * getter reads one fixed array slot, so the column order is the only link to the data file.
 */
package com.gamecore.model.race;

/**
 * One race row of data/raceinfo.txt (columns in the order of the fields below).
 */
public final class RaceInfo {
	/**
	 * Slot i holds column i, so getFightMode reads column 0 and getEndSeconds reads column 18.
	 */
	private final int[] values = new int[19];
	private final float npcSpeedFactor;

	/**
	 * The row needs at least twenty fields. A shorter row throws ArrayIndexOutOfBoundsException
	 * and a non-numeric field throws NumberFormatException; neither is caught, so one bad line
	 * stops TextProvider.read.
	 */
	public RaceInfo(String[] row) {
		for (int i = 0; i < values.length; i++) {
			values[i] = Integer.parseInt(row[i]);
		}
		npcSpeedFactor = Float.parseFloat(row[19]);
	}

	public int getFightMode() {
		return values[0];
	}

	public int getTimeLimit() {
		return values[1];
	}

	public int getFirstThreshold() {
		return values[2];
	}

	public int getSecondThreshold() {
		return values[3];
	}

	public int getThirdThreshold() {
		return values[4];
	}

	public int getLapCount() {
		return values[5];
	}

	public int getSceneId() {
		return values[6];
	}

	public int getWeather() {
		return values[7];
	}

	public int getItemGroup() {
		return values[8];
	}

	public int getItemCount() {
		return values[9];
	}

	public int getSectionId() {
		return values[10];
	}

	public int getTrackId() {
		return values[11];
	}

	public int getPrimaryLapTime() {
		return values[12];
	}

	public int getStar3Seconds() {
		return values[13];
	}

	public int getStar2Seconds() {
		return values[14];
	}

	public int getStar1Seconds() {
		return values[15];
	}

	public int getGradeTime() {
		return values[16];
	}

	public int getTargetLapTime() {
		return values[17];
	}

	public int getEndSeconds() {
		return values[18];
	}

	public float getNpcSpeedFactor() {
		return npcSpeedFactor;
	}
}
