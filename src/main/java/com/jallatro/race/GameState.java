/*
 * Screen switching runs through static fields. state picks the menu screen, subScene picks the
 * page inside state 18, and SceneMode.current sends draw and the touch methods either to those
 * screens or to raceScene. A race starts in setGameMode, which asks the server through Router; the
 * reply comes into handleRace, which stores the speeds and calls switchScene, and the next frame
 * builds the race world and draws the race. changeState always sets SceneMode.current back to 0,
 * so any state change also leaves the race. draw runs on the GL thread, while touches arrive from
 * MainActivity.
 */
package com.jallatro.race;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.a.app.Game;
import com.a.app.GameApp;
import com.a.g.TaskManager;
import com.app.bridge.route.Router;
import com.game.progress.RankManager2;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.R;
import com.jallatro.effect2.TextureLoader;
import com.jallatro.log.Logger2;
import com.netgame.model.pve.TrackFinishInfo;
import com.jallatro.purchase.PayProducts;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.ui.ExchangeDialog;
import com.jallatro.ui.ProgressDialog;
import com.threed.jpct.World;

import java.util.List;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The menu scene and the state machine. The state id selects the screen that draws and takes the
 * touches (6 main menu, 11 stage select, 18 sub-pages, 23 mode select, TASK_STATE task list);
 * states whose screen is not in the game (1 shop, 13 PVP lobby, 16 player info, 20 grand prix)
 * show the main menu. The race runs in the RaceScene this scene owns (SceneMode.current 1).
 */
public class GameState extends BaseScene {
	/**
	 * Shared by changeState, draw and the touch dispatch so all three agree; entering this state
	 * resets TaskPanel's claim flags.
	 */
	public static final int TASK_STATE = 7;

	/**
	 * Written by changeState and read on every frame and touch. State 0 draws only the background
	 * and ignores menu taps.
	 */
	public static int state;
	/**
	 * Page inside state 18, 28 through 31. Set it before calling changeState(18), which keeps it;
	 * any other id clears it to 0.
	 */
	public static int subScene;
	/**
	 * Target state for handler message 1 and for processPending.
	 */
	public static int pendingCode;
	/**
	 * Refreshed at the start of every touch call from the calling thread's looper.
	 */
	public static boolean isMainThread = true;
	public static int nextState;
	public static boolean buyEnergy;
	public static int raceReturnState;
	public static boolean racePaused;
	public static boolean raceOver;
	public static boolean raceStarted;
	public static boolean raceAborted;
	/**
	 * Read by DismissStateDialogAndReturnListener to choose the state after its dialog.
	 */
	public static int dialogReturnState;
	public static boolean backRequested;
	public static int menuIndex;
	public static boolean pendingReload;
	public static int returnPage;
	public static boolean pendingReturn;

