/*
 * Draws the stage-selection screen and turns touches on it into selection, scrolling, purchase and
 * state changes. draw() builds each frame: the background and top bar, the selected stage's panel,
 * a horizontal strip of 100 stage buttons, arrows, the start button, and a lock dialog when the
 * selected stage is not unlocked. Touch input arrives through updateHoverState while pressing,
 * handleTouch on release and dragLevels while dragging. All of these share static state:
 * levelScrollX positions the strip, currentLevel and GameState.stageIndex pick the shown stage,
 * and stageSelected marks the highlighted button. A tap selects a button only if updateHoverState
 * saw the same button first, so a hover call has to come before the release.
 */
package com.jallatro.race;

import android.widget.Toast;

import com.a.app.Game;
import com.a.app.GameApp;
import com.game.model.stage.StageConfig;
import com.game.progress.RankManager2;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.data.Dispatcher;
import com.jallatro.data.TextProvider;
import com.jallatro.purchase.PayManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every member is static, so the screen's state persists between entries without an instance
 * holding it.
 */
public final class StageSelectScreen extends GameState {

    // 布局坐标
    private static int backButtonX = 10;
    private static int backButtonY = 6;
    private static int energyBarX = 85;
    private static int energyBarY = 48;
    private static int goldPanelX = 273;
    private static int goldPanelY = 10;
    public static int diamondPanelX = 490;
    public static int diamondPanelY = 10;
    /**
     * The top-left corner of a 45 by 45 hit box, used by both updateHoverState and handleTouch;
     * the sprite itself is drawn 4 px lower.
     */
    public static int addEnergyX = 452;
    public static int addEnergyY = 14;
    public static int addDiamondX = 672;
    public static int addDiamondY = 14;
    /**
     * Top-left corner of the 75 by 45 hit box that both the hover and release checks use.
     */
    public static int menuButtonX = 710;
    public static int menuButtonY = 11;

    // 左侧关卡信息区
    private static int panelX = 16;
    private static int panelY = 89;

    // 右侧目标区
    private static int targetPanelX = 541;
    private static int targetPanelY = 127;

    // 关卡列表
    private static int reservedX = 0;
    private static int levelBarY = 372;
    /**
     * X of the first stage button; button i sits at levelScrollX + i * 114 and is 105 px wide.
     * Dragging keeps it between -10861 and 81. At -10861, the last button (i = 99) starts at
     * -10861 + 11286 = 425 and ends at 530, just inside the strip's 534 px touch limit.
     */
    private static int levelScrollX = 81;
    /**
     * Top of the stage buttons; hit tests treat each button as 80 px tall from here.
     */
    private static int levelY = 388;

    // 滚动箭头
    private static int leftArrowX = 10;
    private static int leftArrowY = 400;
    private static int rightArrowX = 538;
    private static int rightArrowY = 400;

    // 开始按钮
    public static int startButtonX = 605;
    public static int startButtonY = 385;

    // 关卡栏边框
    private static int leftBarX = 0;
    private static int rightBarX = 535;

    // 状态
    private static int currentLevel = 0;
    /**
     * X of the button found under the finger by updateHoverState; handleTouch compares it with
     * pressedPosX, the x found on release.
     */
    private static int selectedPosX = 0;
    private static int pressedPosX = 0;
    private static int reservedY = 0;
    private static boolean reservedFlag = false;

    // 按钮按下状态
    public static boolean menuPressed = false;
    public static boolean addEnergyPressed = false;
    public static boolean addDiamondPressed = false;
    private static boolean startPressed = false;

    // 关卡选中状态
    static boolean[] stageSelected = new boolean[100];

    /**
     * Shared scratch value: draw() points it at the selected stage, then its list loop reassigns
     * it for every entry, so afterwards it holds the last entry.
     */
    static StageConfig currentStage = null;

    // ========================================================
    // drawHud - 绘制顶部 HUD
    // ========================================================

