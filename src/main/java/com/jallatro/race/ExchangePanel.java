/*
 * Renders and drives a token-exchange screen: a scrollable three-column grid of nine offers, a
 * rules popup and a purchase-confirmation popup, each with its own draw, text-draw and touch
 * handlers. All state lives in static fields shared by those handlers. Touch-down sets press
 * flags, the draw methods show a pressed button at 0.9 scale, and touch-up clears the flags.
 * itemsListY is the grid's scroll position and is used by drawing and hit-testing alike.
 * selectedIndex carries the tapped offer into the confirm popup. Popups open by setting
 * GameState.subScene and changing to state 18.
 */
package com.jallatro.race;

import android.widget.Toast;

import com.a.app.Game;
import com.game.model.ConfigProvider;
import com.game.progress.RankManager2;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.data.Dispatcher;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

public final class ExchangePanel extends GameState {
	
	/**
	 * Incremented once per drawPanel call and used only to pick the go button's animation frame.
	 */
	private static int frameCount;
	
	/**
	 * Shown by drawPanelText after the header, joined to totalText by "~".
	 */
	public static String startText;

	public static String totalText;

	/**
	 * Y of the last touch inside the list area; 0 means no reference yet, and onPanelTouchUp
	 * resets it to 0.
	 */
	private static float lastTouchY = 0;

	private static boolean cancelPressed = false;

	private static boolean confirmPressed = false;

	private static boolean closePressed = false;

	private static boolean goPressed = false;

	/**
	 * Offer picked in the grid; it indexes priceLabels in drawConfirmText and itemPrices and the
	 * reward switch in onConfirmTouchUp.
	 */
	private static int selectedIndex = 0;

	/**
	 * Set only when offer 0 unlocks car 6 in onConfirmTouchUp; drawPanel then stops showing the
	 * substitute art on the sold-out tile.
	 */
	private static boolean carRedeemed;

	/**
	 * Top of the first grid row, with rows 150 apart; onPanelTouchMove clamps it to -50..140, so
	 * 140 is unscrolled.
	 */
	private static int itemsListY = 140;

	private static boolean rulesPressed = false ;

	private static boolean rulesOkPressed;

	/**
	 * Set when a move actually scrolled the list; onPanelTouchUp then skips the close, rules and
	 * tile taps for that gesture.
	 */
	private static boolean dragged = false;

	private static final String itemImageNames[] = {"cheku_car_6", "jinbi_3_lite",
		"car_tangguowutanchuang_huojiandan", "car_tangguowutanchuang_zuanshi", "cheku_car_4",
		"jinbi_3_lite", "car_tangguowutanchuang_chongci", "car_tangguowutanchuang_zuanshi",
		"car_tangguowutanchuang_shandian"};

	/**
	 * Two entries per offer: index*2 is the sprite's x offset inside its tile and index*2+1 its y
	 * offset, e.g. offer 2 uses 70 and 35.
	 */
	private static final int itemOffsets[] = {20, 30, 70, 35, 70, 25, 40,
		30, 10, 35, 70, 35, 70, 25, 40, 30, 70, 25};

	/**
	 * Must stay in the same order as itemPrices, e.g. index 4 is 1099 in both; this array is only
	 * displayed, and itemPrices is what is charged.
	 */
	private static final String priceLabels[] = {
			    "X3999", "X199", "X99", "X499", "X1099", "X299",
				"X119", "X1199", "X149"};

	private static final int itemPrices[] = {3999, 199, 99, 499, 1099, 299, 119, 1199, 149 };

	private static final String itemNames[] = new String[]{
		"阿斯顿X1永久", "10000金币", "火箭弹X3", "200钻石",
		"捷豹试用X10关", "50000金币", "冲刺X5", "900钻石", "闪电霹雳X4"};

	/**
	 * All members are static, so the instance only satisfies GameState's constructor.
	 */
	protected ExchangePanel() {
		super(null, null);
	}

