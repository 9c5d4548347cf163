package com.jallatro.car3d4.track;

/**
 * Three parallel sets of float arrays added to SpriteAnimData's frame list.
 */
public final class MeshArrays {
    /**
     * All three start empty, so these frameList entries are zero-length arrays.
     */
    float[][] posArrays = new float[0][];
    float[][] normalArrays = new float[0][];
    float[][] uvArrays = new float[0][];
}
