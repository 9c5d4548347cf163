/*
 * Supplies the GLSurfaceView's EGL config by asking EGL for configs with at least a 16-bit depth
 * buffer and returning the first one.
 */
package com.jallatro.car3d4.track;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Selects an EGL config with at least 16 depth bits for the game's GLSurfaceView.
 */
final class GlConfigChooser implements GLSurfaceView.EGLConfigChooser {
    final MainActivity activity;

    GlConfigChooser(MainActivity a) {
        activity = a;
    }

    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // EGL_NONE ends the attribute list; attributes not listed keep EGL's defaults.
        int[] attribs = { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one slot is passed, so EGL's first-ranked match is the config returned.
        egl.eglChooseConfig(display, attribs, configs, 1, numConfigs);
        return configs[0];
    }
}
