/*
 * Base for the menu and race scenes: subclasses override draw, initWorld and onSurfaceChanged,
 * which do nothing here. The FrameBuffer and the frame timing counters are static, so every scene
 * draws into and reads the same buffer, and GameRenderer replaces that buffer on each surface
 * change.
 */
package com.jallatro.race;

import com.threed.jpct.FrameBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseScene {
    public static FrameBuffer frameBuffer;
    public static long nowMs;
    public static long windowStartMs;
    public static int framesThisSecond;
    public static int framesLastSecond;
    public static int minuteCount;
    public static int secondCount;
    public static int minFrameMs;
    public static int maxFrameMs;
    public static long msIntoSecond;
    public static long frameDeltaMs;
    public static float frameDeltaTenths;

    public BaseScene() {
    }

    public void draw(GL10 gl) {
    }

    public void initWorld(GL10 gl) {
    }

    public void onSurfaceChanged(GL10 gl, int w, int h) {
    }
}
