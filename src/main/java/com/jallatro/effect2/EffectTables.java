/*
 * Holds lookup tables of tuning numbers, indexed by level or by row. The fields are static and not
 * final, so any code can replace or edit these arrays at run time.
 */
package com.jallatro.effect2;

public final class EffectTables {
	/**
	 * 21 speed values rising from 5 to 15 in steps of 0.5.
	 */
	public static float[] speedLevels = new float[]{5.0F, 5.5F, 6.0F, 6.5F, 7.0F, 7.5F, 8.0F, 8.5F, 9.0F, 9.5F, 10.0F, 10.5F, 11.0F, 11.5F, 12.0F, 12.5F, 13.0F, 13.5F, 14.0F, 14.5F, 15.0F};
	/**
	 * 16 values rising by 0.001 from 0.01 to 0.02; the last six entries all stay at 0.02, so
	 * indexes 10 to 15 give the same value.
	 */
	public static float[] accelerationLevels = new float[]{0.01F, 0.011F, 0.012F, 0.013F, 0.014F, 0.015F, 0.016F, 0.017F, 0.018F, 0.019F, 0.02F, 0.02F, 0.02F, 0.02F, 0.02F, 0.02F};
	/**
	 * screenRects, rangePairs and wheelOffsets each hold 11 rows. Each row has 4, 2 and 12 values
	 * respectively.
	 */
	public static int[][] screenRects = new int[][]{{621, 272, 335, 684}, {1386, 566, 752, 1572}, {1485, 550, 1567, 633}, {1799, 742, 1048, 2105}, {1037, 363, 1312, 638}, {585, 202, 28, 411}, {1315, 303, 859, 1870}, {1931, 410, 910, 1897}, {607, 222, 31, 433}, {696, 290, 116, 446}, {579, 221, 66, 426}};
	public static float[][] rangePairs = new float[][]{{0.32F, 0.4F}, {0.26F, 0.33F}, {0.32F, 0.35F}, {0.32F, 0.35F}, {0.3F, 0.34F}, {0.29F, 0.4F}, {0.3F, 0.34F}, {0.28F, 0.37F}, {0.3F, 0.4F}, {0.3F, 0.35F}, {0.32F, 0.39F}};
	/**
	 * Counting from 1, every row repeats its values in a fixed pattern: positions 1 and 7 match, 4
	 * and 10 match, 3 and 6 match, and 9 and 12 match.
	 */
	public static float[][] wheelOffsets = new float[][]{{1.117F, -0.41F, -1.777F, -1.117F, -0.41F, -1.777F, 1.117F, -0.42F, 1.877F, -1.117F, -0.41F, 1.877F}, {1.117F, -0.41F, -1.677F, -1.317F, -0.41F, -1.677F, 1.117F, -0.42F, 1.817F, -1.317F, -0.41F, 1.817F}, {1.117F, -0.41F, -1.777F, -1.307F, -0.41F, -1.777F, 1.117F, -0.42F, 1.857F, -1.307F, -0.41F, 1.857F}, {1.117F, -0.41F, -1.777F, -1.277F, -0.41F, -1.777F, 1.117F, -0.42F, 1.917F, -1.277F, -0.41F, 1.917F}, {1.117F, -0.41F, -1.677F, -1.317F, -0.41F, -1.677F, 1.117F, -0.42F, 1.817F, -1.317F, -0.41F, 1.817F}, {1.067F, -0.41F, -1.677F, -1.067F, -0.41F, -1.677F, 1.067F, -0.42F, 1.817F, -1.067F, -0.41F, 1.817F}, {1.087F, -0.41F, -1.677F, -1.327F, -0.41F, -1.677F, 1.087F, -0.42F, 1.817F, -1.327F, -0.41F, 1.817F}, {1.117F, -0.41F, -1.677F, -1.317F, -0.41F, -1.677F, 1.117F, -0.42F, 1.857F, -1.317F, -0.41F, 1.857F}, {1.117F, -0.41F, -1.827F, -1.217F, -0.41F, -1.827F, 1.117F, -0.42F, 1.867F, -1.217F, -0.41F, 1.867F}, {1.117F, -0.41F, -1.777F, -1.317F, -0.41F, -1.777F, 1.117F, -0.42F, 1.897F, -1.317F, -0.41F, 1.897F}, {1.117F, -0.41F, -1.677F, -1.217F, -0.41F, -1.677F, 1.117F, -0.42F, 1.817F, -1.217F, -0.41F, 1.817F}};
}
