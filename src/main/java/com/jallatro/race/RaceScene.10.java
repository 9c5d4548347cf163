package com.jallatro.race;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.a.app.Game;
import com.a.app.GameApp;
import com.app.data.pages.PageEntry;
import com.app.items.DjItemStore;
import com.app.items.ItemStore;
import com.app.items.catalog.ItemCatalog;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.client.MessageManager;
import com.jallatro.device.SimInfo;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.log.Logger2;
import com.jallatro.prefs.PreferenceStore;
import com.jallatro.purchase.PayManager;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.LoadingScreenDialog;

public class RaceScene extends BaseScene {

	public static int resultCode;
	public static World world;
	
	public static TrackRunner playerCar;
	public static TrackRunner[] cars;

	public static int panelDirection =0;
	static boolean continueClicked = false;
	static LoadingScreenDialog popupView;

	static int closeButtonX;
	static int closeButtonY;
	
	static boolean resultShown;
    public static int gameMode;    
    public static int difficulty;
    public static boolean hasSteerCommand;
    public static boolean gameOver = false;  
    public static boolean rankPanelShown;
    static int buyButtonX = 56;
	static int buyButtonY = 240;
	static int boltBaseX = 10;
	static int boltBaseY = 350;
	public static int state = 0;

	static boolean raceStarted = false;

	public static int modeSingle = 1;
	public static int MODE_PVP = 2;
	public static int MODE_GUARD = 3;
	public static int MODE_CHALLENGE = 4;
	static boolean touchHandled1 = false;
	static boolean touchHandled2 = false;
	static  int stage = 0;
	static boolean boltLocked = false;
    static boolean cameraMoving = false;

	
	static long stageStartTime = 0L;

	public static int bombCount = 0;
	public static int electricCount = 0;
	public static int boostCount = 0;

	static Long cooldownEnd = 0L;

    public static boolean exitPressed = false;
	public static boolean button2Pressed = false;
    public static boolean button4Pressed = false;
	public static boolean rankButtonShown = false;
	public static boolean button3Pressed = false;

	public static  boolean barrierActive = false;
	public static boolean replayPressed;
	
	public static boolean replayMode;
			
	
	private static boolean initialized2;
	private Object3D cachedObject = null;	
	static boolean blockedA;
	static boolean blockedB;
	public static int pendingAction;	
	static boolean dialogShown;		
	public static  int countdownFrames;
	public static boolean exitDialogOpen;	

	public static int buyItemIndex;
	public static boolean buyPending;
	public static boolean gameOver2;
	public static boolean rankListShown;
	public static boolean noticeShown;	

	public static boolean exitDialog;
	
	public static int replayIndex;	


	protected static boolean buttonsEnabled;
	
	protected static int buttonY2;
	protected static int buttonX;
	
	
	protected static boolean rewardCollected;
	protected static boolean rewardPending;
	protected static boolean buttonsShown;
	public static int dialogHeight;
	static public Context context;

	public static int panelY;
	public static int baseY;
	public static int buttonX2;
	
	boolean dialogOneActive = false;
	boolean dialogTwoActive = false;
	boolean dialogThreeActive = false;
	
	public static int closeX;
	public static boolean buttonHighlighted;
	public static boolean closeSelected;
	
	int buyOptionKind1 = 1;
	int buyOptionKind2 = 1;
	
	
	public static int buttonY;
	public static int buttonHeight;

    public static int buttonLayout = 8;
				
	public static Handler uiHandler;
	public static Runnable uiRunnable;
	
