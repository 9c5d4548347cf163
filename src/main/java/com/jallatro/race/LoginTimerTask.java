/*
 * Adapts the login check to a Timer: each firing calls owner.onLoginCheck on the Timer's
 * background thread.
 */
package com.jallatro.race;

import java.util.TimerTask;

final class LoginTimerTask extends TimerTask {
   final GameState owner;

   LoginTimerTask(GameState owner){
      super();
      this.owner = owner;
   }

   @Override
   public final void run() {
      owner.onLoginCheck();
   }
}
