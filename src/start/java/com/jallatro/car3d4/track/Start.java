package com.jallatro.car3d4.track;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jallatro.race.BaseScene;
import com.jallatro.race.GameState;
import com.jallatro.race.SceneMode;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the game as Android would, under Robolectric. It launches MyLogo, lets the splash pass to
 * MainActivity and then plays the host's part: the 800x480 GL surface and its frames, touches and the back key,
 * from commands on standard input, one a line: frames N, tap X Y, drag X1 Y1 X2 Y2, back, screen, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
   static final int FRAME_MS = 33;
   /** The game silences System.out when its debug log is off; the start keeps its own. */
   static final PrintStream out = System.out;
   MainActivity activity;

   public static void main(String[] args) {
      Result r = new JUnitCore().run(Start.class);
      r.getFailures().forEach(f -> out.println("FAILED: " + f.getTrace()));
      System.exit(r.wasSuccessful() ? 0 : 1);
   }

   @Test
   public void run() throws Exception {
      ActivityController<MyLogo> logo = Robolectric.buildActivity(MyLogo.class).setup();
      Intent next = null;
      for (int i = 0; i < 600 && next == null; i++) {
         Thread.sleep(10);
         idle(100);
         next = shadowOf(logo.get()).getNextStartedActivity();
      }
      out.println("splash passed: " + (next != null) + ", resources loaded: " + MyLogo.resourcesLoaded);
      if (next == null) return;
      activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      activity.renderer.onSurfaceCreated(null, null);
      activity.renderer.onSurfaceChanged(null, 800, 480);
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = in.readLine()) != null; ) {
         String[] w = line.trim().split("\\s+");
         if (w[0].isEmpty() || w[0].startsWith("#")) continue;
         out.println("> " + line.trim());
         switch (w[0]) {
            case "frames": frames(Integer.parseInt(w[1])); break;
            case "tap": touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2])); frames(1); touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2])); frames(1); break;
            case "drag":
               float x1 = f(w[1]), y1 = f(w[2]), x2 = f(w[3]), y2 = f(w[4]);
               touch(MotionEvent.ACTION_DOWN, x1, y1); frames(1);
               for (int s = 1; s <= 5; s++) { touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 5, y1 + (y2 - y1) * s / 5); frames(1); }
               touch(MotionEvent.ACTION_UP, x2, y2); frames(1); break;
            case "back":
               activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
               activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); frames(1); break;
            case "screen": screen(); break;
            case "quit": return;
            default: out.println("unknown command: " + w[0]);
         }
         if (activity.isFinishing()) { out.println("the app has finished"); return; }
      }
   }

   static float f(String s) { return Float.parseFloat(s); }

   static void idle(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

   void frames(int n) throws InterruptedException {
      for (int i = 0; i < n; i++) {
         activity.renderer.onDrawFrame(null);
         Thread.sleep(2);
         idle(FRAME_MS);
      }
   }

   void touch(int action, float x, float y) {
      long t = SystemClock.uptimeMillis();
      MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
      activity.onTouchEvent(e);
      e.recycle();
   }

   void screen() {
      out.println("state " + GameState.getScene() + " sub " + GameState.subScene + " scene " + (SceneMode.current == 1 ? "race" : "menu"));
      Dialog d = ShadowDialog.getLatestDialog();
      if (d != null && d.isShowing()) {
         StringBuilder sb = new StringBuilder();
         texts(d.getWindow().getDecorView(), sb);
         out.println("dialog " + d.getClass().getSimpleName() + ":" + sb);
      }
      if (ShadowToast.getLatestToast() != null) out.println("toast: " + ShadowToast.getTextOfLatestToast());
      out.println("drawn: " + BaseScene.frameBuffer.getLastFrameBlits());
   }

   static void texts(View v, StringBuilder sb) {
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" [").append(((TextView) v).getText()).append(']');
      if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
   }
}
