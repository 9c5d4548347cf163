/*
 * Holds static minimap, sequence and slot tables plus, per instance, an 18-row frameTable that
 * maps an index to a current index, a map type and one of 18 float arrays the constructor puts in
 * frameList. Callers construct an instance and call selectFrame(index); after that,
 * getCurrentIndex, getMapType and getCurrentFrame return the values of the chosen row. skyNames,
 * bounds, timings and counts are public per-instance tables that no method here reads.
 */
package com.jallatro.car3d4.track;

import java.util.ArrayList;

/**
 * Static layout tables and per-index frame data lookups.
 */
public final class SpriteAnimData {
    /**
     * sequence and sequenceCopy are separate arrays with equal contents 0 to 9, so writing to one
     * leaves the other unchanged.
     */
    public static int[] sequence = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
    public static int[] sequenceCopy = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
    /**
     * 17 rows of one or two values between 0 and 6, the same row count as counts.
     */
    public static int[][] spriteSlots = { { 5 }, { 6 }, { 5 }, { 1 },
            { 4 }, { 0 }, { 1 }, { 1, 3 }, { 0, 1 }, { 2 }, { 2 }, { 1 }, { 1 }, { 3 }, { 2, 3 }, { 0, 2 }, { 1, 2 } };

    /**
     * The five pose tables start as zero-length arrays.
     */
    public static float[][] poseA = new float[0][];
    public static float[][] poseB = new float[0][];
    public static float[][] poseC = new float[0][];
    public static float[][] poseD = new float[0][];
    public static float[][] poseE = new float[0][];

    /**
     * miniMapSizes, miniMapPositions and miniMapOrigins each have 18 two-int rows, the same count as
     * frameTable and skyNames.
     */
    public static int[][] miniMapSizes = { { 152, 176 }, { 106, 106 }, {
            150, 146 }, { 145, 145 }, { 152, 152 }, { 180, 180 }, { 132, 132 }, { 145, 132 }, { 120, 120 }, { 270, 250 }, { 150, 153 }, { 190, 190 }, { 228, 210 }, { 132, 132 }, { 240, 225 }, { 132, 150 }, { 137, 137 }, { 132, 132} };

    /**
     * Positions can be negative: row 9 has a y of -12.
     */
    public static int[][] miniMapPositions = { { 640, 30 }, { 657, 27 }, {
            645, 50 }, { 630, 35 }, { 628, 23 }, { 620, 20 }, { 670, 60 }, { 645, 40 }, { 650, 50 }, { 535, -12 }, { 610, 60 }, { 600, 25 }, { 570, 15 }, { 610, 50 }, { 562, 15 }, { 655, 15 }, { 645, 50 }, { 562, 15} };

    /**
     * Row 9, for example, is (610, 80), matching row 9 of miniMapSizes (270, 250) and
     * miniMapPositions (535, -12).
     */
    public static int[][] miniMapOrigins = { { 620, 65 }, { 625, 24 }, {
            670, 135 }, { 595, 64 }, { 660, 71 }, { 640, 68 }, { 610, 100 }, { 638, 20 }, { 650, 33 }, { 610, 80 }, { 620, 98 }, { 620, 40 }, { 610, 60 }, { 615, 90 }, { 610, 110 }, { 650, 65 }, { 660, 30 }, { 610, 110} };

    /**
     * No method in this class assigns scale, so getScale returns the default 0.0 unless other code
     * in the package sets it.
     */
    float scale;
    /**
     * Written only by setPendingIndex; selectFrame does not read it.
     */
    int pendingIndex;
    /**
     * Null until the first selectFrame call.
     */
    float[][] currentFrame;
    int currentIndex;
    int mapType;
    /**
     * modeA must stay declared above frameTable: field initializers run top to bottom, so column 4
     * of each row copies modeA's value 0 at construction, and later changes to modeA do not reach
     * the table.
     */
    public int modeA = 0;
    public int modeB = 1;
    public int modeC = 2;
    ArrayList activeList = new ArrayList();
    ArrayList frameList = new ArrayList();
    private float[][] bufferA = new float[0][];