	/**
	 * Draws back to front: background, HUD, base frame, the nine tiles, then the diban1 and diban2
	 * layers on top of the tiles, followed by the header icons and buttons.
	 */
	public static void drawPanel() {
		//background
		SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800,
				480, 255, false, null);
		StageSelectScreen.drawHud();
		SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_diban0",
				0, 0, 0, 0, 255, false, null);
		//item layer
		for (int i = 0; i < 9; i++) {
			// Offers 0 and 4 depend on a Game offer state: state 0 draws them as limited, and any
			// other state draws them as sold out. The alternative art is used when ConfigProvider
			// already finds car 6 or car 4.
			switch (i) {
			case 0:
				if(Game.getInstance().getAstonOfferState()==0) {
					if(ConfigProvider.getInstance().findCar(6)!=null){
					   drawItem(true/*limited*/, false/*sold out*/, i, true);
					}else{
					   drawItem(true, false, i, false);
					}
				} else {
					// After a redemption in this session, carRedeemed keeps the normal art on the
					// sold-out tile even though car 6 is now found.
					if(ConfigProvider.getInstance().findCar(6)!=null&&!carRedeemed) {
					   drawItem(false, true, i, true);
					}else{
					   drawItem(false, true, i, false);
					}
				}
				break;
			case 4:
				if(Game.getInstance().getJaguarOfferState()==0) {
					if(ConfigProvider.getInstance().findCar(4)!=null){
					   drawItem(true,false,i,true);
					} else {
					   drawItem(true,false,i,false);
					}
				} else {
					if(ConfigProvider.getInstance().findCar(4)!=null) {
					   drawItem(false,true,i,true);
					} else {
					   drawItem(false,true,i,false);
					}
				}
				break;
			default:
			   drawItem(false, false, i,false);//normal
			}
		}
		SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_diban1",
				0, 0, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_diban2",
				0, 395, 0, 0, 255, false, null);
		//icon
		SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_tangguo",
				10, 40, 0, 0, 255, false, null);
		//close button
		if(closePressed) {
			SpriteDrawer.drawImage(frameBuffer,  "car_yousheng_x",
					750, 40, 0, 0, 255, false, null,0.9f);
		}else {
			SpriteDrawer.drawImage(frameBuffer,  "car_yousheng_x",
					750, 40, 0, 0, 255, false, null);
		}
		//Sugar
		SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_tangguo",
				230, 100, 0, 0, 255, false, null,0.7f);
		//rules
		if(ExchangePanel.rulesPressed) {
			SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_guize",
					677, 100, 0, 0, 255, false, null,0.9f);
		}else {
			SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_guize",
					677, 100, 0, 0, 255, false, null);
		}
		frameCount++;
		//ok button
		if(goPressed) {
			// The frame cycles 0..4 and each frame lasts 10 draws, e.g. frameCount 37 gives 37/10
			// = 3, so "anniu3".
			SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_anniu"+String.valueOf((frameCount/10)%5),
					292, 388, 0, 0, 255, false, null,0.9f);
		} else {
			SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_anniu"+String.valueOf((frameCount/10)%5),
					292, 388, 0, 0, 255, false, null);
		}
	}

	/**
	 * Only records state; every action happens on touch-up. Each button flag is recomputed from
	 * this point, so a press elsewhere clears it.
	 */
	public static void onPanelTouchDown(float x, float y) {
		// A press outside the list area leaves lastTouchY unchanged, which after a touch-up is 0,
		// so the first move there only sets a reference.
		if ((x > 0.0F) && (y > 140.0F)
				&& (x < 770.0F) && (y < 400.0F)) {
			ExchangePanel.lastTouchY = y;
		}

		if ((x > 750.0F) && (y > 40.0F) && (x < 781.0F)
				&& (y < 72.0F)) {
			ExchangePanel.closePressed = true;
		} else {
			ExchangePanel.closePressed = false;
		}

		if ((x > 677.0F) && (y > 100.0F) && (x < 775.0F)
				&& (y < 134.0F)) {
			ExchangePanel.rulesPressed = true;
		} else {
			ExchangePanel.rulesPressed = false;
		}

		if ((x > 292.0F) && (y > 388.0F) && (x < 496.0F)
				&& (y < 478.0F)) {
			ExchangePanel.goPressed = true;
		} else {
			ExchangePanel.goPressed = false;
		}
	}

	/**
	 * Repeats drawItem's grid maths so that each label lands on its tile, and hides a label once
	 * its tile scrolls out of the visible band.
	 */
	public static void drawPanelText(GL10 gl) {
		TextDrawer.drawText(gl, "X " + Game.getInstance().getTokenCount(),
				60, 49,24,8);
		TextDrawer.drawText(gl, "收集" + "   " + "兑换奖品" + "  " + startText
				+ "~" + totalText, 185, 106,24,8);

		for (int i = 0; i < 9; i++) {
			// E.g. i = 5 gives column 2 and row 1, so x = 532 and y = itemsListY + 150, which is
			// 290 when unscrolled.
			int itemX = (i % 3 ) * 250 + 32;
			int itemY = itemsListY
					+ (150 * (i / 3));

			// The price line at itemY+120 is drawn only while it lies between 140 and 390. For
			// example, with itemsListY at -50, row 2 has itemY 250, so its price at 370 shows;
			// unscrolled, that row's itemY is 440 and its price is hidden.
			if (itemY + 118 > 140 && itemY + 120 < 390) {
				if (i == 0) {
					// Offers 0 and 4 show a price only while their offer state is 0, so sold-out
					// tiles have no price.
					if (Game.getInstance().getAstonOfferState() == 0) {
						ConfigProvider.getInstance().findCar(6);
						TextDrawer.drawText(
								gl,
								priceLabels[i],
								itemX + 105, itemY + 120,20,8);
					}
				} else if (i == 4) {
					if (Game.getInstance().getJaguarOfferState() == 0) {
						ConfigProvider.getInstance().findCar(4);
						TextDrawer.drawText(
								gl,
								priceLabels[i],
								itemX + 105, itemY + 120,20,8);
					}
				} else {
					TextDrawer.drawText(
							gl,
							priceLabels[i],
							itemX + 105, itemY + 120,20,8);
				}
			}
			// The name line at itemY+3 is drawn only between 140 and 400, so row 0's name
			// disappears as soon as the list scrolls up.
			if (itemY + 3 > 140 && itemY + 3 < 400) {

				if (i == 0) {
					if (Game.getInstance().getAstonOfferState() == 0) {
						// When the car is already found, the substitute-reward text is shown
						// instead; it matches the branch of onConfirmTouchUp that grants 3000
						// diamonds.
						if (ConfigProvider.getInstance().findCar(6) != null) {
							TextDrawer.drawText(gl, "3000钻石",
									itemX + 105, itemY + 3, 20, -11202048);
						} else {
							TextDrawer.drawText(gl, itemNames[i],
									itemX + 105, itemY + 3, 20, -11202048);
						}
					}
				} else if (i == 4) {
					if (Game.getInstance().getJaguarOfferState() == 0) {
						if (ConfigProvider.getInstance().findCar(4) != null) {
							TextDrawer.drawText(gl, "1000000金币",
									itemX + 105, itemY + 3, 20, -11202048);
						} else {
							TextDrawer.drawText(gl, itemNames[i],
									itemX + 105, itemY + 3, 20, -11202048);
						}
					}
				} else {
					TextDrawer.drawText(gl,
							itemNames[i],
							itemX + 105, itemY + 3,20,-11202048);
				}
			}

		}
	}

	/**
	 * A sold-out tile uses frame kuang1, with kuang2 and the yishouchu stamp drawn after the item
	 * sprite. A limited badge appears only on the normal kuang0 frame.
	 */
	private static void drawItem(boolean limited, boolean soldOut,
			int index, boolean alternative) {
		int tileX = (index % 3) * 250 + 32;
		int tileY = itemsListY + (150 * (index / 3));

		if (soldOut) {
			SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_kuang1",
					tileX, tileY, 0, 0, 255, false, null);
		} else {
			SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_kuang0",
					tileX, tileY, 0, 0, 255, false, null);

			if (limited) {
				SpriteDrawer.drawImage(frameBuffer,
						"car_tangguowutanchuang_xiangou", tileX, tileY,
						0, 0, 255, false, null);
			}
		}
		SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_tangguo",
				tileX + 60, tileY + 110, 0, 0, 255, false, null,0.7f);
		// Offer 0 borrows offer 3's sprite and offsets (entries 6 and 7), and offer 4 borrows
		// offer 1's sprite and offsets (entries 2 and 3). Other indexes draw no sprite when
		// alternative is true, and only 0 and 4 are ever passed true.
		if (alternative) {
			if(index == 0) {
				SpriteDrawer.drawImage(frameBuffer,  itemImageNames[3],
					    tileX + itemOffsets[6], tileY + itemOffsets[7], 0, 0, 255, false, null,0.7f);
			} else if(index == 4) {
                SpriteDrawer.drawImage(frameBuffer,  itemImageNames[1],
				    tileX + itemOffsets[2], tileY + itemOffsets[3], 0, 0, 255, false, null,1.1f);
			}
		} else {
			// Offers 1 and 5 are drawn at 1.1 scale and all others at 0.7.
			if(index == 1) {
			    SpriteDrawer.drawImage(frameBuffer, itemImageNames[index],
			    	tileX + itemOffsets[index * 2], tileY + itemOffsets[index * 2 + 1], 0, 0, 255, false,
			    	null,1.1f);
			} else if (index == 5){
				SpriteDrawer.drawImage(frameBuffer, itemImageNames[index],
				    tileX + itemOffsets[index * 2], tileY + itemOffsets[index * 2 + 1], 0, 0, 255, false,
				    null,1.1f);
			} else {
				SpriteDrawer.drawImage(frameBuffer, itemImageNames[index],
				    tileX + itemOffsets[index * 2], tileY + itemOffsets[index * 2 + 1], 0, 0, 255, false, null,0.7f);
			}
		}
		if (soldOut) {
			SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_kuang2", tileX,
					tileY, 0, 0, 255, false, null);
			SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_yishouchu",
					tileX + 10 + 30, tileY + 20, 0, 0, 255, false, null);
		}
	}

	/**
	 * Redraws the whole panel, then darkens it with black_bg before the dialog; drawConfirmText
	 * adds the text separately.
	 */
	public static void drawConfirm() {
		drawPanel();
		SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800,
				480, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 200, 150, 450, 200, 255,
				false, null);
		SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi", 125, 80, 0, 0, 255,
				false, null);
		SpriteDrawer.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", 406,
				220, 0, 0, 255, false, null);
		if(cancelPressed) {
			SpriteDrawer.drawImage(frameBuffer,
					"car_tangguowutanchuang_querentanchuang_quxiao",
					327, 306, 0, 0, 255, false, null,0.9f);
		} else {
			SpriteDrawer.drawImage(frameBuffer,
					"car_tangguowutanchuang_querentanchuang_quxiao",
					327, 306, 0, 0, 255, false, null);
		}
		if (confirmPressed) {
			SpriteDrawer.drawImage(frameBuffer,
					"car_tangguowutanchuang_querentanchuang_queding",
					506, 306, 0, 0, 255, false, null,0.9f);
		} else {
			SpriteDrawer.drawImage(frameBuffer,
					"car_tangguowutanchuang_querentanchuang_queding",
					506, 306, 0, 0, 255, false, null);
		}

	}

	/**
	 * On a release that was not a drag, the close button changes to state 6, rules opens subScene
	 * 29, and a tile opens confirmation as subScene 30 if enough tokens are held. The close and
	 * rules branches return before the final resets.
	 */
	public static void onPanelTouchUp(float x, float y) {
		if (dragged == false) {
			if ((x > 750.0F) && (y > 40.0F)
					&& (x < 781.0F) && (y < 72.0F)) {
				GameState.changeState(6);
				ExchangePanel.closePressed = false;
				return;
			} else {
				ExchangePanel.closePressed = false;
			}

			if ((x > 677.0F) && (y > 100.0F)
					&& (x < 775.0F) && (y < 134.0F)) {
				GameState.subScene = 29;
				GameState.changeState(18);
				ExchangePanel.rulesPressed = false;
				return;
			} else {
				ExchangePanel.rulesPressed = false;
			}

			for (int i = 0; i < 9; i++) {
				int tileX = (i % 3) * 250 + 32;
				int tileY = itemsListY + (150 * (i / 3));

				// A tile is hit only if its bottom edge (tileY+145) lies between 140 and 400 and
				// the point is inside its 231x145 box. Unscrolled, row 1 has its bottom at 435, so
				// it cannot be tapped until the list scrolls up. Tiles never overlap, so at most
				// one can match.
				if ((tileY + 145 <= 140) || (tileY + 145 >= 400) || (x <= tileX)
						|| (x >= tileX + 231) || (y <= tileY)
						|| (y >= tileY + 145)) {
					continue;
				}
				// Offers 0 and 4 ignore taps unless their offer state is 0. With too few tokens a
				// toast is shown, and selectedIndex is left unchanged.
				if (i == 0) {
					if (Game.getInstance().getAstonOfferState() == 0) {
						if (Game.getInstance().getTokenCount() >= itemPrices[i]) {
							selectedIndex = i;
							GameState.subScene = 30;
							GameState.changeState(18);
						} else {
							Toast.makeText(MainActivity.context, "粽子不足",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					if (i == 4) {
						if (Game.getInstance().getJaguarOfferState() == 0) {
							if (Game.getInstance().getTokenCount() >= itemPrices[i]) {
								selectedIndex = i;
								GameState.subScene = 30;
								GameState.changeState(18);
							} else {
								Toast.makeText(MainActivity.context, "粽子不足",
										Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						if (Game.getInstance().getTokenCount() >= itemPrices[i]) {
							selectedIndex = i;
							GameState.subScene = 30;
							GameState.changeState(18);
						} else {
							Toast.makeText(MainActivity.context, "粽子不足",
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}

		}
		// The go button is checked even after a drag.
		if ((x > 292.0F) && (y > 388.0F) && (x < 496.0F)
				&& (y < 478.0F)) {
			// GameConfig.sceneCatalog is created before the state change, for the screen that state 11 opens.
			if(GameConfig.sceneCatalog ==null){
				GameConfig.sceneCatalog = new SpriteAnimData();
			}
			GameState.changeState(11);
			// Selects the stage whose index equals the number of unlocked stages, after switching
			// to state 11.
			StageSelectScreen.selectStage(
					RankManager2.getInstance().getUnlockedStages().size());

		}
		goPressed = false;
		dragged = false;
		lastTouchY = 0;
	}

	public static void drawConfirmText(GL10 gl) {

        // The run of spaces leaves a gap inside the question; the price label is drawn into it at
        // x 440.
        TextDrawer.drawText(gl, "是否花费【"
				+ "        "   + "】购买？",275, 220,30,8);

		TextDrawer.drawText(gl, priceLabels[selectedIndex],
				440, 222,30,8);

	}

	/**
	 * Draws the panel under a darkening layer, then the rules window and its OK button;
	 * drawRulesText supplies the text.
	 */
	public static void drawRules() {
		drawPanel();
		SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800,
				480, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer,  "car_tangguowutanchuang_guizetanchuang",77, 38, 0, 0, 255, false, null);
		if(rulesOkPressed) {
			SpriteDrawer.drawImage(frameBuffer,
					"car_tangguowutanchuang_quding",
					527, 388, 0, 0, 255, false, null,0.9f);
		} else {
			SpriteDrawer.drawImage(frameBuffer,
					"car_tangguowutanchuang_quding",
					527, 388, 0, 0, 255, false, null);
		}
	}

	/**
	 * Moves of one pixel or less do not scroll. The clamp runs on every move inside the area, e.g.
	 * with itemsListY at -40, a drag of -30 pixels gives -70, which is clamped to -50.
	 */
	public static void onPanelTouchMove(float x, float y) {
		if ((x > 20.0F) && (y > 140.0F)
				&& (x < 770.0F) && (y < 470.0F)) {
			// lastTouchY follows every move event, so a drag made of sub-pixel steps never
			// scrolls. It is 0 after a press outside the list area, and that first move only
			// sets it.
			float delta = ExchangePanel.lastTouchY == 0 ? 0 : y - ExchangePanel.lastTouchY;
			ExchangePanel.lastTouchY = y;

			if ((delta > 1.0F) || (delta < -1.0F)) {
				// itemsListY is an int, so the compound assignment truncates: 140 + (-2.7) becomes
				// 137.
				itemsListY += delta;
				dragged = true;
			}

			if (itemsListY > 140) {
				itemsListY = 140;
			} else {
				if (itemsListY < -50)
					itemsListY = -50;
			}
		}
	}

	/**
	 * Continuation lines are indented to x 323, and all lines are spaced 30 pixels apart.
	 */
	public static void drawRulesText(GL10 gl) {
		TextDrawer
				.drawText(gl,
						"1) 在活动期间参与职业生涯模式就可以",
						294, 133,20,8);

		TextDrawer.drawText(gl, "获得兑换物", 323, 163, 20, 8);

		TextDrawer
				.drawText(gl, "2) 赛道上会有粽子（兑换物）生成", 294,
						193, 20, 8);

		TextDrawer.drawText(gl, "3) 当收集够兑换物数量就可兑换物品",
				294, 223,20,8);

		TextDrawer
				.drawText(gl, "4) 活动结束后会清空所有的兑换物，要",
						294, 253,20,8);

		TextDrawer.drawText(gl, "及时兑换心仪的商品", 323, 283, 20, 8);

		TextDrawer
				.drawText(gl, "5) 活动到期后，兑换物就会消失，请及",
						294, 313,20,8);

		TextDrawer.drawText(gl, "时兑换", 323, 343,20,8);
	}

	/**
	 * The cancel and OK buttons are both 98x35 at y 306, with x ranges 327..425 and 506..604 that
	 * do not overlap.
	 */
	public static void onConfirmTouchDown(float x, float y) {
		if ((x > 327.0F) && (y > 306.0F)
				&& (x < 425.0F) && (y < 341.0F)) {
			cancelPressed = true;
		} else {
			cancelPressed = false;
		}
		if ((x > 506.0F) && (y > 306.0F)
				&& (x < 604.0F) && (y < 341.0F)) {
			confirmPressed = true;
		} else {
			confirmPressed = false;
		}
	}

	/**
	 * Cancel returns to subScene 28. OK deducts itemPrices[selectedIndex] by adding a negative
	 * amount, then grants the reward chosen by index.
	 */
	public static void onConfirmTouchUp(float x, float y) {
		if ((x > 327.0F) && (y > 306.0F)
				&& (x < 425.0F) && (y < 341.0F)) {
			GameState.subScene = 28;
			GameState.changeState(18);
		}
		cancelPressed = false;
		if ((x > 506.0F) && (y > 306.0F)
				&& (x < 604.0F) && (y < 341.0F)) {
			Game.getInstance().addTokens(-itemPrices[selectedIndex]);

			switch (selectedIndex) {
			case 1:
				Game.getInstance().addCoins(10000);
				break;
			case 2:
				Game.getInstance().addItem(0, 3);
				break;
			case 3:
				Game.getInstance().addDiamonds(200);
				break;
			case 5:
				Game.getInstance().addCoins(50000);
				break;
			case 6:
				Game.getInstance().addItem(2, 5);
				break;
			case 7:
				Game.getInstance().addDiamonds(900);
				break;
			case 8:
				Game.getInstance().addItem(1, 4);
				break;
			// If car 6 is already found, the offer grants 3000 diamonds instead. Otherwise it
			// unlocks the car, dispatches the updated config, sets the offer state to 1 so the
			// tile shows as sold out, and marks carRedeemed.
			case 0:
				if (ConfigProvider.getInstance().findCar(6) != null) {
					Game.getInstance().addDiamonds(3000);
				} else {
					Game.getInstance().unlockCar(6);
					Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
					Game.getInstance().setAstonOfferState(1);
					carRedeemed = true;
				}
				break;
			// If car 4 is already found, the offer grants 1000000 coins instead. Otherwise it sets
			// the offer state to 1 and adds 10 trial levels.
			case 4:
				if (ConfigProvider.getInstance().findCar(4) != null) {
					Game.getInstance().addCoins(1000000);
				} else {
					Game.getInstance().setJaguarOfferState(1);
					Game.getInstance().addTrialLevels(10);
				}
				break;
			}
			Toast.makeText(MainActivity.context, "兑换成功！", Toast.LENGTH_SHORT)
					.show();
			// Both reward paths end by returning to subScene 28 in state 18.
			GameState.subScene = 28;
			GameState.changeState(18);
		}
		confirmPressed = false;
	}

	public static void onRulesTouchDown(float x, float y) {
		if ((x > 527.0F) && (y > 388.0F)
				&& (x < 663.0F) && (y < 436.0F)) {
			rulesOkPressed = true;
		} else {
			rulesOkPressed = false;
		}
	}

	/**
	 * Only a release inside the 136x48 OK box closes the rules popup, whatever the touch-down hit.
	 */
	public static void onRulesTouchUp(float x, float y) {
		if ((x > 527.0F) && (y > 388.0F)
				&& (x < 663.0F) && (y < 436.0F)) {
			GameState.subScene = 28;
			GameState.changeState(18);
		}
		rulesOkPressed = false;
	}
}