    protected static void drawHud() {
        // 头像 HUD (kuang + touxiang)
        SpriteDrawer.drawImage(frameBuffer, "car4_zhujiemian_bg_kuang", backButtonX + 40, backButtonY, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_touxiang_kuang", backButtonX, backButtonY, 0, 0, 255, false, null);
        // The avatar sprite name is the profile's avatar value appended to a fixed prefix.
        SpriteDrawer.drawImage(frameBuffer, "head" + GameApp.getInstance().getProfile().getAvatar(), backButtonX + 3, backButtonY - 2, 0, 0, 255, false, null);

        // 体力条
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_tilitiao_1", energyBarX, energyBarY, 0, 0, 255, false, null);
        // The fill width is energy / maxEnergy of 162 px at a fixed height of 12; for example, 30
        // of 60 gives 0.5 * 162 = 81 px.
        int energy = GameApp.getInstance().getProfile().getEnergy();
        int maxEnergy = GameApp.getInstance().getProfile().getMaxEnergy();
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_tilitiao_2", energyBarX, energyBarY + 2,
            (int)(((float) energy / (float) maxEnergy) * 1.0F * 162.0F), 12, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_tili_xin", energyBarX - 16, energyBarY - 5, 0, 0, 255, false, null);

        // 金币面板
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_xinxitiao_jinbi", goldPanelX, goldPanelY, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jinbi", goldPanelX + 2, goldPanelY + 5, 0, 0, 255, false, null);
        // Each pressed button is drawn with an extra scale argument of 0.9 instead of the unscaled
        // call.
        if (addEnergyPressed) {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_button_jiahao", addEnergyX, addEnergyY + 4, 0, 0, 255, false, null, 0.9F);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_button_jiahao", addEnergyX, addEnergyY + 4, 0, 0, 255, false, null);
        }