    /**
     * Columns 0, 1, 2 and 5 equal the row number, column 3 varies (row 0 is -129, row 3 is 90),
     * columns 6 and 7 are 0, and column 8 climbs from 5.0 to 5.1; selectFrame reads only columns
     * 1, 4 and 5.
     */
    float[][] frameTable = {
            { 0.0F, 0.0F, 0.0F, -129.0F, modeA, 0.0F, 0.0F, 0.0F, 5.0F },
            { 1.0F, 1.0F, 1.0F, -100.0F, modeA, 1.0F, 0.0F, 0.0F, 5.01F },
            { 2.0F, 2.0F, 2.0F, -240.0F, modeA, 2.0F, 0.0F, 0.0F, 5.02F },
            { 3.0F, 3.0F, 3.0F, 90.0F, modeA, 3.0F, 0.0F, 0.0F, 5.03F },
            { 4.0F, 4.0F, 4.0F, 120.0F, modeA, 4.0F, 0.0F, 0.0F, 5.04F },
            { 5.0F, 5.0F, 5.0F, -100.0F, modeA, 5.0F, 0.0F, 0.0F, 5.05F },
            { 6.0F, 6.0F, 6.0F, -100.0F, modeA, 6.0F, 0.0F, 0.0F, 5.06F },
            { 7.0F, 7.0F, 7.0F, -100.0F, modeA, 7.0F, 0.0F, 0.0F, 5.07F },
            { 8.0F, 8.0F, 8.0F, -100.0F, modeA, 8.0F, 0.0F, 0.0F, 5.08F },
            { 9.0F, 9.0F, 9.0F, -100.0F, modeA, 9.0F, 0.0F, 0.0F, 5.09F },
            { 10.0F, 10.0F, 10.0F, -100.0F, modeA, 10.0F, 0.0F, 0.0F, 5.09F },
            { 11.0F, 11.0F, 11.0F, -100.0F, modeA, 11.0F, 0.0F, 0.0F, 5.1F },
            { 12.0F, 12.0F, 12.0F, -100.0F, modeA, 12.0F, 0.0F, 0.0F, 5.1F },
            { 13.0F, 13.0F, 13.0F, -100.0F, modeA, 13.0F, 0.0F, 0.0F, 5.1F },
            { 14.0F, 14.0F, 14.0F, -100.0F, modeA, 14.0F, 0.0F, 0.0F, 5.1F },
            { 15.0F, 15.0F, 15.0F, -100.0F, modeA, 15.0F, 0.0F, 0.0F, 5.1F },
            { 16.0F, 16.0F, 16.0F, -100.0F, modeA, 16.0F, 0.0F, 0.0F, 5.1F },
            { 17.0F, 17.0F, 17.0F, -100.0F, modeA, 17.0F, 0.0F, 0.0F, 5.1F } };

    /**
     * One row that is a zero-length int array.
     */
    int[][] emptyIndex = { new int[0] };
    /**
     * Rows 0 to 3 and 10 to 12 hold a side and an up-down name, with row 10 reusing row 3's names;
     * every other row is empty, so reading element 0 of it throws.
     */
    public String[][] skyNames = {
            { "skySide0", "skyUpDown0" },
            { "skySide1", "skyUpDown1" },
            { "skySide2", "skyUpDown2" },
            { "skySide3", "skyUpDown3" },
            new String[0],
            new String[0],
            new String[0],
            new String[0],
            new String[0],
            new String[0],
            { "skySide3", "skyUpDown3" },
            { "skySide11", "skyUpDown11" },
            { "skySide12", "skyUpDown12" },
            new String[0],
            new String[0],
            new String[0],
            new String[0],
            new String[0] };