	/**
	 * Routes one touch to exactly one handler. Overlays are checked first (pay dialog, gift popup,
	 * exit and hint dialogs, the buy panel, info, rank and bonus panels), then tutorial and item
	 * hints, then the mode-specific controls, then the in-race HUD and result screen. Moving a
	 * branch changes which layer swallows the touch.
	 */
	public final void onTouch(float eventX, float eventY) {
		touchHandled1 = false;
		touchHandled2 = false;
		if (PayDialog.touchConsumed) {
			PayDialog.handleTouch(eventX, eventY);

		} else {
			if (GiftPopup.showing) {
				GiftPopup.onClick(eventX, eventY);
			} else {

                // Any touch while a steer command is pending clears the drift state, before any
                // overlay sees the touch.
                if (hasSteerCommand) {
                    resetDriftState();
                }
				if (exitDialog) {
					// The UI runnable is reposted 10 ms later on every touch while this dialog is
					// open, including touches outside both buttons.
					MainActivity.getInstance().uiHolder.handler.postDelayed(MainActivity.getInstance().uiHolder.runnable, 10);
					
					// Continue button: x from buttonX2+110 to buttonX2+230, y from
					// buttonY+buttonHeight down 50 px. It only reopens the race (state 1) and
					// leaves exitDialog set.
					if (eventX >= buttonX2 + 110 && eventX <= buttonX2 + 120 + 110 && eventY >= buttonY + buttonHeight
							&& eventY <= buttonY + buttonHeight + 50) {
													
							closeSelected = false;							
							panelDirection = -1;
							state = 1;
						
					} else {
						closeSelected = false;						
					}

					
					// Exit button, offset 350 px left of closeX. With closeX 600 the hit box spans
					// x 250..370.
					if (eventX >= closeX - 350 && eventX <= closeX + 120 - 350&& eventY >= buttonY + buttonHeight && eventY <= buttonY + buttonHeight + 50){
						buttonHighlighted = false;
						exitDialog = false;
						// The world is emptied and memory compacted before the menu is entered,
						// and the object cache count is reset with them, so the next scene starts
						// with no objects left from this race.
						world.removeAll();
						MemoryHelper.compact();
						GameMode.cacheCount = 0;						
						enterMenu();
						if (gameOver) {
							
							// Chapter 6 reloads with the tutorial flag set and sends no delayed
							// message 16. Every other chapter sends message 16 after 100 ms.
							if(GameState.chapter==6){
								
								GameConfig.showTutorial=true;
								 GameState.pendingReload=true;
								 Game.prepare();			
								 Game.flush();
																
								
							}else{
								GameState.pendingReload = true;
								GameState.handler.sendEmptyMessageDelayed(16, 100L);
								Game.prepare();
								Game.flush();							
							}
							
						}
                    } else {
                    	buttonHighlighted = false;                        
                    }	
				}

				// While a hint dialog is up outside the result states (2 and 3), this block
				// consumes the touch and returns, even when no button matched. In states 2 and 3
				// the touch falls through to the checks below.
				if (dialogShown && state !=2 && state !=3) {
					if (dialogOneActive && eventX >= 700.0F && eventX <= 770.0F && eventY >= 280.0F
							&& eventY <= 340.0F && state==5) {
						
						// pendingAction -1 is how every hint button in this method reports a
						// dismissal. The dialog itself is closed elsewhere.
						pendingAction = -1;
					} else if(dialogTwoActive && state==5){	
							if(buyOptionKind1==1 && eventX >= buyButtonX && eventX <= buyButtonX + 90 && eventY >= buyButtonY
									&& eventY <= buyButtonY + 80){
					
								pendingAction = -1;
							} else if (buyOptionKind1==2 && eventX >= buyButtonX && eventX <= buyButtonX + 90 && eventY >= buyButtonY
							&& eventY <= buyButtonY + 80) {
								
							
								pendingAction = -1;
							} else if (buyOptionKind1==3 && eventX >= 700.0F && eventX <= 770.0F && eventY >= 280.0F
									&& eventY <= 340.0F) {
								
								
								pendingAction = -1;
							} else if (buyOptionKind1==4 && eventX >= 410.0F && eventX <= 529.0F && eventY >= 290.0F
									&& eventY <= 340.0F) {
								
								
								pendingAction = -1;
							}
					} else if(dialogThreeActive && state==5){							
							// The bolt slot only responds while now is positive, the same guard
							// the in-race item buttons use.
							if(buyOptionKind2==1 && eventX >= boltBaseX && eventX <= boltBaseX + 90 && eventY >= boltBaseY
									&& eventY <= boltBaseY + 80 && now > 0L){							
									
									pendingAction = -1;
								
							} else if (buyOptionKind2==2 && eventX >= 700.0F && eventX <= 770.0F && eventY >= 280.0F
							&& eventY <= 340.0F) {
							
							
								pendingAction = -1;
							} else if (buyOptionKind2==3 && eventX >= 410.0F && eventX <= 529.0F && eventY >= 290.0F
									&& eventY <= 340.0F) {
								
								
								pendingAction = -1;
							}
					}
                    return;
                }
                // Buy panel. buyItemIndex 0..2 buy from ItemStore and 3..5 from DjItemStore, in
                // the order bomb, electric, boost. Electric costs 350 coins and the others 200.
                if (exitDialogOpen) {
                	System.out.println("is_ShowBuyITem");
					if (eventX >= buttonX2 && eventX <= buttonX2 + 120
							&& eventY >= baseY + 180 && eventY <= baseY + 180 + 50) {						
						switch (buyItemIndex) {
						case 0:
							// On success the new count is read back from the store, the panel
							// closes and the race resumes. Without enough coins, the same amount
							// goes to payDiamonds, and the panel and state stay as they are.
							if(GameState.hasCoins(200)){
								System.out.println("\u4e70\u5bfc\u5f39");
								Game.prepare();
								Game.useBomb(10);
								bombCount=ItemStore.getInstance().getCount(0);
								exitDialogOpen = false;
								state = 1;
							}else{								
								
								// PayManager is created on first use. All six cases share this
								// lazy creation.
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(200);
							}
							break;

						case 1:
							if(GameState.hasCoins(350)){
							System.out.println("\u4e70\u95ea\u7535");
							Game.prepare();
							Game.useElectric(10);
							electricCount=ItemStore.getInstance().getCount(1);
							exitDialogOpen = false;
							state = 1;
							}else{
								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(350);
							}
							break;

						case 2:
							if(GameState.hasCoins(200)){
								System.out.println("\u4e70\u52a0\u901f");
							Game.prepare();
							Game.useBoost(10);
							boostCount=ItemStore.getInstance().getCount(2);
							exitDialogOpen = false;
							state = 1;
							}else{								
								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(200);
							}
							break;
								
						case 3:
							if(GameState.hasCoins(200)){
								
								System.out.println("\u4e70\u5bfc\u5f39dj");
							Game.prepare();
							Game.useItemDj(0,10);
							bombCount=DjItemStore.getInstance().buy(0);
							exitDialogOpen = false;
							state = 1;
							}else{								
								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(200);
							}
							break;

						case 4:
							if(GameState.hasCoins(350)){
								
							System.out.println("\u4e70\u95ea\u7535dj");
							Game.prepare();
							Game.useItemDj(1,10);
							electricCount=DjItemStore.getInstance().buy(1);
							exitDialogOpen = false;
							state = 1;
							}else{			
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(350);
							}
							break;

						case 5:
							if(GameState.hasCoins(200)){
								
							System.out.println("\u4e70\u52a0\u901fdj");
							Game.prepare();
							Game.useItemDj(2,10);						
							boostCount=DjItemStore.getInstance().buy(2);
							exitDialogOpen = false;
							state = 1;
							}else{								
								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(200);
							}
							break;

						default:
							break;
						}						

                        buttonHighlighted = false;
                        
					} else {
                        buttonHighlighted = false;
                        
                    }
					
					// The 40×40 close icon sits 10 px below panelY. It resumes the race without
					// clearing exitDialogOpen.
					if (eventX >= closeX && eventX <= closeX + 40
							&& eventY >= panelY + 10 && eventY <= panelY + 10 + 40) {

						panelDirection = -1;
												
						state = 1;
						 
					}
                    closeSelected = false;                    

                    if (eventX >= closeButtonX&& eventX <= closeButtonX + 120
                            && eventY >= closeButtonY&& eventY <= closeButtonY + 50) {

                		MainActivity.servicePop();
    				}
                   
				}else if(blockedA){
					InfoPanel.onTouch(eventX, eventY);
				}else if(rankPanelShown){
					RankPanel.isTouchAllowed(eventX, eventY);
				}else if(blockedB){
					BonusPanel.isTouchAllowed(eventX, eventY);
				}
				else if (GameConfig.screenMode < 2){
					// OK button of the tutorial hint
					boolean okPressed = eventX >= 410.0F && eventX <= 529.0F && eventY >= 290.0F && eventY <= 340.0F;

					if (GameConfig.screenMode == 0) {
						
						// Only one stage step runs per touch. After a step such as 17→18, the
						// player must touch again to act on stage 18.
						if (TutorialScene.stage == 12 && okPressed) {
							TutorialScene.pendingAction = -1;
							} else if(TutorialScene.stage == 14 && okPressed){
							TutorialScene.pendingAction = -1;
							} else if(TutorialScene.stage ==9 && eventX >= 600.0F && eventX <= 725.0F && eventY >= 360.0F && eventY <= 460.0F){
								
								state = 1;
								TutorialScene.stage = 15;
								
							}else if (TutorialScene.stage ==16 && state==5 && okPressed) {
                            
							state = 1;
							TutorialScene.stage = 17;
							TutorialScene.cars[0].triggerEffect(8,20000);
							TutorialScene.stageStartTime = System.currentTimeMillis();
							
						} else if (TutorialScene.stage ==17 && state==5  && okPressed){
								
								TutorialScene.stage = 18;							
						}else if (eventX >= 10.0F && eventX <= 85.0F && eventY >= 165.0F
								&& eventY <= 245.0F && TutorialScene.stage ==18 && state==5 ) {
							
							state = 1;
							TutorialScene.cameraMoving = false;
							TutorialScene.playerCar.triggerEffect(4,10000);
							TutorialScene.stage = 19;

						}else if ( TutorialScene.stage ==111 && state==5  && okPressed){
								TutorialScene.cars[0].setAllVisible(false);
								TutorialScene.stage = 112;							
						}else if (TutorialScene.stage ==112 && state==5  && okPressed){
							
								TutorialScene.pendingAction = -1;							
						}else if (eventX >= 700.0F && eventX <= 770.0F
								&& eventY >= 280.0F && eventY <= 340.0F && TutorialScene.stage ==113 && state==5) {
							state = 1;
							TutorialScene.playerCar.triggerEffect(0, 5000);
							barrierActive = true;
							// The glow ends 36,000,000 ms (10 hours) after now.
							TutorialScene.playerCar.setGlowEndTime(now + 36000000L);
							TutorialScene.stage = 114;

						}else if ( TutorialScene.stage ==115 && state==5  && okPressed){							
								TutorialScene.pendingAction = -1;									
						}else if (eventX > 400.0F && eventX < 488.0F && eventY < 50.0F && TutorialScene.stage ==116 && state==5) {
							TutorialScene.pendingAction = -1;
						} else if (TutorialScene.stage ==119){
							// step 119 ignores touches
							}else if ( TutorialScene.stage ==121 && state==5  && okPressed){
								
								TutorialScene.pendingAction = -1;
															
						}else if(eventX >= TutorialScene.boltBaseX && eventX <= TutorialScene.boltBaseX + 90
								&& eventY >= TutorialScene.boltBaseY && eventY <= TutorialScene.boltBaseY + 80 && TutorialScene.stage == 122 && state==5) {

							
							state = 1;
							TutorialScene.playerCar.triggerEffect(11, 20000);
							TutorialScene.boltLocked = false;
							TutorialScene.stage = 123;
							
						}
					
						// These two checks run after the stage chain on every touch, whatever
						// stage matched above.
						if ((state == 3 || state == 2) && eventX >= 338.0F && eventX <= 480.0F
								&& eventY >= 405.0F && eventY <= 460.0F) {						
							
							TutorialScene.uiHandler.postDelayed(TutorialScene.uiRunnable, 10);
							
							TutorialScene.enterMenu();
							TutorialScene.world.removeAll();
							MemoryHelper.compact();
							GameMode.cacheCount = 0;	
							// clearPage is called ten times, each time after prepare.
							for(int i=0;i<10;i++){
								Game.prepare();
								Game.clearPage();
							}																											
							// Setting screenMode to 2 and stage to -1 keeps later touches out of
							// this tutorial branch.
							GameConfig.screenMode = 2;
							TutorialScene.stage = -1;				
							}
												
						// Skip button. It only works while the countdown is above -4, and it jumps
						// straight to the result state (3) at stage 127.
						if (eventX > 329.0F && eventX <= 496.0F
								&& eventY >= 400.0F && eventY <= 455.0F && TutorialScene.countdown>-4) {

							TutorialScene.countdown = 5;
							TutorialScene.now = 5L;
							TutorialScene.buttonLayout=1;
							state = 3;
							TutorialScene.stage = 127;
							
						}
				}
				else if (GameConfig.screenMode == 1) {
					
					if (GameState.tutorialStep == 28 && okPressed) {
						GameState.tutorialStep = 29;
						
				}else if (GameState.tutorialStep == 29 && okPressed) {
					GameState.tutorialStep = 210;
					state = 1;
					
					TutorialScene.countdown = -3;
				}else if (GameState.tutorialStep == 211 && okPressed){
					GameState.tutorialStep = 212;
					state = 1;
				}
												
					if(state == 3 || state == 2){
            		if (eventY >= 405.0F && eventY <= 460.0F && eventX >= 338.0F
							&& eventX <= 480.0F) {
                    
                        TutorialScene.raceStarted = false;
                        Log.w("-------", "\u4e0b\u4e00\u5173");
                        TutorialScene.world.removeAll();
                        GameState.introX = 5.0;
                        GameState.introY = 167.0;
                        GameState.introScale = 0.08;
                        
                        // stageIndex is capped at 9 so the page index chapterIndex*10+stageIndex
                        // stays inside the chapter's ten entries. Chapter 2, stage 3 reads page
                        // 23.
                        if(GameState.stageIndex<9)	GameState.stageIndex++;                       

                    GameConfig.currentImage = GameConfig.resourceLoader.load(((PageEntry) GameConfig.pageList.get(GameState.chapterIndex*10+GameState.stageIndex)).getImagePath());	
            
                    // The screen mode comes from the session's stage count. Any value of 2 or more
                    // leaves the tutorial branches.
                    GameConfig.screenMode = GameApp.getInstance().getSession().getStageCount();
           
                    
                    GameState.setPage(modeSingle);
                    }
            	}
			}
			}else if (GameState.itemPanelOpen) {
				// OK button of the item hint
				boolean okPressed = eventX >= 470.0F && eventX <= 589.0F && eventY >= 290.0F && eventY <= 340.0F;
                switch (GameState.itemPanelType) {
				case 17:
					// Types 17 and 20 dismiss on any touch. Types 18 and 23 also act on any touch,
					// without a hit test.
					pendingAction = -1;
					break;
				case 10:
					if (okPressed) {
						GameState.itemPanelOpen = false;
						state = 1;
						Game.prepare();
						Game.showPage(7);
					}
					break;

				case 11:
					if (okPressed) {

						Game.prepare();
						Game.showPage(8);
						GameState.itemPanelOpen = false;
						state = 1;
					}
					break;
				case 12:
					if (okPressed) {

						Game.prepare();
						Game.showPage(9);
						GameState.itemPanelOpen = false;
						state = 1;
					}
					break;
					
				case 18:
						Game.prepare();
						Game.showPage(11);
						GameState.itemPanelOpen = false;
						
						// Steering is switched on only after hint 18 is dismissed.
						SteerControl.active=true;
						
						state = 1;
					break;
					
				case 19:
					if (eventX >= 470.0F && eventX <= 589.0F
							&& eventY >= 320.0F && eventY <= 370.0F) {

						pendingAction =-1;
					}
					break;
					
				case 28:
					if (okPressed) {
						pendingAction =-1;
					}
					break;
					
				case 29:
					if (okPressed) {
						pendingAction =-1;
					}
					break;
					
					case 25:
					if (okPressed) {
					
						state=1;
						// The first item-use hint is recorded so that it can be read later through
						// the "isFirstUseItem" key.
						PreferenceStore.put("isFirstUseItem", true);
						GameState.itemPanelOpen = false;
					
					}
					break;
					
					case 20 :
						pendingAction =-1;

					break;
					
					case 21 :
						if (eventX >= 10.0F && eventX <= 85.0F && eventY >= 245.0F&& eventY <= 325.0F) {
							pendingAction =-1;
						}									
						break;
						
					case 22 :
						if (okPressed) {
							pendingAction =-1;
						}	
						break;
						
					case 23 : 
						
						GameState.itemPanelOpen = false;
						
						Game.prepare();
						Game.showPage(15);
						
						break;
						
				default:
                    break;
                }

				
			} else if (gameMode == MODE_PVP) {
						SteerControl.touch(eventX, eventY);
					}else if(gameMode == MODE_GUARD){
						AccelControl.handleTouch(eventX, eventY);
					} else if(gameMode == MODE_CHALLENGE){
						RaceScreen.isTouchAllowed(eventX, eventY);
				} else if (difficulty == 1) {
					RaceScreen2.isTouchAllowed(eventX, eventY);
				}else if (difficulty == 3 && state == 5) {
					CrashRaceScreen.isTouchAllowed(eventX, eventY);
					}
					else if (state == 1) {

					// Top strip (y < 50): the music toggle is at x 298..370, the other toggle at x
					// 400..488.
					if (eventY < 50.0F) {
						if (eventX > 298.0F && eventX < 370.0F) {
							toggleMusic();
						} else if (eventX > 400.0F && eventX < 488.0F) {
							GameState.zhongliPre = !GameState.zhongliPre;

							// The toggle is persisted and mirrored into soundOn as 1 or 0.
							PreferenceStore.put("Is_ZhongliPre", GameState.zhongliPre);
							if(GameState.zhongliPre){
								GameConfig.soundOn=1;
							}else{
								GameConfig.soundOn=0;
							}
                        }
                    }

					// Bomb slot. With stock, a bomb is used, through useItemPay in guard mode and
					// useItem otherwise. Without stock, startStage(0) runs.
					if (eventX >= buyButtonX&& eventX <= buyButtonX + 90
							&& eventY >= buyButtonY
							&& eventY <= buyButtonY + 80 && now > 0L) {
                    Game.prepare();
					Game.logEvent(StatEventKeys.clickItem, ""+SimInfo.getCarrier(context), "0");
					int purchased = 0;
                    // Bomb and electric share cooldownEnd. A bomb use blocks both for 1000 ms.
                    if (cooldownEnd < now) {
                    	Logger2.warn("price", GameApp.getInstance().getSession().getUid() + "--"+ItemCatalog.getInstance().get(0).getPrice());
                        if (bombCount > 0) {

							bombCount--;
							if (gameMode == MODE_GUARD) {

								Game.prepare();
								Game.useItemPay(0);
									
							}else{
										Game.prepare();
										Game.useItem(0);
							}
										purchased = 1;
							} else {

								startStage(0);
								}
                    }
									
                                if (purchased != 0) {
									// The cooldown is set and the effect applied only after an
									// item was actually used, not after startStage.
									cooldownEnd = now + 1000L;
									
									playerCar.triggerEffect(8, playerCar.getEffectDuration());
							}
							}
								
					if (eventX >= boltBaseX && eventX <= boltBaseX + 90 && eventY >= boltBaseY
										&& eventY <= boltBaseY + 80 && now > 0L) {
								Game.prepare();
								Game.logEvent(StatEventKeys.clickItem, ""+SimInfo.getCarrier(context), "1");
								int purchased = 0;
								if (cooldownEnd < now) {
									Logger2.warn("price", GameApp.getInstance().getSession().getUid() + "--"+ItemCatalog.getInstance().get(1).getPrice());
									if (electricCount > 0) {
										
										electricCount--;
										if (gameMode == MODE_GUARD) {
											Game.prepare();
											Game.useItemPay(1);
											
										}else{
											Game.prepare();
											Game.useItem(1);	
											
										}
											purchased = 1;
									} else {
											startStage(1);
										}
								}
										if (purchased != 0) {					
											advanceStage();
										}
								}

								if (eventX >= 700.0F && eventX <= 770.0F && eventY >= 280.0F && eventY <= 340.0F
										&& now > 0L) {
									Game.prepare();
									Game.logEvent(StatEventKeys.clickItem, ""+SimInfo.getCarrier(context), "2");
									// Boost has no cooldown. It is refused while a barrier is
									// already active, and the flag is set on use.
									if (!barrierActive) {
										if (boostCount > 0) {
											boostCount--;
											if(gameMode == MODE_GUARD){ 
												 Game.prepare();
												 Game.useItemPay(2);
																
											}else{
												 Game.prepare();
												 Game.useItem(2);
											}
											barrierActive = true;
											playerCar.triggerEffect(playerCar.getTrackId(),playerCar.getRank());
										} else {
											startStage(2);
										}
									}
								}

							}

				else if (state == 3 || state == 2) {
						System.out.println("Is_Click_Over"+rewardPending);
					// In difficulty 3 the crash screen takes result-state touches while it is
					// active, before the countdown check.
					if (difficulty == 3 && state == 2 && CrashRaceScreen.active2){
							CrashRaceScreen.isTouchAllowed(eventX, eventY);

					}else if (countdownFrames <= 0) {
						if (buyPending) {
								EventSender.play(SoundManager.GET_MONEY);
							
						} else if (gameOver2) {
							if (eventX >= buttonX2 + 120 && eventX <= buttonX2 + 120 + 120 && eventY >= baseY + dialogHeight + 20
									&& eventY <= baseY + dialogHeight + 20 + 50)
							{
								
								gameOver2 = false;
								buttonHighlighted = false;
							} else {
								buttonHighlighted = false;
							}
						} else if (rankListShown) {
							if(	GameConfig.rankMode==1){
                        	RankListPanel.onTouch(eventX, eventY);}
							else{
								PromoPanel.onTouch3(eventX,eventY);
							}						
							
						} else if (noticeShown) {
							if (eventX >= buttonX2 && eventX <= buttonX2 + 120 && eventY >= baseY + dialogHeight + 5
									&& eventY <= baseY + dialogHeight + 5 + 50) {
							
								noticeShown = false;
								buttonHighlighted = false;
							} else {
								
								buttonHighlighted = false;
							}
						} else if (rewardPending) {
							
							if(GameConfig.soundEnabled) {
								EventSender.soundPool.play((Integer) EventSender.soundIds.get(SoundManager.INCOME), 1.0F, 1.0F, 0, 0, 1.0F);
							}
							// Any touch collects a pending reward. The income sound plays only
							// when sound is enabled.
							rewardCollected = true;
							rewardPending = false;
							Game.prepare();
							Game.setBusy(true);
							
						} else if (buttonsShown) {

							// Result buttons are 140×55 at buttonY2. The exit button is at
							// buttonX, the rank button at +222 and the replay/next button at +444.
							// Exit and replay also require buttonsEnabled.
							if (eventX >= buttonX&& eventX <= buttonX + 140 && eventY >= buttonY2
									&& eventY <= buttonY2 + 55 && buttonsEnabled) {

								// Message codes 10 (exit), 11 (next) and 12 (replay) carry the
								// 1-based level number chapterIndex*10+stageIndex+1. Chapter 1,
								// stage 4 sends "15".
								MessageManager.getInstance().postMsg("10", (GameState.chapterIndex*10+GameState.stageIndex+1)+"", "", "0");
								
								world.removeAll();
								MemoryHelper.compact();
								GameMode.cacheCount = 0;		
								exitPressed = false;
								enterMenu();								
								
							} else {								
								exitPressed = false;
							}
							if(replayMode){
								if (eventX >= buttonX + 444&& eventX <= buttonX + 444+ 140 && eventY >= buttonY2
										&& eventY <= buttonY2 + 55 && buttonsEnabled) {

										raceStarted = false;
										loadNextStage();										
										Logger2.warn("-------", "\u91cd\u73a9");
										replayMode= false;
										replayPressed=false;

								} else {									
									replayPressed=false;
								}
							}
						else{
														
							// A touch in the bonus area opens the bonus panel by setting blockedB,
							// and it resets the result flags.
							if (BonusPanel.updateCars()) {
								if (eventX >= 595.0F && eventX <= 743.0F && eventY >= 105.0F && eventY <= 243.0F) {
									
									GameConfig.resultPending = true;
									resultShown = false;
									continueClicked = false;
									blockedB=true;
								}
							}
							
							// buttonLayout below 4 shows the next-stage button. Otherwise the rank
							// and replay buttons are shown.
							if (buttonLayout < 4) {
										
							// Level index 99 (chapter 9, stage 9) gets no next-stage button.
							if((GameState.chapterIndex*10+GameState.stageIndex)!=99){
									if (eventX >= buttonX + 444&& eventX <= buttonX + 444+ 140 && eventY >= buttonY2
											&& eventY <= buttonY2 + 55) {

										Logger2.warn("-------", "\u4e0b\u4e00\u5173");
										MessageManager.getInstance().postMsg("11", (GameState.chapterIndex*10+GameState.stageIndex+1)+"", "", "0");
										restartStage();
										button2Pressed = false;
										
									} else {										
										button2Pressed = false;
									}
								}

							} else{
								if(rankButtonShown){
									if (eventX >= buttonX + 222 && eventX <= buttonX +222+ 140
											&& eventY >= buttonY2&& eventY <= buttonY2+ 55) {
										
										// Opening the rank list from here sets replayIndex to 2
										// and the dialog height to 100.
										replayIndex = 2;
										dialogHeight = 100;
										rankListShown = true;
									}
			                    button3Pressed = false;
								}
								
								if (eventX >= buttonX + 444&& eventX <= buttonX + 444+ 140
										&& eventY >= buttonY2&& eventY <= buttonY2+ 55) {
									raceStarted = false;	
									
									MessageManager.getInstance().postMsg("12", (GameState.chapterIndex*10+GameState.stageIndex+1)+"", "", "0");
									loadNextStage();									
									
									Logger2.warn("-------", "\u91cd\u73a9");
								} 
								button4Pressed = false;
							}
							}
										}
							}
						}
					}
				}
			}

}
