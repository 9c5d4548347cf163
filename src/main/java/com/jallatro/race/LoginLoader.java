/*
 * Makes one login attempt, and posts itself again while the attempt has not finished. Each run
 * fetches the Game singleton and starts a login if one is not already running and an account is
 * set. It then either asks for info to be loaded or reads the text data once. Success needs both
 * GameState.loggingIn and read text. Failure counts a retry and reposts owner.loginRunnable after
 * 500 ms until maxLoginRetries is reached, then shows a failure toast.
 */
package com.jallatro.race;

import android.widget.Toast;

import com.a.app.Game;
import com.a.app.GameApp;
import com.jallatro.data.TextProvider;
import com.jallatro.tools.GameConfig;

final class LoginLoader implements Runnable {
   /**
    * Supplies the Game field, loginHandler and loginRunnable that the run step writes to and
    * reposts through.
    */
   final GameState owner;
   LoginLoader(GameState owner){
   	  this.owner = owner;
   }
   @Override
   public final void run (){
   	  owner.game = Game.getInstance();
		// A login call is made only while loggingIn is false and an account is stored.
		if(!GameState.loggingIn&&(GameConfig.loginAccount != null)){
	  	  owner.game.login(GameConfig.loginAccount, GameConfig.loginPassword);
     	}
		if(!TextProvider.isAvailable()){
			System.out.println("Load info");
			owner.game.loadInfo();
		}else{
			// Reads the text data at most once, because isRead guards every later run.
			if(!TextProvider.getInstance().isRead()){
	    		TextProvider.getInstance().read(); 
	    		GameState.logStep("_read");
			}
		}			
		// Both conditions must hold. If login succeeds before the text is read, the attempt still
		// counts as a retry and is tried again.
		if(GameState.loggingIn&& TextProvider.getInstance().isRead()){
			System.out.println("load Success");
			GameConfig.progressLevel = GameApp.getInstance().getProfile().getTeachState();
			System.out.println("Commons.techMode"+GameConfig.progressLevel);
			GameState.logStep("login_successs");
			// A first login picks the tutorial or the loading dialog. A relogin clears loggingIn
			// and jumps straight to a game state.
			if(!GameState.relogin){
				GameState.progressDialog.dismissProgress();
				// A teach state of 0 sets the tutorial speed, distance and rate and starts single
				// mode. Any other value sends message 0 to GameState.handler.
				if (GameConfig.progressLevel == 0)
				{
					GameState.tutorialSpeed = 5.0;
					GameState.tutorialDistance = 167.0;
					GameState.tutorialRate = 0.08;
					GameState.setGameMode(RaceScene.modeSingle);
				}
				else
				{
					GameState.handler.sendEmptyMessage(0);
				}
			}else{
				GameState.progressDialog.dismissProgress();
				GameState.loggingIn = false;
				// With teach state 1, steps up to 3 use stage 10 and later steps use stage 9. Both
				// enter state 18, and other teach states enter state 6.
				if(Game.getInstance().getTeachState() == 1){
					if(Game.getInstance().getTeachStep() <= 3){
						GameState.stageIndex = 10;
						GameState.changeState(18);
					}else{
						GameState.stageIndex = 9;
						GameState.changeState(18);
					}
				}else{
					GameState.changeState(6);
				}
			}
		}else{
			// With loginRetries starting at 0 and maxLoginRetries at 3, the first two failing runs
			// repost and the third gives up.
			GameState.loginRetries++;
			if(GameState.loginRetries >= GameState.maxLoginRetries){
				// Removing any pending post and zeroing the counter stops the loop, so a later
				// login starts again from zero.
				owner.loginHandler.removeCallbacks(owner.loginRunnable);
				GameState.loginRetries = 0;
				GameState.progressDialog.dismissProgress();
				Toast.makeText(GameState.context,"登录失败，请重试", Toast.LENGTH_SHORT).show();
			}else{
				System.out.println("load Again");
				owner.loginHandler.postDelayed(owner.loginRunnable,500);
			}
		}
   }
}