    /**
     * 11 rows; rows 0 to 4 hold 2, 4, 4, 6 and 2 values, an even count in each, and rows 5 to 10
     * are empty.
     */
    public int[][] bounds = { { 570, 670 }, { 205, 290, 440, 470 },
            { 800, 940, 360, 460 }, { 155, 170, 440, 460, 510, 600 }, {
                    145, 330 }, new int[0], new int[0], new int[0],
                    new int[0], new int[0], new int[0] };

    /**
     * Nine rows of three values; row 0 rises 361, 1279, 1838, rows 1 and 3 start at 0, and the
     * rest are all zero.
     */
    public int[][] timings = { { 361, 1279, 1838 }, { 0, 380, 620 },
            { 0, 0, 0 }, { 0, 235, 535 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };

    /**
     * 17 values, one per spriteSlots row; for example row 13 holds 12.
     */
    public int[] counts = { 7, 7, 6, 7, 8, 2, 3, 4, 3, 6, 6, 2, 3, 12, 7, 3, 3 };

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final int getMapType() {
        return mapType;
    }


    /**
     * Only stores the index; nothing is selected until selectFrame is called.
     */
    public final void setPendingIndex(int index) {
        pendingIndex = index;
    }


    /**
     * Selects row {@code index} of frameTable and the frame data its column 5 refers to.
     */
    public final SpriteAnimData selectFrame(int index) {
        // index must be 0 to 17. For example, selectFrame(3) sets currentIndex to 3 and
        // currentFrame to frameList entry 3, anim2.posArrays.
        float[] frame = frameTable[index];
        // With the shown table, column 1 equals the row number, so currentIndex becomes index.
        currentIndex = (int) frame[1];
        // Column 4 is 0 in every shown row, so mapType becomes 0.
        mapType = (int) frame[4];
        // frameList has 18 entries, so column 5 values 0 to 17 stay in range; a larger value would
        // throw IndexOutOfBoundsException.
        currentFrame = (float[][]) frameList.get((int) frame[5]);
        // Returns this so a call such as selectFrame(3).getCurrentFrame() can be chained.
        return this;
    }


    /**
     * Returns null before any selectFrame call; afterwards it returns the zero-length array the
     * constructor stored.
     */
    public final float[][] getCurrentFrame() {
        return currentFrame;
    }

    /**
     * Returns the unassigned scale described at its declaration.
     */
    public final float getScale() {
        return scale;
    }

    /**
     * frameList keeps references to the arrays as they are at this point, so later reassigning a
     * MeshArrays field would not change what selectFrame returns.
     */
    public SpriteAnimData() {
        MeshArrays anim1 = new MeshArrays();
        MeshArrays anim2 = new MeshArrays();
        MeshArrays meshes = new MeshArrays();
        MeshArrays anim3 = new MeshArrays();
        MeshArrays track = new MeshArrays();
        MeshArrays extra = new MeshArrays();

        // This order fixes the indices frameTable column 5 refers to: 0-2 anim1, 3-5 anim2, 6-8
        // meshes, 9-11 anim3, 12-14 track, 15-17 extra. Reordering shifts every lookup.
        frameList.add(anim1.posArrays);
        frameList.add(anim1.normalArrays);
        frameList.add(anim1.uvArrays);
        frameList.add(anim2.posArrays);
        frameList.add(anim2.normalArrays);
        frameList.add(anim2.uvArrays);
        frameList.add(meshes.posArrays);
        frameList.add(meshes.normalArrays);
        frameList.add(meshes.uvArrays);
        frameList.add(anim3.posArrays);
        frameList.add(anim3.normalArrays);
        frameList.add(anim3.uvArrays);
        frameList.add(track.posArrays);
        frameList.add(track.normalArrays);
        frameList.add(track.uvArrays);
        frameList.add(extra.posArrays);
        frameList.add(extra.normalArrays);
        frameList.add(extra.uvArrays);
    }
}
