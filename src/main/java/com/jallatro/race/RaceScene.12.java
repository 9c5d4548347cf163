package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import com.threed.jpct.World;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;

import javax.microedition.khronos.opengles.GL10;

public class RaceScene  extends BaseScene {
	public static World world;
	/** 游戏主车 */
	public static  TrackRunner playerCar;
	public Resources resources;
	public static Context context;
	int lastDirection;
	Thread loaderThread = new Thread();

	public static int state = 0;
	
	public static int gameMode;
	
	public static int difficulty;
	
	public static int frameCount2 = 0;
	
	static int fpsCurrent = 0;

	public static int buttonLayout = 8;
	
	public static int MODE_PVP = 2;
	
	public static int MODE_GUARD = 3;
	public static int MODE_CHALLENGE = 4;
	
	int hudOffset = 40;
	
	static boolean autoSteer = false;
	
	int dirLeft = 1;
	int dirRight = 2;
	static int stage = 0;
	boolean enabled = true;
	
	static boolean inputBlocked = false;

	public static boolean exitPressed = false;
	public static boolean button2Pressed = false;
	public static boolean button4Pressed = false;
	public static boolean button3Pressed = false;
	public static boolean replayButtonPressed;
	public static boolean replayMode;
	
	public final void steerTouch(float touchX, float touchY) {
		if (isInputEnabled()&&isTouchAllowed(touchX, touchY)) {
			// 帧率不高于阈值时每帧都处理，否则按间隔处理
			if (GameConfig.steerMode == 0
					&& (fpsCurrent <= hudOffset || frameCount2 % ((int) 60 / hudOffset) == 0)) {
				if (touchX < 400) {
					
					
					// Without autoSteer, a turn applies only when the last one went the other way,
					// so repeated touches on one side do nothing. A touch at exactly x = 400
					// matches neither side.
					if ((autoSteer == false && lastDirection == dirRight)
							|| (autoSteer == true)) {
						playerCar.steerAngle -= RandomUtil.random(0.5F);
						lastDirection = dirLeft;
					}
				} else if (touchX > 400) {
					if ((autoSteer == false && lastDirection == dirLeft)
							|| (autoSteer == true)) {
						playerCar.steerAngle += RandomUtil.random(0.5F);
						lastDirection = dirRight;
					}
				}
			}

		}
	}

    /**
     * 初始化场景
     */
	@Override
	public final void initWorld(GL10 gl) {
		resources = context.getResources();
		// The world is built only while activeInstance is null. Setting it afterwards makes later
		// calls keep the existing world.
		if (MainActivity.activeInstance == null) {
			world = new World();

			World.setDefaultThread(loaderThread);

			world.setAmbientLight(10, 10, 10);

			// 可显示对象的最近最远距离
			world.setClippingPlanes(-1, 18000);

			if (MainActivity.activeInstance == null) {
				MainActivity.activeInstance = MainActivity.instance;
			}
		}
	}

	static boolean dialogShown;
	public static boolean exitDialogOpen;
	public static boolean gameOver2;
	public static boolean promoPanelShown;
	public static boolean confirmDialogOpen;
	public static boolean exitDialog;
	protected static int buttonY2;
	protected static int buttonX;
	public static int dialogHeight;
	public static int baseY;
	public static int buttonX2;
	public static int closeX;
	public static boolean buttonHighlighted;
	public static boolean closeSelected;
	public static int buttonY;
	public static int buttonHeight;

