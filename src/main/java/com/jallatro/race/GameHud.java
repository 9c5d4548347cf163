/*
 * Renders the race HUD once per call into frameBuffer, using state inherited from RaceScene: the
 * player car, timing counters, mapData, startLine and the stage number. Gauges, time, speed, laps
 * and the mini-map are drawn first, then controls and skill icons chosen by stage, then
 * full-screen overlays. In state 2 or 3 the first frame uploads the track result and plays a sound
 * once, guarded by initialized. Every frame in those states then redraws the result overlay and
 * sets carIndex and fadeOut.
 */
package com.jallatro.race;

import com.a.app.GameApp;
import com.game.model.stage.StageConfig;
import com.threed.jpct.SimpleVector;
import com.jallatro.client.MessageManager;
import com.jallatro.data.TextProvider;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;

/**
 * 游戏HUD渲染 — RaceScene 子类。
 * 负责: 加速条/计时/速度/圈数/小地图/方向键/技能图标/胜负界面。
 */
public final class GameHud extends RaceScene {
    /**
     * Draws the whole HUD into frameBuffer each frame. Later draws cover earlier ones, so the result
     * screen and the stage-126 dialog come last to lie over everything else.
     */
    public static void drawHud() {
        // The gauge background is drawn first, at the same 2, 4 origin as the segments in the loop
        // below, so lit segments land on top of it.
        SpriteDrawer.drawImage(frameBuffer, "jiasu_back", 2, 4, 0, 0, 255, false, null);
        // The avatar sprite name is built by appending the profile's avatar value to a fixed
        // prefix.
        SpriteDrawer.drawImage(frameBuffer, "meinv_head_" + GameApp.getInstance().getProfile().getAvatar(), 23, 35, 90, 90, 255, false, null);
        // Segment `level` lights once speed reaches maxSpeed * gaugeScale / 10 * level. With
        // maxSpeed 200 and scale 1.0 the thresholds are 0, 20, …, 180, so speed 95 lights segments
        // 0–4. Segment 0 is lit at any speed of 0 or more.
        for (int level = 0; level < 10; level++) { // 按速度比例点亮加速条
            if (playerCar.getSpeed() >= playerCar.getMaxSpeed() * GameConfig.gaugeScale / 10.0F * level) {
                SpriteDrawer.drawImage(frameBuffer, "jiasu_" + level, 2, 4, 0, 0, 255, false, null);
            }
        }
        SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", 114, 86, 0, 0, 255, false, null);
        // The text reads minutes:seconds:tenths. Seconds under 10 get a leading zero, and the last
        // field is the hundreds digit of msIntoSecond, so 3 min, 7 s and 456 ms show as 3:07:4.
        // Minutes are never padded.
        String timeText = "" + secondCount;
        if (secondCount < 10) {
            timeText = "0" + secondCount;
        }
        timeText = minuteCount + ":" + timeText + ":" + (msIntoSecond / 100 % 10);
        SpriteDrawer.drawNumber(frameBuffer, timeText, 134, 94, "game_quan_num", 12);
        SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", 80, 120, 0, 0, 255, false, null);
        // This check only logs. The readout below is not clamped to the limit.
        if (playerCar.getSpeed() > playerCar.getSpeedLimit()) { // 如果玩家速度大于速度上限
            System.out.println("player.getSpeed()" + playerCar.getSpeed());
        }
        // The speed limit cancels out, so the value is speedDisplayScale * speed / maxSpeed. With
        // a scale of 300, speed 100 and maxSpeed 200 it shows 150. The int cast truncates, and the
        // next line turns any negative result into 0.
        int shownSpeed = (int) (GameState.speedDisplayScale * (playerCar.getSpeed() / playerCar.getSpeedLimit()) * (playerCar.getSpeedLimit() / playerCar.getMaxSpeed())); // 显示速度
        if (shownSpeed <= 0) shownSpeed = 0;
        // The value is padded to three digits, so 7 shows as 007 and 42 as 042. Values of 100 or
        // more print unchanged.
        String speedText = "" + shownSpeed;
        if (shownSpeed < 10) {
            speedText = "00" + shownSpeed;
        } else if ((shownSpeed >= 10) && (shownSpeed < 100)) {
            speedText = "0" + shownSpeed;
        }
        SpriteDrawer.drawNumber(frameBuffer, "" + speedText, 112, 129, "game_quan_num", 12);
        SpriteDrawer.drawImage(frameBuffer, "game_km", 152, 129, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "quanshu", 635, 0, 0, 0, 255, false, null); // 圈数
        // lapIndex counts from 0, so one is added for display, capped at lapTarget. With lapIndex
        // 3 and lapTarget 3 it shows 3/3 rather than 4/3.
        SpriteDrawer.drawNumber(frameBuffer, Math.min(playerCar.getLapIndex() + 1, lapTarget) + "/" + lapTarget, 715, 15, "game_quan_num", 16); // 玩家圈数
        // All three mini-map arrays are indexed by mapData's current index, so each must have an
        // entry for every map.
        SpriteDrawer.drawImage(frameBuffer, "mini_map_" + mapData.getCurrentIndex(), mapData.miniMapPositions[mapData.getCurrentIndex()][0], mapData.miniMapPositions[mapData.getCurrentIndex()][1], mapData.miniMapSizes[mapData.getCurrentIndex()][0], mapData.miniMapSizes[mapData.getCurrentIndex()][1], 255, false,
                       null);
        SimpleVector cameraCenter = startLine.getTransformedCenter();
        // One world unit in 40 maps to a mini-map pixel. X is subtracted and z added, so a
        // start-line center of x 400, z -200 moves the dot 10 px left and 5 px up from 65 and 45
        // plus the map origin.
        SpriteDrawer.drawImage(frameBuffer, "start_dot", 65 + mapData.miniMapOrigins[mapData.getCurrentIndex()][0] - (int) (cameraCenter.x / 40.0F), 45 + mapData.miniMapOrigins[mapData.getCurrentIndex()][1] + (int) (cameraCenter.z / 40.0F), 0, 0, 255, false, null);
        // Stage gates which controls appear. The turn arrows show from stage 15 in steerMode 0.
        // The touch-mode icon shows from 116. The sound and other-mode icons show only above 116.
        if (stage >= 15) {
            if (stage > 116) {
                if (GameConfig.soundOn) {
                    SpriteDrawer.drawImage(frameBuffer, "shengyin_kai", 300, 0, 0, 0, 255, false, null);
                } else {
                    SpriteDrawer.drawImage(frameBuffer, "shengyin_guan", 300, 0, 0, 0, 255, false, null);
                }
            }
            if (GameConfig.steerMode == 0) {
                if (stage >= 116) {
                    SpriteDrawer.drawImage(frameBuffer, "caokong_chuping", 405, 0, 0, 0, 255, false, null);
                }
                SpriteDrawer.drawImage(frameBuffer, "turn_left", 100, 350, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "turn_right", 600, 350, 0, 0, 255, false, null);
            } else if (stage > 116) {
                SpriteDrawer.drawImage(frameBuffer, "caokong_zhongli", 405, 0, 0, 0, 255, false, null);
            }
        }
        if (stage > 113) { // 显示冲刺图标
            SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", 691, 272, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
        }
        if (stage > 122) { // 显示闪电图标
            SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", boltBaseX, boltBaseY, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY, 0, 0, 255, false, null);
        }
        if (state == 2 || state == 3) {
            // Without this flag the result would be uploaded and the sound replayed on every frame
            // the race stays in state 2 or 3.
            if (!initialized) {
                pendingTicks = 0;
                // The start time uploaded below is this frame's currentTime, taken when the result
                // is first shown.
                startTime = currentTime;
                MessageManager.getInstance().postMsg("login_2", "", "", "0");
                // Track number is chapterIndex * 10 + stageIndex + 1; its stage is entry
                // chapterIndex * 10 + stageIndex of the stage list.
                uploadTrackResult(GameState.chapterIndex * 10 + GameState.stageIndex + 1, startTime.longValue(), playerRank, ((StageConfig) TextProvider.getInstance().getStages().get(GameState.chapterIndex * 10 + GameState.stageIndex)).getRewardLevel(), false); // 上传赛道结果数据
                System.out.println("pos" + playerRank);
                // playerRank is treated as the finishing position here. Values below 4 play the
                // win sound, others the lose sound.
                if (playerRank < 4) {
                    EventSender.play(SoundManager.WIN);
                } else {
                    EventSender.play(SoundManager.LOSE);
                }
                initialized = true;
            }
            // The overlay is redrawn every frame and is drawn after the HUD, so the full-screen
            // black_bg covers everything drawn above.
            SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "xinshoujiangli", 150, 140, 0, 0, 255, false, null);
            if (state == 2) {
                SpriteDrawer.drawImage(frameBuffer, "new_lost", 220, 15, 0, 0, 255, false, null);
                fadeOut = true;
            } else {
                SpriteDrawer.drawImage(frameBuffer, "new_win_back", 255, 100, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "new_win_1", 570, 150, 0, 0, 255, false, null);
            }
            // Both end states set these, so the lose branch's own fadeOut assignment has no
            // separate effect.
            carIndex = 1;
            fadeOut = true;
            SpriteDrawer.drawImage(frameBuffer, "btn_jixu_jjsh_1", 337, 405, 0, 0, 255, false, null);
        }
        // This dialog does not depend on state. At stage 126 it is drawn last and covers even the
        // result overlay.
        if (stage == 126) {
            SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 125, 160, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415, 300, 0, 0, 255, false, null);
        }
    }

    /**
     * The class is used only through its static method. The constructor passes nulls to RaceScene.
     */
    protected GameHud() {
        super(null, null);
    }
}
