/*
 * GL callbacks that hand every frame to MainActivity.gameState. On a size change it builds the
 * shared FrameBuffer and the layout scale first, and only then passes the size on, so the scene
 * already sees the new buffer and scale.
 */
package com.jallatro.car3d4.track;

import android.opengl.GLSurfaceView;

import com.jallatro.race.BaseScene;
import com.jallatro.tools.GameConfig;
import com.threed.jpct.FrameBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Drives MainActivity.gameState: one FrameBuffer at surface size, layout scale against 800x480.
 */
final class GameRenderer implements GLSurfaceView.Renderer {
    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
        BaseScene.frameBuffer = new FrameBuffer(gl, w, h);
        // For a 1280x720 surface scaleX is 1.6 and scaleY is 1.5; MainActivity.onTouchEvent
        // divides by these to map touches back to layout pixels.
        GameConfig.scaleX = w / 800f;
        GameConfig.scaleY = h / 480f;
        MainActivity.gameState.onSurfaceChanged(gl, w, h);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        MainActivity.gameState.draw(gl);
    }
}