	public final void onTouch2(float touchX, float touchY) {

		// These hover updates run before the input gate, so popups still react while steering is
		// disabled.
		if (PayDialog.touchConsumed) {
			PayDialog.updateCloseHover(touchX, touchY);
		}
		if (GiftPopup.showing) {
			GiftPopup.updateHover(touchX, touchY);
		}
		if (isInputEnabled()&&isTouchAllowed(touchX, touchY)) {
			if (GameConfig.steerMode == 0
					&& (fpsCurrent <= hudOffset || frameCount2 % ((int) 60 / hudOffset) == 0)) {
				if (touchX < 400) {
					shake(-1);
				} else if (touchX > 400) {
					shake(1);
				}
			}

		}
		// Button hit tests below run only while dialogShown is false. Buttons in these dialogs are
		// 120 wide and 50 tall.
		if(!dialogShown){
			if(exitDialog){
				 if (touchX >= buttonX2 + 110 && touchX <= buttonX2 + 110 + 120 &&
				    		touchY >= buttonY + buttonHeight && touchY <= buttonY + buttonHeight + 50){
		        		buttonHighlighted = true;
		        	}
		        	else {
		        		buttonHighlighted = false;
		        	}
				 // The close button spans closeX - 350 to closeX - 230, to the left of its anchor.
				 if(touchX >=closeX-350 && touchX <= closeX+120-350 &&
				    		touchY >= buttonY + buttonHeight && touchY <= buttonY + buttonHeight + 50){
					 closeSelected = true;
		        	}
		        	else {
		        		closeSelected = false;
		        	}
			}
			if(exitDialogOpen){
				if (touchX >= buttonX2 && touchX <= buttonX2 + 120 &&
		        		touchY >= baseY + 180 && touchY <= baseY + 180 + 50){
		        		buttonHighlighted = true;
		        	}
		        	else {
		        		buttonHighlighted = false;
		        	}
			}
			// gameMode is checked before difficulty, so a special mode always takes the touch and
			// only one handler runs.
			if(gameMode == MODE_PVP){
				GameMode.handleTouchDown(touchX, touchY);
			}
			else if(gameMode == MODE_GUARD){
				AccelControl.handleTouchDown(touchX, touchY);
			}
			else if(gameMode == MODE_CHALLENGE){
				RaceScreen.handleTouchDown(touchX, touchY);
			}
			 else if(difficulty == 1){
				 RaceScreen2.onTouchMove(touchX, touchY);
			 }
			 else if(difficulty == 3){
				 CrashRaceScreen.onTouchUp(touchX, touchY);
			 }
			 else {
				 	// States 2 and 3 show the result buttons: 140 by 55 at buttonX, +222 and +444.
				 	if(state == 3 || state == 2){
				 		System.out.println("dotouchdown2");
		        	  if(gameOver2){
		        		  System.out.println("dotouchdown3");
		        		  if (touchX >= buttonX2 + 120 && touchX <= buttonX2 + 120 + 120 &&
					        		touchY >= baseY +dialogHeight+ 40 && touchY <= baseY + dialogHeight + 50+40){
		        				System.out.println("dotouchdown"+buttonHighlighted);
					        		buttonHighlighted = true;
					        	}
					        	else {
					        		buttonHighlighted = false;
					        	}
		        	  }
		        	  
		        	  if(promoPanelShown){
				        		PromoPanel.isTouchAllowed(touchX, touchY);
				        	}
				        	else if(confirmDialogOpen){
				        		if (touchX >= buttonX2 && touchX <= buttonX2 + 120 &&
					        		touchY >= baseY  +dialogHeight+ 5 && touchY <= baseY + dialogHeight + 5+50){
					        		buttonHighlighted = true;
					        	}
					        	else {
					        		buttonHighlighted = false;
					        	}
				        		
				        	}
				        	else{
				        		if (touchX >= buttonX && touchX <= buttonX + 140 &&
						        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
						        		exitPressed = true;
						        	}
						        	else {
						        		exitPressed = false;
						        	}
					      	  // The +444 slot is the replay button in replay mode. Otherwise it is
					      	  // button2 when buttonLayout is below 4, or button4.
					      	  if(replayMode){
					      		if (touchX >= buttonX +444 && touchX <= buttonX+444+ 140 &&
						        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
						        		replayButtonPressed = true;
						        	}
						        	else {
						        		replayButtonPressed = false;
						        	}
					      	 }
					      	 else {
					      		 if(buttonLayout < 4){
					      			 int fvalue =  GameState.stageTens * 10 + GameState.stageOnes;
					      			 // The stage is built from two digits, for example tens 4 and
					      			 // ones 9 gives 49. On that stage button2Pressed is not
					      			 // updated and keeps its last value.
					      			 if(fvalue != 49){
					      				 if (touchX >= buttonX +444 && touchX <= buttonX+444+ 140 &&
							        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
							        		button2Pressed = true;
							        	}
							        	else {
							        		button2Pressed = false;
							        	}
					      			 }
					    
					      		 }
					      		 else {
					      			 if (touchX >= buttonX +222 && touchX <= buttonX+222+ 140 &&
							        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
							        		button3Pressed = true;
							        	}
							        	else {
							        		button3Pressed = false;
							        	}
					      			 
					      			 if (touchX >= buttonX +444 && touchX <= buttonX+444+ 140 &&
							        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
							        		button4Pressed = true;
							        	}
							        	else {
							        		button4Pressed = false;
							        	}
					      		 }
					      	 }
				        	}
		        	  
		        	}
					 
			 }

		}
		
	}

	public final void onKey(int keyCode) {
		// Any key on stage 117 in play mode 0 moves to stage 118 and state 1, before the key
		// itself is handled.
		if ((GameConfig.playMode == 0) && (stage == 117)) {
			state = 1;
			stage = 118;
		}
		int key = keyCode;
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			
			if ((autoSteer == false && lastDirection == dirRight)
					|| autoSteer == true) {
				// Each key press steers by a fixed 0.04, using the same alternation rule as touch.
				playerCar.steerAngle -= 0.04F;
				lastDirection = dirLeft;
			}
			break;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			
			if ((autoSteer == false && lastDirection == dirLeft)
					|| autoSteer == true) {
				playerCar.steerAngle += 0.04F;
				lastDirection = dirRight;
			}
			break;
		}
		default:
			break;
		}
	}

	final boolean isInputEnabled() {
		// In play mode 0, input is off for stages below 15 and for 16 to 18. It is also off in
		// state 5 unless the stage is 117.
		boolean buttonExit = (enabled && !((GameConfig.playMode == 0) && ((stage < 15) || ((stage >= 16) && (stage < 19)))))
				&& !((GameConfig.playMode == 0) && (state == 5) && (stage != 117));
		boolean buttonSound = true;
		// inputBlocked overrides all the other conditions.
		if (inputBlocked == true) {
			return false;
		} else {
			return buttonExit && buttonSound;
		}

	}
}
