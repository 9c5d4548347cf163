/*
 * Runs a ten-card lottery overlay whose state lives entirely in static fields, so only one lottery
 * can be on screen at a time. reset returns it to the picking stage and reads mode, so it belongs
 * before each showing. handleTouch picks a card, which fetches the prize list from LotteryManager
 * and starts a flip. drawHud, called once per frame, advances the flip, then the reveal of the
 * other nine cards, then the claim-stamp animations, and draws everything from those values. Once
 * all cards are revealed, confirm either claims at once through claimPrizes or starts a payment,
 * depending on mode.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.game.model.reward.RewardItem;
import com.game.model.ConfigProvider;
import com.game.lottery.LotteryManager;
import com.jallatro.data.Dispatcher;
import com.jallatro.purchase.PayManager;
import com.jallatro.purchase.PayProducts;
import com.jallatro.purchase.PayResultHandler;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.tools.TextDrawer;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class CardLotteryScreen extends RaceScene {

    /**
     * Top-left corner of card 0. Card i sits at column i % 5 and row i / 5 on a 125 by 140 pitch,
     * and both drawing and hit tests use a 123 by 136 box inside each cell.
     */
    static int cardOriginX = 90;
    static int cardOriginY = 88;
    /**
     * Top-left corners of the 150 by 56 cancel and confirm hit boxes, which are live only after
     * the reveal and before anything is claimed.
     */
    static int cancelButtonX = 202;
    static int cancelButtonY = 395;
    static int confirmButtonX = 455;
    static int confirmButtonY = 395;
    static String countText;
    /**
     * Set to -1 while the picked card's back shrinks, 1 while its front grows, and 0 once it has
     * settled.
     */
    static int flipDirection;
    /**
     * Scale of the picked card in tenths, so 10 is full size; drawHud's clamps keep the drawn
     * value within 0 to 10.
     */
    static float flipProgress;
    /**
     * Read from Game in reset. Mode 0 claims for free, 19 and 29 start a payment, and any other
     * value gets no confirm action and no header image.
     */
    static int mode;
    /**
     * Prize for each card index, fetched when a card is picked and null before that.
     */
    static List prizes;
    /**
     * Same scheme as flipDirection, but for the nine unpicked cards; it only starts once the
     * picked card has finished flipping.
     */
    static int revealDirection;
    static float revealProgress;
    static int selectedIndex;
    /**
     * Becomes -1 when the flip ends, which shrinks claimProgress from 20 to 10, so the picked
     * card's stamp settles from double to normal size.
     */
    static int claimDirection;
    /**
     * claimPrizes sets this to -1, starting the same 20-to-10 shrink on claimAllProgress for the
     * stamps on the other nine cards.
     */
    static int claimAllState;
    static float claimAllProgress;
    static boolean allClaimed;
    static int okButtonX;
    static int okButtonY;
    static {
        mode = 0;
        countText = "";
    }

    static{prizes = null;
        selectedIndex = -1;
        flipDirection = 0;
        revealDirection = 0;
        flipProgress = 0.0f;
        revealProgress = 10.0f;
        claimProgress = 20.0f;
        claimDirection = 0;
        claimAllState = 0;
        claimAllProgress = 20.0f;
        allClaimed = false;
        okButtonX = 350;
        okButtonY = 390;
    }

    /**
     * This field is declared after the static block that also assigns it, and Java runs
     * initialisers in textual order, so this 20f is the value that stands.
     */
    static float claimProgress = 20f;
    static void reset() {
        prizes = null;
        selectedIndex = -1;
        flipDirection = 0;
        revealDirection = 0;
        flipProgress = 0.0f;
        revealProgress = 10.0f;
        allClaimed = false;
        claimDirection = 0;
        claimAllState = 0;
        claimProgress = 20.0f;
        claimAllProgress = 20.0f;
        Game.getInstance();
        mode = Game.getLotteryMode();
    }


    /**
     * Takes screen coordinates. The grid is hit-tested only while selectedIndex is negative, so
     * only one card can ever be picked. A tap that picks a card cannot also hit a button, because
     * revealDirection is still 0 at that point.
     */
    public static void handleTouch(float x, float y) {
        
        // Cards are laid out in two rows of five
        if (selectedIndex < 0) {
            for (int idx = 0; idx < 10; idx++) {
                // Example: idx 7 is column 2, row 1, so its box spans x 340 to 463 and y 228 to
                // 364.
                if (x >= cardOriginX + idx % 5 * 125 && x <= cardOriginX + idx % 5 * 125 + 123 && y >= cardOriginY + idx / 5 * 140 && y <= cardOriginY + idx / 5
                        * 140 + 136) {
                    selectedIndex = idx;
                    flipDirection = -1;
                    flipProgress = 10f;
                    // Setting flipProgress to 10 first shows the back at full size, and drawHud
                    // then shrinks it toward 0.
                    prizes = LotteryManager.getInstance().getPrizes(selectedIndex);
                    break;
                }
            }
        }
        // Buttons respond only when the unpicked cards have grown back to full size.
        if (revealDirection > 0 && revealProgress >= 10f) {
            if (!allClaimed) {
                if (x >= cancelButtonX && x <= cancelButtonX + 150 && y >= cancelButtonY && y <= cancelButtonY + 56) {
                    // Closes the overlay without claiming anything.
                    cardLotteryShown = false;
                    return;
                }
                if (x >= confirmButtonX && x <= confirmButtonX + 150 && y >= confirmButtonY && y <= confirmButtonY + 56) {
                    if (mode == 0) {
                        claimPrizes(false);
                        return;
                    }
                    if (mode == 19) {
                        // PayManager is created lazily on the first paid confirm; later calls
                        // reuse it.
                        if (PayManager.instance == null) {
                            PayManager.instance = new PayManager();
                        }
                        // No prizes are claimed here. PayResultHandler is passed as the listener,
                        // along with 43, or 44 for mode 29.
                        PayManager.instance.startPaymentWithListener("", 14, PayProducts.itemKeys[14], PayResultHandler.getInstance(), 43);
                        return;
                    }
                    if (mode == 29) {
                        if (PayManager.instance == null) {
                            PayManager.instance = new PayManager();
                        }
                        PayManager.instance.startPaymentWithListener("", 15, PayProducts.itemKeys[15], PayResultHandler.getInstance(), 44);
                        return;
                    }
                }
            } else if (x >= okButtonX && x <= okButtonX + 150 && y >= okButtonY && y <= okButtonY + 56) {
                cardLotteryShown = false;
                return;
            }
        }
    }

    /**
     * Draws the prize of the card at index. Its entry in prizes decides the artwork, and an
     * unlisted prize type draws nothing.
     */
    private static void drawPrize(int index) {
        // drawHud calls this for every revealed card index from 0 to 9, so prizes needs an entry
        // for each of them.
        int type = ((RewardItem) prizes.get(index)).getType();
        String spriteName = "";
        switch (type) {
            case 5:
                spriteName = "cheku_car_" + index;
                // The car artwork is chosen by the reward amount.
                spriteName = "cheku_car_" + ((RewardItem) prizes.get(index)).getAmount();
                SpriteDrawer.drawImage(frameBuffer, spriteName, cardOriginX + index % 5 * 125 + 16, cardOriginY + index / 5 * 140 + 40, 93, 43, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti6", cardOriginX + index % 5 * 125 + 27, cardOriginY + index / 5 * 140 + 104, 0, 0, 255, false, null);
                break;
            case 3:
                SpriteDrawer.drawImage(frameBuffer, "jinbi_1_lite", cardOriginX + index % 5 * 125 + 20, cardOriginY + index / 5 * 140 + 20, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti2", cardOriginX + index % 5 * 125 + 27, cardOriginY + index / 5 * 140 + 104, 0, 0, 255, false, null);
                countText = "" + ((RewardItem) prizes.get(index)).getAmount();
                // Large coin amounts are shortened with integer division: 150000 becomes "15w" and
                // 123456 becomes "12w", while 99999 stays as it is.
                if (((RewardItem) prizes.get(index)).getAmount() > 99999) {
                    countText = ((RewardItem) prizes.get(index)).getAmount() / 10000 + "w";
                }
                drawPrizeCount("x" + countText, index);
                break;
            case 4:
                SpriteDrawer.drawImage(frameBuffer, "choujiang_zuanshi", cardOriginX + index % 5 * 125 + 15, cardOriginY + index / 5 * 140 + 22, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti3", cardOriginX + index % 5 * 125 + 27, cardOriginY + index / 5 * 140 + 104, 0, 0, 255, false, null);
                drawPrizeCount("x" + ((RewardItem) prizes.get(index)).getAmount(), index);
                break;
            case 9:
                // The item id picks both the item sprite and its caption; the caption is drawn
                // first.
                if (((RewardItem) prizes.get(index)).getItemId() == 0) {
                    spriteName = "choujiang_daodan";
                    SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti7", cardOriginX + index % 5 * 125 + 27, cardOriginY + index / 5 * 140 + 104, 0, 0, 255, false, null);
                } else if (((RewardItem) prizes.get(index)).getItemId() == 1) {
                    spriteName = "choujiang_sandian";
                    SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti4", cardOriginX + index % 5 * 125 + 27, cardOriginY + index / 5 * 140 + 104, 0, 0, 255, false, null);
                } else if (((RewardItem) prizes.get(index)).getItemId() == 2) {
                    spriteName = "choujiang_chongci";
                    SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti5", cardOriginX + index % 5 * 125 + 27, cardOriginY + index / 5 * 140 + 104, 0, 0, 255, false, null);
                }
                SpriteDrawer.drawImage(frameBuffer, spriteName, cardOriginX + index % 5 * 125 + 22, cardOriginY + index / 5 * 140 + 15, 0, 0, 255, false, null);
                drawPrizeCount("x" + ((RewardItem) prizes.get(index)).getAmount(), index);
                break;
        }
    }

    /**
     * Each glyph is 15 px wide. For "x500", the offset is 63 - 4 * 15 / 2 = 33, so the text spans
     * 33 to 93 on the card.
     */
    private static void drawPrizeCount(String text, int index) {
        // Centre the digits horizontally on the card
        int offsetX = 63 - text.length() * 15 / 2;
        SpriteDrawer.drawNumber(frameBuffer, text, cardOriginX + index % 5 * 125 + offsetX, cardOriginY + index / 5 * 140 + 79, "car4_choujiang_shuzi_", 15);
    }

    /**
     * This method both advances the animations and draws them, so animation speed follows the
     * frame rate. Each progress value moves by one before the clamps below, which undo any
     * overshoot in the same frame. As a result, the drawn card scales stay between 0 and 1, and
     * the stamps between 2 and 1.
     */
    public static void drawHud(GL10 gl) {

        SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_bg", 75, 50, 0, 0, 255, false, null);
        switch (mode) {
            case 0:
                SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti1", 295, 20, 0, 0, 255, false, null, 0.7f);
                break;
            case 19:
                SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti_tuhao", 295, 20, 0, 0, 255, false, null, 0.7f);
                break;
            case 29:
                SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_ziti_guibin", 295, 20, 0, 0, 255, false, null, 0.7f);
                break;
        }
        if (flipDirection == 1) {
            flipProgress += 1.0f;
        }
        if (flipDirection == -1) {
            flipProgress -= 1.0f;
        }
        if (revealDirection == 1) {
            revealProgress += 1.0f;
        }
        if (revealDirection == -1) {
            revealProgress -= 1.0f;
        }
        if (claimDirection == -1) {
            if (claimProgress > 10.0f) {
                claimProgress -= 1.0f;
            }
        }
        if (allClaimed && claimAllState == -1 && claimAllProgress > 10.0f) {
            claimAllProgress -= 1.0f;
        }

        // The picked card's front has reached full size. Stop it there, start the nine other cards
        // shrinking from 10, and start shrinking the picked card's stamp.
        if (flipDirection == 1 && flipProgress > 10.0f) {
            flipDirection = 0;
            flipProgress = 10.0f;
            revealDirection = -1;
            revealProgress = 10.0f;
            claimDirection = -1;
        }
        // The back has shrunk past 0, so the front now grows from 0. A whole flip takes about 22
        // frames: 11 to shrink and 11 to grow.
        if (flipDirection == -1 && flipProgress < 0.0f) {
            flipDirection = 1;
            flipProgress = 0.0f;
        }
        // The reveal is clamped at full size but revealDirection stays 1, and the button and
        // prompt checks rely on that.
        if (revealDirection == 1 && revealProgress > 10.0f) {
            revealProgress = 10.0f;
        }
        if (revealDirection == -1 && revealProgress < 0.0f) {
            revealDirection = 1;
            revealProgress = 0.0f;
        }
        for (int i = 0; i < 10; i++) {
            if (selectedIndex == i) {
                // Covers both the growing front (1) and the settled card (0); -1 still shows the
                // back.
                if (flipDirection >= 0) {
                    SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_kapai2", cardOriginX + i % 5 * 125, cardOriginY + i / 5 * 140, 123, 136, 255, true, null, flipProgress / 10f * 1.0f);
                    // The prize and stamp appear once the card reaches 10. On that first frame the
                    // stamp is drawn at double size, before claimDirection starts shrinking it.
                    if (flipProgress >= 10.0f) {
                        drawPrize(i);
                        SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_lingqu", cardOriginX + i % 5 * 125 - 8, cardOriginY + i / 5 * 140 - 6, 65, 61, 255, true, null, claimProgress / 10f * 1.0f);
                    }
                } else {
                    SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_kapai1", cardOriginX + i % 5 * 125, cardOriginY + i / 5 * 140, 123, 136, 255, true, null, flipProgress / 10f * 1.0f);
                }
            } else {
                // The unpicked cards show their prizes only after the reveal turns them face up;
                // their stamps appear only after claimPrizes.
                if (revealDirection > 0) {
                    SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_kapai2", cardOriginX + i % 5 * 125, cardOriginY + i / 5 * 140, 123, 136, 255, true, null, revealProgress / 10f * 1.0f);
                    if (revealProgress >= 10.0f) {
                        drawPrize(i);
                        if (allClaimed) {
                            SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_lingqu", cardOriginX + i % 5 * 125 - 8, cardOriginY + i / 5 * 140 - 6, 65, 61, 255, true,
                                    null, claimAllProgress / 10f * 1.0f);
                        }
                    }
                } else {
                    SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_kapai1", cardOriginX + i % 5 * 125, cardOriginY + i / 5 * 140, 123, 136, 255, true, null, revealProgress / 10f * 1.0f);
                }
            }
        }
        // The prompt depends on the stage: nothing picked yet, all claimed, or fully revealed. No
        // prompt is drawn while the cards are animating.
        if (selectedIndex < 0) {
            TextDrawer.drawText(gl,
                    "\u8bf7\u9009\u62e9\u4e00\u5f20\u5361\u724c\uff0c\u8d62\u53d6\u5176\u4e2d\u7684\u5956\u52b1!", 250, 365, 22, 8);
        } else if (allClaimed) {
            TextDrawer.drawText(gl,
                    "\u60a8\u5df2\u9886\u53d6\u5168\u90e8\u5956\u52b1\uff01", 340, 365, 22, 8);
        } else if (revealDirection > 0 && revealProgress >= 10f) {
            if (mode == 0) {
                TextDrawer.drawText(gl,
                        "\u60a8\u53ef\u4ee5\u4e00\u952e\u514d\u8d39\u9886\u53d6\u5168\u90e8\u5956\u52b1!", 290, 365, 22, 8);
            } else {
                TextDrawer.drawText(gl,
                        "\u60a8\u53ef\u4ee5\u4e00\u952e\u8d2d\u4e70\u5168\u90e8\u5956\u52b1,\u603b\u4ef7\u503c\u9ad8\u8fbe", 190, 365, 22, 8);
                LotteryManager.getInstance();
                // The total for the whole prize list is drawn between the two fixed texts.
                TextDrawer.drawText(gl, "" + LotteryManager.getTotalPrice(prizes), 520, 365, 29, 38);
                TextDrawer.drawText(gl, "\u5143!", 610, 366, 22, 8);
            }
        }
        if (revealDirection > 0 && revealProgress >= 10f) {
            if (allClaimed) {
                SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", okButtonX, okButtonY, 0, 0, 255, false, null);
            } else {
                SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_button_quxiao_nomal", cancelButtonX, cancelButtonY, 0, 0, 255, false, null);
                // The confirm sprite name is built from mode, e.g. mode 19 gives
                // "car4_choujiang_button_19_nomal".
                SpriteDrawer.drawImage(frameBuffer, "car4_choujiang_button_" + mode + "_nomal", confirmButtonX, confirmButtonY, 0, 0, 255, false, null);
            }
        }
    }

    /**
     * paid selects which of Game's claim markers is called. LotteryManager then receives the whole
     * prize list, and the config is dispatched afterwards.
     */
    public static void claimPrizes(boolean paid) {
        if (!paid) {
            Game.getInstance();
            Game.markFreeClaim();
        } else {
            Game.getInstance();
            Game.markPaidClaim();
        }
        LotteryManager.getInstance();
        LotteryManager.claimPrizes(prizes);
        Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
        // Starts the stamp animation on the other cards. allClaimed swaps the prompt and buttons
        // to the single OK button.
        claimAllState = -1;
        allClaimed = true;
    }

    /**
     * All state and behaviour are static, so an instance only satisfies RaceScene's constructor.
     */
    protected CardLotteryScreen() {
        super(null, null);
    }
}