	/**
	 * Runs on the main looper, so a message sent from any thread changes state on the UI thread.
	 * what 0 goes to state 6, what 1 to pendingCode, and what 16 reloads the current stage when
	 * pendingReload is set; any other what is ignored.
	 */
	public static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				changeState(6);
				return;
			case 1:
				changeState(pendingCode);
				return;
			case 16:
				if (pendingReload) {
					pendingReload = false;
					// The flag is cleared first, so one message reloads at most once; chapter 1,
					// stage 3 passes 13.
					StageSelectScreen.selectStage(chapterIndex * 10 + stageIndex);
				}
				return;
			default:
			}
		}
	};
	public static Handler dialogHandler = new ToastHandler();
	public static Clock ticker = new Clock();
	public static Context context;
	Game game;
	Handler loginHandler;
	Runnable loginRunnable;

	public static boolean loggingIn;
	public static boolean relogin;
	public static int loginRetries;
	public static int maxLoginRetries = 5;
	public static ProgressDialog progressDialog;
	public static double tutorialSpeed;
	public static double tutorialDistance;
	public static double tutorialRate;

	/**
	 * chapterIndex * 10 + stageIndex is the stage number counted from 0: TextProvider.getCurrent
	 * uses it as the list index, and setGameMode sends it plus one to the server.
	 */
	public static int chapterIndex;
	public static int stageIndex;

	public static int selectedCar;
	public static int activeCar;
	public static float[] carAngles = new float[11];
	public static World world;
	public static boolean fadeActive;
	public static int selectedTab;
	public static boolean payInProgress;
	/**
	 * Sized once at class load to PayProducts.amounts, one slot per product.
	 */
	public static int[] payMultiples = new int[PayProducts.amounts.length];
	public static boolean hideServicePay;
	public static String exchangeResult;
	public static boolean bonusUnlocked;
	public static String item47Value;
	public static int todaySignCount;
	public static boolean todaySignAvailable;
	public static int lastSignCount;
	public static String lastSignText;
	public static boolean lastSignAvailable;

	public static Double maxSpeed;
	public static Double accel;
	public static Double speedDisplayScale;
	public static List npcMaxSpeeds;
	public static List npcAccels;
	public static boolean storyActive;
	public static int storyStep;
	public static int tutorialStep;
	public static boolean tipShown;
	public static int tipId;
	public static boolean tiltSteering;
	public static boolean loadingShown;

	public static float lastTouchX;
	public static float lastTouchY;

	/**
	 * Layout of the locked-stage dialog in layout pixels. dialogCancelY is computed once at class
	 * load from dialogTop (300 with the defaults), so changing dialogTop later does not move it.
	 */
	public static int dialogTop = 110;
	public static int dialogOkX = 250;
	public static int dialogOkOffsetY = 200;
	public static int dialogCancelX = 430;
	public static int dialogCancelY = dialogTop + 190;
	public static boolean dialogOkPressed;
	public static boolean dialogCancelPressed;
	public static boolean dialogDismissed;

	/**
	 * Created on the first switchScene and reused for every later race.
	 */
	public static RaceScene raceScene;
	/**
	 * Set the first time draw sees race mode and never cleared, so initWorld runs only for the
	 * first race of the process.
	 */
	private static boolean raceWorldReady;
	/**
	 * Set on the first surface and never cleared, so later size changes skip the texture load.
	 */
	private static boolean texturesLoaded;
	/**
	 * Kept so a race scene whose world is built after the surface exists can still be given the
	 * current size.
	 */
	private static int surfaceWidth;
	private static int surfaceHeight;

	/**
	 * Buttons are placed by index: row i % 4 and column i / 4. Entries 0 to 3 stack down from y
	 * 110 in steps of 90 at x 300, and entry 4 starts a second column at x 540, y 110.
	 */
	private static final String[] MENU_BUTTONS = { "a_other", "b_other", "c_other", "d_other", "ex_other" };
	private static final int MENU_X = 300;
	private static final int MENU_Y = 110;
	private static final int MENU_W = 200;
	private static final int MENU_H = 70;
	private static final int MENU_STEP = 90;
	/** The fifth entry (redeem code) starts a second column. */
	private static final int MENU_COL = 240;
	/**
	 * Held in a field so the close lambda can dismiss the dialog it belongs to.
	 */
	private static ExchangeDialog exchangeDialog;

	public GameState(Context context, GLSurfaceView view) {
		// A null context skips all setup, including the world and the login timer; MainActivity
		// always passes itself.
		if (context != null) {
			GameState.context = context;
			world = new World();
			loginHandler = new Handler(Looper.getMainLooper());
			loginRunnable = new LoginLoader(this);
			// The timer runs on a daemon thread, so it does not keep the process alive, and fires
			// its task once, 100 ms after construction.
			new Timer(true).schedule(new LoginTimerTask(this), 100L);
		}
	}

	/**
	 * Posts the LoginLoader built in the constructor to the main looper, so the loader runs on the
	 * UI thread whichever thread calls this.
	 */
	final void onLoginCheck() {
		loginHandler.post(loginRunnable);
	}

	public static void changeState(int id) {
		// Any state change hands drawing and touches back to the menu scene, which is how a race
		// is left.
		SceneMode.current = 0;
		if (id != 18) {
			subScene = 0;
		}
		state = id;
		if (id == TASK_STATE) {
			// A fresh array sized to the current task count on every entry, so claim marks never
			// carry over between visits.
			TaskPanel.claimFlags = new boolean[TaskManager.getInstance().getTasks().size()];
		}
		// Entering 18 with no page set starts a race rather than showing a page: changeState(18)
		// with subScene 0 calls setGameMode(RaceScene.modeSingle).
		if (id == 18 && subScene == 0) {
			setGameMode(RaceScene.modeSingle);
		}
	}

	public static int getScene() {
		return state;
	}

	/**
	 * Does what handler message 1 does, but on the calling thread.
	 */
	public static void processPending() {
		changeState(pendingCode);
	}

	/** Starts a race of the given mode: the server answers with the speeds through handleRace. */
	public static void setGameMode(int mode) {
		// The mode is stored in RaceScene before the request goes out. The server is asked for
		// chapterIndex * 10 + stageIndex + 1, so chapter 0, stage 0 asks for stage 1.
		RaceScene.setGameMode(mode);
		Router.getInstance().startRace(chapterIndex * 10 + stageIndex + 1, 7);
	}

	/** Leaves the menu for the race scene ("gogame"); its first frames load and reset the race. */
	public static void switchScene(String scene) {
		if (raceScene == null) {
			raceScene = new RaceScene(context, null);
		}
		// Cleared even when raceScene already exists, so a reused scene loads its race again.
		RaceScene.resourcesLoaded = false;
		// Set last: draw checks it each frame on the GL thread and moves to the race scene.
		SceneMode.current = 1;
	}

	public static void handleRace(int serverRaceStatus, String msg, List aiSpeedList, double localSpeed,
			double localPanelSpeed, int ladderTag, List aiBoostSpeedList, double localBoostSpeed) {
		// The lists are stored as given, and all values are set before switchScene, so the race
		// scene's first frame can read them.
		npcMaxSpeeds = aiSpeedList;
		npcAccels = aiBoostSpeedList;
		maxSpeed = localSpeed;
		speedDisplayScale = localPanelSpeed;
		accel = localBoostSpeed;
		switchScene("gogame");
	}

	public static void showResult(List playerInfo, String roomInfo, String nextGame, String prevGame, int mode) {
		// Only mode 0 is handled. nextGame must parse as an integer stage number, a rank of 3 or
		// better counts as a win, and the first playerInfo entry must be a TrackFinishInfo.
		if (mode == 0) {
			unlockLevel(Integer.parseInt(nextGame));
			RaceScene.showPveResult(RaceScene.playerRank <= 3, (TrackFinishInfo) playerInfo.get(0));
		}
	}

	public static void updateList(int code, List listData) {
		Logger2.warn("list", code + ":" + listData.size());
	}

	public static void logStep(String step) {
		Logger2.warn("step", step);
	}

	public static boolean canAfford(int diamonds) {
		// A balance equal to the price is enough: 50 diamonds can afford 50. This needs a loaded
		// profile.
		return GameApp.getInstance().getProfile().getDiamond() >= diamonds;
	}

	public static void unlockLevel(int stageNo) {
		RankManager2.getInstance().unlock(stageNo);
	}

	public static boolean isNewPlayer() {
		// Teach states 0 and 1 count as a new player.
		return Game.getTeachState() < 2;
	}

	public static boolean isBonusUnlocked() {
		return bonusUnlocked;
	}

	public static void setCar(int car) {
		activeCar = car;
	}

	public static void declineGift(int stageNo) {
		Logger2.warn("declineGift", stageNo + "");
	}

	public static void grantPayItem(int item) {
		Logger2.warn("grantPayItem", item + "");
	}

	public static void openTab(int tab) {
		selectedTab = tab;
	}

	public static void refreshMonthCard() {
	}

	/** Unlock dialog of a locked stage; a cancel tap moves the selection back to the last open stage. */
	static void drawLockedDialog() {
		// A dismissal is consumed on the next frame instead of drawing. With three unlocked
		// stages, the selection goes to index 3.
		if (dialogDismissed) {
			dialogDismissed = false;
			StageSelectScreen.selectStage(RankManager2.getInstance().getUnlockedStages().size());
			return;
		}
		// A black layer at alpha 128 of 255 dims the screen under the dialog, and the pressed
		// flags pick the button images.
		SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 128, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jiesuotu_lite", 200, dialogTop, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, dialogOkPressed ? "btn_jiesuogk_2_lite" : "btn_jiesuogk_lite", dialogOkX,
				dialogTop + dialogOkOffsetY, 0, 0, 255, false, null);
		// The cancel button is drawn 10 pixels below dialogCancelY, at y 310 with the defaults.
		SpriteDrawer.drawImage(frameBuffer, dialogCancelPressed ? "btn_know_2_lite" : "btn_know_lite", dialogCancelX,
				dialogCancelY + 10, 0, 0, 255, false, null);
	}

	private static void drawMainMenu() {
		SpriteDrawer.drawImage(frameBuffer, "bg_lite", 0, 0, 800, 480, 255, false, null);
		if (state == 0) {
			return;
		}
		for (int i = 0; i < MENU_BUTTONS.length; i++) {
			SpriteDrawer.drawImage(frameBuffer, MENU_BUTTONS[i], MENU_X + i / 4 * MENU_COL, MENU_Y + i % 4 * MENU_STEP, MENU_W, MENU_H, 255,
					false, null);
		}
	}

	private static void onMainMenuTouch(float x, float y) {
		if (state == 0) {
			return;
		}
		for (int i = 0; i < MENU_BUTTONS.length; i++) {
			// Hit boxes use the same formulas as drawMainMenu, so moving a button means changing
			// both. Edges are inclusive: a tap at x 500, y 180 still hits entry 0.
			int top = MENU_Y + i % 4 * MENU_STEP, left = MENU_X + i / 4 * MENU_COL;
			if (y >= top && y <= top + MENU_H && x >= left && x <= left + MENU_W) {
				// Entry 3 falls through to default and starts the exit flow; entry 4 opens the
				// redeem dialog.
				switch (i) {
				case 0:
					changeState(23);
					return;
				case 1:
					changeState(TASK_STATE);
					return;
				case 2:
					// subScene is set before changeState(18) so it survives, and the exchange
					// panel opens instead of a race.
					subScene = 28;
					changeState(18);
					return;
				case 4:
					exchangeDialog = new ExchangeDialog(MainActivity.instance, R.style.FullScreenDialog, ExchangeDialog.exchangeListener, v -> exchangeDialog.dismiss());
					exchangeDialog.show();
					return;
				default:
					MainActivity.instance.requestExit();
					return;
				}
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		surfaceWidth = w;
		surfaceHeight = h;
		if (!texturesLoaded) {
			texturesLoaded = true;
			// Runs on the GL thread after GameRenderer has rebuilt the FrameBuffer for this size.
			TextureLoader.loadIndexTextures(context);
			TextureLoader.loadMainTextures(context);
		}
		// Before the first race raceScene is null, so only the size is kept.
		if (raceScene != null) {
			raceScene.onSurfaceChanged(gl, w, h);
		}
	}

	@Override
	public void draw(GL10 gl) {
		// In race mode the race scene draws alone; the menu ticker and the PayDialog overlay are
		// skipped.
		if (SceneMode.current == 1) {
			if (!raceWorldReady) {
				raceWorldReady = true;
				// The size is passed right after initWorld, because the surface already exists and
				// onSurfaceChanged will not fire again for it.
				raceScene.initWorld(gl);
				raceScene.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
			}
			raceScene.draw(gl);
			return;
		}
		// ticker counts menu frames only.
		ticker.tick();
		frameBuffer.clear(GameConfig.clearColor);
		switch (state) {
		case 23:
			ModeSelectScreen.drawModes();
			ModeSelectScreen.drawPlayerInfo(gl);
			break;
		case 11:
			StageSelectScreen.draw();
			StageSelectScreen.drawPlayerInfo(gl);
			StageSelectScreen.drawStageInfo(gl);
			break;
		case TASK_STATE:
			TaskPanel.drawTaskList();
			TaskPanel.drawProgressTexts(gl);
			break;
		case 18:
			if (subScene == 28) {
				ExchangePanel.drawPanel();
				ExchangePanel.drawPanelText(gl);
			} else if (subScene == 29) {
				ExchangePanel.drawRules();
				ExchangePanel.drawRulesText(gl);
			} else if (subScene == 30) {
				ExchangePanel.drawConfirm();
				ExchangePanel.drawConfirmText(gl);
			} else if (subScene == 31) {
				GiftPopup.drawPage(returnPage);
			} else {
				drawMainMenu();
			}
			break;
		default:
			drawMainMenu();
		}
		// the retry panel of a payment that failed in the menu, over the screen it was made from
		if (PayDialog.touchConsumed) {
			PayDialog.drawPayDialog();
		}
		// Called once, after the overlay, so the retry panel appears in the same frame as the
		// screen under it.
		frameBuffer.display();
	}

	public void touchDown(float x, float y) {
		// Rechecked on every touch because these calls come from MainActivity while draw runs on
		// the GL thread.
		isMainThread = Looper.myLooper() == Looper.getMainLooper();
		lastTouchX = x;
		lastTouchY = y;
		if (SceneMode.current == 1) {
			// In a race, down and move feed the same two handlers; up goes only to onTouch.
			raceScene.onTouchDownOrMove(x, y);
			raceScene.steerTouch(x, y);
			return;
		}
		// While the retry panel shows, down and up touches go only to it, whatever screen is under
		// it.
		if (PayDialog.touchConsumed) {
			PayDialog.updateCloseHover(x, y);
			return;
		}
		switch (state) {
		case 23:
			ModeSelectScreen.updateHover(x, y);
			break;
		case 11:
			// The gift popup over the stage list takes the touch instead of the list.
			if (GiftPopup.showing) {
				GiftPopup.updateHover(x, y);
			} else {
				StageSelectScreen.updateHoverState(x, y);
			}
			break;
		case TASK_STATE:
			TaskPanel.updateClaimHover(x, y);
			break;
		case 18:
			if (subScene == 28) {
				ExchangePanel.onPanelTouchDown(x, y);
			} else if (subScene == 29) {
				ExchangePanel.onRulesTouchDown(x, y);
			} else if (subScene == 30) {
				ExchangePanel.onConfirmTouchDown(x, y);
			} else if (subScene == 31) {
				GiftPopup.updateHover(x, y);
			}
			break;
		default:
		}
	}

	public void touchMove(float x, float y) {
		isMainThread = Looper.myLooper() == Looper.getMainLooper();
		if (SceneMode.current == 1) {
			raceScene.onTouchDownOrMove(x, y);
			raceScene.steerTouch(x, y);
			return;
		}
		switch (state) {
		case 23:
			ModeSelectScreen.updateHover(x, y);
			break;
		case 11:
			if (GiftPopup.showing) {
				GiftPopup.updateHover(x, y);
			} else {
				// A move on the stage list drags it, while on the task list it scrolls.
				StageSelectScreen.dragLevels(x, y);
			}
			break;
		case TASK_STATE:
			TaskPanel.scrollList(x, y);
			break;
		case 18:
			if (subScene == 28) {
				ExchangePanel.onPanelTouchMove(x, y);
			} else if (subScene == 31) {
				GiftPopup.updateHover(x, y);
			}
			break;
		default:
		}
	}

	public void touchUp(float x, float y) {
		isMainThread = Looper.myLooper() == Looper.getMainLooper();
		if (SceneMode.current == 1) {
			raceScene.onTouch(x, y);
			return;
		}
		if (PayDialog.touchConsumed) {
			PayDialog.handleTouch(x, y);
			return;
		}
		switch (state) {
		case 23:
			ModeSelectScreen.handleTouch(x, y);
			break;
		case 11:
			if (GiftPopup.showing) {
				GiftPopup.onClick(x, y);
			} else {
				StageSelectScreen.handleTouch(x, y);
			}
			break;
		case TASK_STATE:
			TaskPanel.handleClick(x, y);
			break;
		case 18:
			if (subScene == 28) {
				ExchangePanel.onPanelTouchUp(x, y);
			} else if (subScene == 29) {
				ExchangePanel.onRulesTouchUp(x, y);
			} else if (subScene == 30) {
				ExchangePanel.onConfirmTouchUp(x, y);
			} else if (subScene == 31) {
				GiftPopup.onClick(x, y);
			} else {
				// Pages other than 28 to 31 in state 18 draw the main menu, so their taps go to
				// the menu buttons, matching draw.
				onMainMenuTouch(x, y);
			}
			break;
		default:
			// States without their own screen, such as 1, 13, 16 or 20, take taps as the main
			// menu.
			onMainMenuTouch(x, y);
		}
	}

	/** Back key: false on the main menu (and while logging in), so the host runs the exit ad. */
	public boolean onBackPressed() {
		if (SceneMode.current == 1) {
			// Pauses as RaceScene.checkFinish does: state 5 stops the race clock, the exit dialog slides in.
			if (RaceScene.state == 1) {
				RaceScene.setState(5);
			}
			// Set whatever the race state is, so the exit panel slides in even when the race is
			// not in state 1.
			RaceScene.exitDialog = true;
			RaceScene.panelDirection = 1;
			return true;
		}
		// State 0 counts as the main menu here.
		if (state == 6 || state == 0) {
			return false;
		}
		// Stage select steps back to mode select; every other screen, including tasks and the
		// pages of 18, goes straight to state 6.
		changeState(state == 11 ? 23 : 6);
		return true;
	}
}
