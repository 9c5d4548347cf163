/*
 * Applies a successful payment on the PayManager Handler thread: it adds to the running bonus
 * total, grants what the product index stands for, then clears the pay flags and shows the success
 * toast. The grant is chosen by payIndex: 7 activates the month card, 6 settles the stage bonus, 5
 * can pay a doubled gift, and every other index gives diamonds, doubled or random.
 */
package com.jallatro.purchase;

import android.widget.Toast;

import com.a.app.Game;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.client.MessageManager;
import com.jallatro.race.BonusPanel;
import com.jallatro.race.GameState;
import com.jallatro.race.GiftPopup;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.ui.StageProgress;

/**
 * 支付成功
 */
final class PaySuccessTask implements Runnable {
    PaySuccessTask(PayResultCallback callback) {
        this.callback = callback;
    }

    final PayResultCallback callback;

    @Override
    public void run() {
        // 累计充值
        int payNum = PayProducts.amounts[callback.payIndex];
        // Only charges of 1000 or more count, e.g. index 2 (1000) adds 1000 and index 1 (600) adds
        // nothing.
        if (payNum >= 1000) {
            GameConfig.bonusCoins += payNum;
        }

        if (GameConfig.bonusEnabled) {
            Game.getInstance();
            Game.addDiamondBonus(payNum);
        }

        if (callback.payIndex == 7) {
            // 月卡
            Game.getInstance();
            Game.activateMonthCard();

            // The amount sent is amounts[7] / 100 = 19, as a string.
            MessageManager.getInstance().postMsg("17", "购买月卡成功", PayProducts.amounts[callback.payIndex] / 100 + "", "0");
            GameState.refreshMonthCard();
        } else if (callback.payIndex == 6) {
            // Both stage checks run in turn; a current stage of 0..2 that also equals
            // bonusPurchase gets both setStage and completeStage.
            if (StageProgress.getCurrent() >= 0 && StageProgress.getCurrent() <= 2) {
                Game.getInstance();
                Game.setStage(StageProgress.getCurrent());
                GameConfig.rewardPending = false;
            }
            if (StageProgress.getCurrent() == StageProgress.bonusPurchase) {
                Game.getInstance();
                Game.completeStage();
                BonusPanel.close();
                GameConfig.rewardPending = false;
            }
            MessageManager.getInstance().postMsg("15", "0.1", "0.1", "0");
        } else if (callback.payIndex == 5 && GameConfig.autoReward && GiftPopup.purchasing) {
            // Index 5 pays 3666 doubled to 7332 only while autoReward is on and
            // GiftPopup.purchasing is true; clearing purchasing first makes this happen once per
            // gift purchase.
            GiftPopup.purchasing = false;
            Game.getInstance();
            Game.addDiamonds(PayProducts.diamonds[callback.payIndex] * 2);
        } else {
            if (RandomUtil.isMultiplePay(callback.payIndex))
                RandomUtil.grantRandomReward(callback.payIndex);
            else {
                Game.getInstance();
                // When isFirstPurchase() returns false the diamonds are doubled and markPurchased
                // is called, e.g. index 3 gives 3332; otherwise it gives the plain 1666.
                if (!Game.isFirstPurchase()) {
                    Game.getInstance();
                    Game.addDiamonds(PayProducts.diamonds[callback.payIndex] * 2);
                    //首次付费标记
                    Game.getInstance();
                    Game.markPurchased();
                } else {
                    Game.getInstance();
                    Game.addDiamonds(PayProducts.diamonds[callback.payIndex]);
                }
            }
        }

        // Runs after every branch, so flags are cleared only once the grant is done.
        PayManager.resetPayFlags();

        Toast.makeText(MainActivity.context, "支付成功！",
                Toast.LENGTH_SHORT).show();
    }
}