        // 钻石面板
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_xinxitiao_jinbi", diamondPanelX, diamondPanelY, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_zuanshi", diamondPanelX + 2, diamondPanelY + 5, 0, 0, 255, false, null);
        if (addDiamondPressed) {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_button_jiahao", addDiamondX - 5, addDiamondY + 4, 0, 0, 255, false, null, 0.9F);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_button_jiahao", addDiamondX - 5, addDiamondY + 4, 0, 0, 255, false, null);
        }

        // 返回按钮
        if (menuPressed) {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_button_fanhui", menuButtonX, menuButtonY, 0, 0, 255, false, null, 0.9F);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_button_fanhui", menuButtonX, menuButtonY, 0, 0, 255, false, null);
        }

        // 钻石框闪烁提示
        Game.getInstance();
        // The frame is chosen from the clock: millis / 200 mod 3 gives 0, 1 or 2, changing every
        // 200 ms. At 1000450 ms, 1000450 / 200 = 5002, and 5002 mod 3 = 1.
        if (!Game.isFirstPurchase()) {
            SpriteDrawer.drawImage(frameBuffer, "car4_shop_zhuanshi_kuang" + (System.currentTimeMillis() / 200L) % 3L,
                diamondPanelX, diamondPanelY, 173, 42, 255, false, null);
        }
    }

    // ========================================================
    // updateHoverState - 按钮悬停处理
    // ========================================================

    protected static void updateHoverState(float touchX, float touchY) {
        // 返回按钮
        if (touchX > menuButtonX && touchY > menuButtonY
            && touchX < menuButtonX + 75 && touchY < menuButtonY + 45) {
            // Each flag is recomputed on every call, so moving off a button clears it. The bounds
            // are strict, so a touch exactly on an edge misses.
            menuPressed = true;
        } else {
            menuPressed = false;
        }

        // 加号按钮
        if (touchX > addEnergyX && touchY > addEnergyY
            && touchX < addEnergyX + 45 && touchY < addEnergyY + 45) {
            addEnergyPressed = true;
        } else {
            addEnergyPressed = false;
        }

        // 钻石加号
        if (touchX > addDiamondX && touchY > addDiamondY
            && touchX < addDiamondX + 45 && touchY < addDiamondY + 45) {
            addDiamondPressed = true;
        } else {
            addDiamondPressed = false;
        }

        // 开始按钮
        if (touchX > startButtonX && touchY > startButtonY
            && touchX < startButtonX + 188 && touchY < startButtonY + 80) {
            startPressed = true;
        } else {
            startPressed = false;
        }

        // 关卡按钮
        for (int i = 0; i < stageSelected.length; i++) {
            // Records the x of the button under the touch. With levelScrollX 81, x = 250 falls in
            // button 1 (195 to 300), so selectedPosX becomes 195. The 9 px gaps between buttons
            // match nothing, and then selectedPosX keeps its previous value.
            if (touchX > levelScrollX + i * 114 && touchY > levelY
                && touchX < levelScrollX + i * 114 + 105 && touchY < levelY + 80) {
                selectedPosX = levelScrollX + i * 114;
            }
        }
    }

    // ========================================================
    // selectStage - 选择关卡
    // ========================================================

    public static void selectStage(int level) {
        com.jallatro.log.Logger2.warn("mapid", level + "");
        // level is a zero-based index, while isUnlocked takes the one-based stage number. If
        // isUnlocked(level + 1) is false, the selection steps back one, for example from 5 to 4.
        GameState.chapterIndex = 0;
        if (level > stageSelected.length) level = stageSelected.length;
        if (!RankManager2.getInstance().isUnlocked(level + 1)) {
            level = level - 1;
        }
        currentLevel = level;
        // A level that ends at 0 or below leaves stageIndex at 0. Selecting 0 with stage 1 locked
        // gives currentLevel -1, and then the loop below sets no flag.
        GameState.stageIndex = level > 0 ? currentLevel : 0;

        // 滚动到选中的关卡
        if (level >= 96) {
            levelScrollX = -10863;
        } else {
            levelScrollX = 81 - level * 114;
        }

        // Exactly one flag, the one at idx (at most 99), is left true; all others are cleared.
        int idx = currentLevel < 100 ? currentLevel : 99;
        for (int i = 0; i < stageSelected.length; i++) {
            if (i == idx) {
                stageSelected[idx] = true;
            } else {
                stageSelected[i] = false;
            }
        }
    }

    // ========================================================
    // drawLevelButton - 单个关卡按钮绘制
    // ========================================================

    private static void drawLevelButton(int posX, int posY, String minimapPrefix, String levelText, int stars, boolean locked, boolean selected) {
        // A locked button shows only the frame, a lock and its number, with no map thumbnail and
        // no stars. An unlocked button moves its number 5 px right and 2 px down.
        if (locked) {
            // 锁定状态
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_suoluetu_kuang_normal", posX, posY, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_suo", posX + 5, posY - 5, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_tubiao_1", posX, posY + 1, 0, 0, 255, false, null);
            SpriteDrawer.drawNumber(frameBuffer, levelText, posX + 20, posY + 1, "car_xuanguan_guankatu_tubiao_shuzi_", 10);
        } else {
            if (selected) {
                // When selected, the pressed frame is drawn after the thumbnail; when not, the
                // normal frame is drawn before it, so the draw order differs between the two
                // branches.
                SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_suoluetu_" + minimapPrefix, posX + 5, posY + 3, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_tubiao_2", posX + 4, posY + 3, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_suoluetu_kuang_press", posX + 5, posY + 2, 0, 0, 255, false, null);
            } else {
                SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_suoluetu_kuang_normal", posX + 4, posY + 2, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_suoluetu_" + minimapPrefix, posX + 5, posY + 3, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_tubiao_1", posX + 3, posY + 2, 0, 0, 255, false, null);
            }
            SpriteDrawer.drawNumber(frameBuffer, levelText, posX + 25, posY + 1 + 2, "car_xuanguan_guankatu_tubiao_shuzi_", 10);
            // 星级显示
            for (int s = 0; s < stars; s++) {
                // Stars are 16 by 16 and step 18 px from posX + 28; three stars land at +28, +46
                // and +64.
                SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_saidaotu_star", posX + 28 + s * 18, posY + 60, 16, 16, 255, false, null);
            }
        }
    }

    // ========================================================
    // drawPlayerInfo - 顶部玩家信息
    // ========================================================

    protected static void drawPlayerInfo(GL10 gl) {
        // While the gift popup is showing, none of this text is drawn.
        if (GiftPopup.showing) return;

        System.out.println("shioppppp   " + GameState.stageIndex);
        int displayLevel = GameState.stageIndex;
        boolean stageLocked = false;
        // stageLocked is true when the selected stage is locked. The name, level, energy and
        // currency text is then skipped while the lock dialog is shown.
        if (!GameApp.getInstance().getProfile().isOpenAllTrack()) {
            if (!RankManager2.getInstance().isUnlocked(displayLevel + 1)) {
                stageLocked = true;
            }
        }

        if (!stageLocked) {
            // 玩家名
            TextDrawer.drawText(gl, GameApp.getInstance().getProfile().getNickname(), 82, 20, 22, 8);
            // 等级
            TextDrawer.drawText(gl, "LV:" + GameApp.getInstance().getProfile().getLevel(), 170, 20, 22, -256);
            // 体力文字
            TextDrawer.drawText(gl, "" + GameApp.getInstance().getProfile().getEnergy() + "/" + GameApp.getInstance().getProfile().getMaxEnergy(), 145, 48, 16, 8);
            // 金币 (>100w 用万为单位)
            if (GameApp.getInstance().getProfile().getGold() > 1000000L) {
                SpriteDrawer.drawNumber(frameBuffer, "" + GameApp.getInstance().getProfile().getGold() / 10000L + "w", 341, 25, "car4_jinbi_shuzi_", 14);
            } else {
                SpriteDrawer.drawNumber(frameBuffer, "" + GameApp.getInstance().getProfile().getGold(), 341, 25, "car4_jinbi_shuzi_", 14);
            }
            // 钻石
            SpriteDrawer.drawNumber(frameBuffer, "" + GameApp.getInstance().getProfile().getDiamond(), 555, 25, "car4_jinbi_shuzi_", 14);
        }
    }

    // ========================================================
    // draw - 主绘制入口
    // ========================================================

    static void draw() {
        // stageIndex 上限为 99
        GameState.stageIndex = GameState.stageIndex > 99 ? 99 : GameState.stageIndex;
        currentStage = (StageConfig) TextProvider.getInstance().getStages().get(GameState.stageIndex);

        // 1. 背景
        if (com.jallatro.race.RaceScene.isFestivalSkin()) {
            SpriteDrawer.drawImage(frameBuffer, "car_jieri_xuanguan_bg", 0, 0, 800, 520, 255, false, null);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_bg", 0, 0, 800, 512, 255, false, null);
        }

        // 2. HUD 区域 (头像、金币、钻石)
        drawHud();

        // 3. 关卡信息面板与目标面板
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_saidaotu_kuang", panelX, panelY, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_mubiao_kuang", targetPanelX, targetPanelY, 0, 0, 255, false, null);

        // 关卡编号标签
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_tubiao_stage", panelX + 2, panelY + 13, 0, 0, 255, false, null);
        if (currentLevel >= 100) {
            currentLevel = 99;
        }
        int stageNum = currentLevel + 1;
        // Stage numbers below 10 get a leading zero: currentLevel 8 shows "09" and 9 shows "10".
        if (currentLevel < 9) {
            SpriteDrawer.drawNumber(frameBuffer, "0" + stageNum, panelX + 2 + 124, panelY + 13 + 9, "car_xuanguan_saidaotu_shuzi_", 20);
        } else {
            SpriteDrawer.drawNumber(frameBuffer, "" + stageNum, panelX + 2 + 124, panelY + 13 + 9, "car_xuanguan_saidaotu_shuzi_", 20);
        }

        // 地图缩略图
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_saidaotu_tu" + currentStage.getMapId(), panelX + 25, panelY + 82, 0, 0, 255, false, null);

        // 4. 关卡锁盖
        boolean locked = false;
        if (GameApp.getInstance().getProfile().isOpenAllTrack()) {
            locked = false;
        } else {
            // isOpenAllTrack overrides the per-stage unlock check, and every lock test in
            // this class follows the same rule.
            locked = !RankManager2.getInstance().isUnlocked(GameState.stageIndex + 1);
        }
        if (locked) {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_suo", panelX + 25 + 90, panelY + 82 + 20, 0, 0, 255, false, null);
        }

        // 5. 名次奖励 + 金币图标
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jiangli_1st", panelX + 303, panelY + 70, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jiangli_2nd", panelX + 303, panelY + 70 + 60, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jiangli_3rd", panelX + 303, panelY + 70 + 120, 0, 0, 255, false, null);

        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jinbi", panelX + 442, panelY + 72, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jinbi", panelX + 442, panelY + 75 + 55, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jinbi", panelX + 442, panelY + 72 + 110 + 8, 0, 0, 255, false, null);

        // 6. 星级
        int stars = Dispatcher.getInstance().getStageStars()[GameState.stageIndex];
        for (int s = 0; s < stars; s++) {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_saidaotu_star", panelX + 95 + s * 44, panelY + 199, 0, 0, 255, false, null);
        }

        // 7. 目标类型图标
        String targetImg = null;
        String targetText = null;
        // Stage types 0, 1 and 3 each pick a matching icon and a text image for the target panel.
        if (currentStage.getType() == 0) {
            targetImg = "car_xuanguan_tubiao_paiwei";
            targetText = "car_xuanguan_mubiao_paiwei_ziti";
        } else if (currentStage.getType() == 1) {
            targetImg = "car_xuanguan_tubiao_jishi";
            targetText = "car_xuanguan_mubiao_jishi_ziti";
        } else if (currentStage.getType() == 3) {
            targetImg = "car_xuanguan_tubiao_pohuai";
            targetText = "car_xuanguan_mubiao_pohuai_ziti";
        }
        SpriteDrawer.drawImage(frameBuffer, targetImg, targetPanelX - 5, targetPanelY + 15, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, targetText, targetPanelX + 12, targetPanelY + 70, 0, 0, 255, false, null);

        // 8. 关卡列表
        for (int stageIdx = 0; stageIdx < 100; ++stageIdx) {
            boolean entryLocked = false;
            int stageStars = 0;
            // Reads as "open all tracks or stage unlocked". Then the stored stars are shown;
            // otherwise the button is drawn locked with 0 stars.
            if (!(GameApp.getInstance().getProfile().isOpenAllTrack() ? false : !RankManager2.getInstance().isUnlocked(stageIdx + 1))) {
                stageStars = Dispatcher.getInstance().getStageStars()[stageIdx];
            } else {
                entryLocked = true;
            }

            currentStage = (StageConfig) TextProvider.getInstance().getStages().get(stageIdx);
            int mapId = currentStage.getMapId();
            // The map prefix always gets a "0" in front, while the label is zero-padded only for
            // the first nine stages; stageIdx 8 gives "09".
            if (stageIdx < 9) {
                drawLevelButton(levelScrollX + stageIdx * 114, levelY, "0" + mapId, "0" + (stageIdx + 1), stageStars, entryLocked, stageSelected[stageIdx]);
            } else {
                drawLevelButton(levelScrollX + stageIdx * 114, levelY, "0" + mapId, "" + (stageIdx + 1), stageStars, entryLocked, stageSelected[stageIdx]);
            }
        }

        // 9. 关卡栏边框
        if (RaceScene.isFestivalSkin()) {
            SpriteDrawer.drawImage(frameBuffer, "car_jieri_xuanguan_guankatu_kuang_left", leftBarX, levelBarY, 85, 128, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_jieri_xuanguan_guankatu_kuang_right", rightBarX - 5, levelBarY, 305, 128, 255, false, null);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_kuang_left_ac", leftBarX, levelBarY, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_guankatu_kuang_right_ac", rightBarX - 5, levelBarY, 305, 128, 255, false, null);
        }

        // 10. 节日模式额外绘制
        if (RaceScene.isFestivalSkin()) {
            SpriteDrawer.drawImage(frameBuffer, "car_jieri_guanka_saidaotu_tiao", 0, 365, 800, 20, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_jieri_guanka_lazhu", 607, 298, 0, 0, 255, false, null);
        } else {
            RaceScene.isAdReady();
        }

        // 11. 滚动箭头
        if (levelScrollX < 81) {
            SpriteDrawer.drawImage(frameBuffer, "jiantou_left_" + ((Clock.ticks.longValue() / 10L) % 5L + 1L),
                leftArrowX, leftArrowY, 0, 0, 255, false, null);
        }
        if (levelScrollX > -10861) {
            SpriteDrawer.drawImage(frameBuffer, "jiantou_right_" + ((Clock.ticks.longValue() / 10L) % 5L + 1L),
                rightArrowX, rightArrowY, 0, 0, 255, false, null);
        }

        // 12. 开始按钮
        if (startPressed) {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_button_kaishi", startButtonX, startButtonY, 0, 0, 255, false, null, 0.9F);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_button_kaishi", startButtonX, startButtonY, 0, 0, 255, false, null);
        }

        // 13. 关卡未解锁时的弹窗
        locked = false;
        if (GameApp.getInstance().getProfile().isOpenAllTrack()) {
            locked = false;
        } else {
            locked = !RankManager2.getInstance().isUnlocked(GameState.stageIndex + 1);
        }
        if (locked) {
            drawLockedDialog();
        }

        // 14. 礼包弹窗
        if (GiftPopup.showing) {
            GiftPopup.drawPage(4);
        }
    }

    // ========================================================
    // handleTouch - 触摸事件处理
    // ========================================================

    protected static void handleTouch(float touchX, float touchY) {
        // Uses the same lock test as draw(). While the selected stage is locked, only the dialog's
        // two buttons respond; the top bar, strip and start button ignore touches.
        boolean locked = false;
        if (GameApp.getInstance().getProfile().isOpenAllTrack()) {
            locked = false;
        } else {
            locked = !RankManager2.getInstance().isUnlocked(GameState.stageIndex + 1);
        }

        if (locked) {
            // 锁定关卡的弹窗点击
            if (touchX >= dialogOkX && touchX <= dialogOkX + 120 && touchY >= dialogTop + dialogOkOffsetY && touchY <= dialogTop + dialogOkOffsetY + 50) {
                // The OK box is 120 by 50 px. With at least 1000 diamonds, it calls
                // unlockAllStages(1000) and shows a toast. Otherwise GameConfig.noMoneyPopup
                // chooses between the popup path and a 1000-diamond payment.
                if (GameApp.getInstance().getProfile().getDiamond() >= 1000) {
                    Game.getInstance();
                    Game.unlockAllStages(1000);
                    Toast.makeText(MainActivity.instance, "全部赛道已解锁！", Toast.LENGTH_SHORT).show();
                } else {
                    if (GameConfig.noMoneyPopup) {
                        MainActivity.nomoney_pop();
                        // Moves the selection (and the stage that start plays) to the last unlocked stage.
                        selectStage(RankManager2.getInstance().getUnlockedStages().size());
                    } else {
                        // The PayManager is created on first use and kept in its static field.
                        if (PayManager.instance == null) PayManager.instance = new PayManager();
                        PayManager.instance.payDiamonds(1000);
                    }
                }
                dialogOkPressed = false;
            } else {
                dialogOkPressed = false;
            }
            // The cancel box is 120 by 50, starting 10 px below dialogCancelY.
            if (touchX >= dialogCancelX && touchX <= dialogCancelX + 120 && touchY >= dialogCancelY + 10 && touchY <= dialogCancelY + 10 + 50) {
                GameState.dialogDismissed = true;
            }
            dialogCancelPressed = false;
        } else {
            // 头像区域 64x64
            if (touchX > backButtonX && touchY > backButtonY && touchX < backButtonX + 64 && touchY < backButtonY + 64) {
                // Off the main thread, state 16 is not entered directly. It is
                // queued in pendingCode and the handler is messaged instead.
                if (!isMainThread) {
                    pendingCode = 16;
                    handler.sendEmptyMessage(1);
                } else {
                    changeState(16);
                }
            }

            // 返回按钮点击
            if (touchX > menuButtonX && touchY > menuButtonY
                && touchX < menuButtonX + 75 && touchY < menuButtonY + 45) {
                // Uses the same state value that the start button stores in raceReturnState.
                changeState(23);
            }
            menuPressed = false;

            // 加号按钮
            if (touchX > addEnergyX && touchY > addEnergyY
                && touchX < addEnergyX + 45 && touchY < addEnergyY + 45) {
                // Both plus buttons set nextState 11 and enter state 1; buyEnergy tells that state
                // which of the two was tapped. Their hit boxes (x 452 to 497 and 672 to 717) do
                // not overlap.
                GameState.nextState = 11;
                changeState(1);
                buyEnergy = true;
            }
            addEnergyPressed = false;

            if (touchX > addDiamondX && touchY > addDiamondY
                && touchX < addDiamondX + 45 && touchY < addDiamondY + 45) {
                GameState.nextState = 11;
                changeState(1);
                buyEnergy = false;
            }
            addDiamondPressed = false;

            // 左箭头
            if (levelScrollX < 81 && touchX > leftArrowX && touchY > leftArrowY
                && touchX < leftArrowX + 64 && touchY < leftArrowY + 64) {
                // A left step moves by 456 px, four button pitches of 114. From -375 or above it
                // snaps to 81, because -375 + 456 = 81: -500 becomes -44, while -300 becomes 81.
                if (levelScrollX < -375) {
                    levelScrollX += 456;
                } else if (levelScrollX >= -375) {
                    levelScrollX = 81;
                }
            }

            // 右箭头
            if (levelScrollX > -10861 && touchX > rightArrowX && touchY > rightArrowY
                && touchX < rightArrowX + 64 && touchY < rightArrowY + 64) {
                // The right step mirrors the left one: -10405 - 456 = -10861, so from -10405 or
                // below it snaps to the limit. -10000 becomes -10456 and -10500 becomes -10861.
                if (levelScrollX > -10405) {
                    levelScrollX -= 456;
                } else if (levelScrollX <= -10405) {
                    levelScrollX = -10861;
                }
            }

            // 开始按钮
            if (touchX > startButtonX && touchY > startButtonY
                && touchX < startButtonX + 188 && touchY < startButtonY + 80) {
                // Starts the race on currentLevel and clears the four race flags before changing
                // state, so no earlier race state carries into the new one.
                GameState.chapterIndex = 0;
                GameState.stageIndex = currentLevel;
                raceReturnState = 23;
                racePaused = false;
                raceOver = false;
                raceStarted = false;
                raceAborted = false;
                changeState(18);
            }
            startPressed = false;

            // 关卡按钮点击检测
            if (touchX > 72.0F && touchY > 375.0F && touchX < 534.0F && touchY < 480.0F) {
                // Every button not under the tap has its flag cleared, so a tap in a gap clears
                // all highlights while currentLevel stays unchanged.
                for (int i = 0; i < stageSelected.length; i++) {
                    if (touchX > levelScrollX + i * 114 && touchY > levelY
                        && touchX < levelScrollX + i * 114 + 105 && touchY < levelY + 80) {
                        pressedPosX = levelScrollX + i * 114;
                        // The tap counts only if the hover saw the same button x. A drag between
                        // press and release changes levelScrollX, so the two positions differ and
                        // the tap is not taken as a selection.
                        if (pressedPosX == selectedPosX) {
                            stageSelected[i] = true;
                            currentLevel = i;
                            GameState.stageIndex = i;
                            // 已解锁的特定关卡 (第 1、5、7 关结尾) 弹出礼包
                            if (i > 2 && (GameApp.getInstance().getProfile().isOpenAllTrack()
                                    || RankManager2.getInstance().isUnlocked(i + 1)) && GameConfig.giftPopupEnabled) {
                                // i > 2 means stage number 4 or higher. The test then matches
                                // stage numbers ending in 1, 5 or 7: i = 4 gives stage 5, and (5 -
                                // 5) mod 10 = 0, so the popup shows unless a gift was already
                                // bought.
                                int stageNo = i + 1;
                                if (((stageNo - 1) % 10 == 0 || (stageNo - 5) % 10 == 0 || (stageNo - 7) % 10 == 0)
                                    && !Game.hasBoughtGift() && GameConfig.giftPopupEnabled) {
                                    GiftPopup.showing = true;
                                }
                            }
                        }
                    } else {
                        stageSelected[i] = false;
                    }
                }
            }
        }
    }

    // ========================================================
    // drawStageInfo - 绘制关卡道具奖励信息
    // ========================================================

    protected static void drawStageInfo(GL10 gl) {
        if (GiftPopup.showing) return;

        boolean locked = false;
        if (GameApp.getInstance().getProfile().isOpenAllTrack()) {
            locked = false;
        } else {
            locked = !RankManager2.getInstance().isUnlocked(GameState.stageIndex + 1);
        }

        if (!locked) {
            // Reloaded because draw()'s list loop leaves currentStage on the last entry. The three
            // rows are 60 px apart, matching the reward icons that draw() places.
            currentStage = (StageConfig) TextProvider.getInstance().getStages().get(GameState.stageIndex);
            SpriteDrawer.drawNumber(frameBuffer, "x" + currentStage.getFirstReward(), panelX + 370, panelY + 93, "car4_jinbi_shuzi_", 14);
            SpriteDrawer.drawNumber(frameBuffer, "x" + currentStage.getSecondReward(), panelX + 370, panelY + 93 + 60, "car4_jinbi_shuzi_", 14);
            SpriteDrawer.drawNumber(frameBuffer, "x" + currentStage.getThirdReward(), panelX + 370, panelY + 93 + 120, "car4_jinbi_shuzi_", 14);
        }
    }

    // ========================================================
    // dragLevels - 拖拽滚动关卡列表
    // ========================================================

    protected static void dragLevels(float touchX, float y) {
        // The range accepted here reaches down to -10863, so a strip left there by selectStage can
        // still be dragged; the clamp below then brings it to -10861.
        if (levelScrollX < -10863 || levelScrollX > 81) return;
        if (touchX > 72.0F && y > 375.0F && touchX < 534.0F && y < 480.0F) {
            // touchX is an absolute touch x. The movement is its difference from lastTouchX.
            float dx = touchX - lastTouchX;
            // lastTouchX is updated only while the touch is inside the strip area.
            lastTouchX = touchX;
            if (dx > 0.0F || dx < 0.0F) {
                // The int cast truncates toward zero: a position of -200 with dx -12.6 gives
                // -212.6, stored as -212.
                levelScrollX = (int)(dx + levelScrollX);
            }
            // Keeps the strip inside its limits: 60 dragged by +40 would be 100 and is set to 81.
            if (levelScrollX >= 81) levelScrollX = 81;
            else if (levelScrollX <= -10861) levelScrollX = -10861;
        }
    }

    protected StageSelectScreen() {
        // Both superclass arguments are null; the screen works only through its static members.
        super(null, null);
    }
}
