/*
 * Drives the game's activities, renderer and main looper from one thread, so scripted input
 * reaches the game in the order a device would deliver it. launch must succeed before any other
 * instance method, because frames, touches and the back key all go through the activity it sets.
 * Every input helper follows its events with at least one frame, so the game handles the input
 * before the next step checks state. Dialog lookups take the latest Robolectric dialog and walk
 * its view tree. screen joins game statics, that dialog, the last toast and the frame buffer's
 * blit record into one text report.
 */
package com.jallatro.car3d4.track;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.jallatro.race.BaseScene;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;
import com.jallatro.race.SceneMode;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the game under Robolectric, as Android and the GL thread would: launches MyLogo,
 * lets the splash pass to MainActivity, makes the 800x480 surface, draws frames (running what the main looper
 * has due), and sends touches and the back key. Used by the start and by the tests.
 */
public class Host {
   /**
    * Target frame length in milliseconds, and also the looper time each frame advances, so 30
    * frames move the main looper by 990 ms.
    */
   public static final int FRAME_MS = 33;
   /**
    * Set by launch and null until launch returns true.
    */
   public MainActivity activity;

   /** Launches the game through MyLogo, on a phone with a SIM (operator 46000); false when the splash never hands on to MainActivity. */
   public boolean launch() throws InterruptedException {
      shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46000");
      MyLogo logo = Robolectric.buildActivity(MyLogo.class).setup().get();
      Intent next = null;
      // Polls up to 600 times, sleeping 10 ms of real time and advancing the looper 100 ms each
      // round. The splash therefore gets about 6 s of wall time and 60 s of looper time to start
      // its next activity.
      for (int i = 0; i < 600 && next == null; i++) {
         Thread.sleep(10);
         idle(100);
         next = shadowOf(logo).getNextStartedActivity();
      }
      if (next == null) return false;
      // MainActivity is built from the very intent the splash started, so any extras in that
      // intent reach it.
      activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
      // There is no GL surface under Robolectric, so the renderer callbacks are called by hand
      // with null GL arguments and an 800 by 480 size.
      activity.renderer.onSurfaceCreated(null, null);
      activity.renderer.onSurfaceChanged(null, 800, 480);
      return true;
   }

   /**
    * Runs every main-looper task due within the next ms of looper time; the looper clock is
    * separate from the wall clock.
    */
   public static void idle(int ms) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
   }

   public void frames(int n) throws InterruptedException {
      for (int i = 0; i < n; i++) {
         long start = System.currentTimeMillis();
         activity.renderer.onDrawFrame(null);
         // The race clock runs on System.currentTimeMillis (the wall clock), so race frames take their 33 ms.
         Thread.sleep(SceneMode.current == 1 ? Math.max(2, FRAME_MS - (System.currentTimeMillis() - start)) : 2);
         // Looper time moves a full FRAME_MS per frame whatever the wall clock did, so posted
         // tasks keep pace with the frames drawn.
         idle(FRAME_MS);
      }
   }

   public void touch(int action, float x, float y) {
      // Down time and event time are both the current uptime and metaState is 0; every event is
      // built anew, so a move does not carry the down time of its gesture.
      long t = SystemClock.uptimeMillis();
      MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
      activity.onTouchEvent(e);
      // The event is recycled as soon as onTouchEvent returns, so nothing that handles it may keep
      // it.
      e.recycle();
   }

   public void tap(float x, float y) throws InterruptedException {
      touch(MotionEvent.ACTION_DOWN, x, y);
      // A frame between down and up lets the game see the press on its own before the release.
      frames(1);
      touch(MotionEvent.ACTION_UP, x, y);
      frames(1);
   }

   public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
      touch(MotionEvent.ACTION_DOWN, x1, y1);
      frames(1);
      for (int s = 1; s <= 5; s++) {
         // Five equal steps, the last on the end point; from x 100 to 600 the moves land at 200,
         // 300, 400, 500 and 600.
         touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * s / 5, y1 + (y2 - y1) * s / 5);
         frames(1);
      }
      touch(MotionEvent.ACTION_UP, x2, y2);
      frames(1);
   }

   public void back() throws InterruptedException {
      // Down then up, sent through dispatchKeyEvent so the activity's key handling sees both
      // halves of the press.
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      frames(1);
   }

   /** The showing dialog, or null. */
   public static Dialog dialog() {
      Dialog d = ShadowDialog.getLatestDialog();
      // A dismissed latest dialog counts as none, so once it closes this returns null even if an
      // older dialog is still showing.
      return d != null && d.isShowing() ? d : null;
   }

   /** Presses the shown, enabled view of the showing dialog whose text or resource id name is name; false when there is none. */
   public boolean click(String name) throws InterruptedException {
      View v = find(name);
      // The frame runs whether or not a view was found.
      if (v != null) v.performClick();
      frames(1);
      return v != null;
   }

   /** Enters text into the showing dialog's text field; false when it has none. */
   public boolean type(String text) throws InterruptedException {
      View v = find(null);
      // find(null) returns the first shown, enabled EditText in depth-first order.
      if (v != null) ((EditText) v).setText(text);
      frames(1);
      return v != null;
   }

   /** In the showing dialog: the shown, enabled view named name (by text or id name), or the text field when name is null. */
   static View find(String name) {
      // dialog() is called twice; both calls see the same dialog as long as nothing shows another
      // one in between.
      return dialog() == null ? null : find(dialog().getWindow().getDecorView(), name);
   }

   static View find(View v, String name) {
      // Matches depth-first, a parent before its children. A hidden view's children are not shown
      // either, so none of them match. Ids up to 0xffffff, View.NO_ID among them, skip the name
      // lookup; app resource ids lie above that range, so getResourceEntryName is asked only about
      // them.
      if (v.isShown() && v.isEnabled() && (name == null ? v instanceof EditText : v instanceof TextView && name.equals(((TextView) v).getText().toString())
            || v.getId() > 0xffffff && name.equals(v.getResources().getResourceEntryName(v.getId())))) return v;
      for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
         View f = find(((ViewGroup) v).getChildAt(i), name);
         if (f != null) return f;
      }
      return null;
   }

   /** The texts of a view tree, each in brackets. */
   public static String texts(View v) {
      StringBuilder sb = new StringBuilder();
      // Empty texts add nothing, and texts follow depth-first order; a title "A" above a button
      // "B" gives " [A] [B]".
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" [").append(((TextView) v).getText()).append(']');
      if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
      return sb.toString();
   }

   /** What the screen shows: state and scene, the open dialog with its texts, the last toast, the last frame. */
   public String screen() {
      // The stage printed is chapterIndex * 10 + stageIndex + 1, so chapter 1 with stage index 2
      // prints stage 13.
      StringBuilder sb = new StringBuilder("state " + GameState.getScene() + " sub " + GameState.subScene + " stage " + (GameState.chapterIndex * 10 + GameState.stageIndex + 1) + " scene "
            + (SceneMode.current == 1 ? "race (race state " + RaceScene.state + ", rank " + RaceScene.playerRank + ")" : "menu") + "\n");
      Dialog d = dialog();
      if (d != null) sb.append("dialog ").append(d.getClass().getSimpleName()).append(':').append(texts(d.getWindow().getDecorView())).append('\n');
      // ShadowToast keeps the toasts shown during the run, so the last one is still reported after
      // it would have left the screen.
      if (ShadowToast.getLatestToast() != null) sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
      sb.append("drawn: ").append(BaseScene.frameBuffer.getLastFrameBlits());
      return sb.toString();
   }
}
