/*
 * Runs the first race until it has started and 60 more frames have played. It then checks that
 * EventSender holds a music player, has a loaded id for SoundManager.BOOST, and has recorded
 * played effects. Back, followed by a tap placed from RaceScene's closeX and button fields, leaves
 * the race (SceneMode 0). The sound pool must still exist afterwards.
 */
package com.jallatro.sound;

import static org.junit.Assert.*;

import com.jallatro.car3d4.track.Host;
import com.jallatro.race.RaceScene;
import com.jallatro.race.SceneMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
   @Test
   public void raceEffectsPlayThroughEventSender() throws Exception {
      Host host = new Host();
      assertTrue(host.launch());
      for (int i = 0; i < 600 && !(SceneMode.current == 1 && RaceScene.raceStarted); i++) host.frames(1);
      host.frames(60);
      assertNotNull(EventSender.getMusicPlayer());
      assertTrue(EventSender.soundIds.containsKey(SoundManager.BOOST));
      assertFalse(EventSender.lastPlayed.isEmpty());
      host.back();
      host.tap(RaceScene.closeX - 300, RaceScene.buttonY + RaceScene.buttonHeight + 25);
      assertEquals(0, SceneMode.current);
      assertNotNull(EventSender.pool);
   }
}
