/*
 * Runs the game inside one JUnit test, so the Robolectric runner sets up the Android environment.
 * It then reads commands from standard input until quit, end of input or the activity finishing.
 * Each command is echoed after "> " and calls one Host method. click and type take the rest of the
 * line, so names and texts may hold spaces.
 */
package com.jallatro.car3d4.track;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game as Android would, under Robolectric, and plays the host's part (Host) from commands
 * on standard input, one a line: frames N, tap X Y, drag X1 Y1 X2 Y2, back, click NAME, type TEXT, screen, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
   /** The game silences System.out when its debug log is off; the start keeps its own. */
   static final PrintStream out = System.out;

   public static void main(String[] args) {
      // Running the class through JUnitCore lets RobolectricTestRunner build the Android
      // environment before run starts.
      Result r = new JUnitCore().run(Start.class);
      r.getFailures().forEach(f -> out.println("FAILED: " + f.getTrace()));
      // Exit code 0 only when the test passed; a failed launch returns normally and so still
      // counts as a pass.
      System.exit(r.wasSuccessful() ? 0 : 1);
   }

   @Test
   public void run() throws Exception {
      Host host = new Host();
      boolean started = host.launch();
      out.println("splash passed: " + started + ", resources loaded: " + MyLogo.resourcesLoaded);
      if (!started) return;
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = in.readLine()) != null; ) {
         // Splits on runs of whitespace after trimming. An empty line gives one empty word and a
         // leading # marks a comment; both are skipped.
         String[] w = line.trim().split("\\s+");
         if (w[0].isEmpty() || w[0].startsWith("#")) continue;
         out.println("> " + line.trim());
         switch (w[0]) {
            // A missing or non-numeric argument throws, which ends the test as a failure.
            case "frames": host.frames(Integer.parseInt(w[1])); break;
            case "tap": host.tap(f(w[1]), f(w[2])); break;
            case "drag": host.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
            case "back": host.back(); break;
            // substring(5) drops the word click and keeps the rest of the trimmed line, spaces
            // included; type does the same with 4.
            case "click": if (!host.click(line.trim().substring(5).trim())) out.println("nothing to press"); break;
            case "type": if (!host.type(line.trim().substring(4).trim())) out.println("no text field"); break;
            case "screen": out.println(host.screen()); break;
            case "quit": return;
            default: out.println("unknown command: " + w[0]);
         }
         // Checked after every command, so a back or click that finishes the activity ends the
         // loop.
         if (host.activity.isFinishing()) { out.println("the app has finished"); return; }
      }
   }

   static float f(String s) { return Float.parseFloat(s); }
}
