/*
 * Handles the exchange button of ExchangeDialog. It reads the code from the dialog's static input
 * field and rejects empty text with a toast. With the network available it sends empty message 10
 * to GameState.handler and passes the code to Game.redeemCode; otherwise it shows a network toast.
 */
package com.jallatro.ui;

import android.view.View;
import android.widget.Toast;

import com.a.app.Game;
import com.a.app.GameApp;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.race.GameState;

final class ExchangeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (ExchangeDialog.inputField.getText().toString().equals(""))
            Toast.makeText(MainActivity.instance, "兑换码不能为空", Toast.LENGTH_SHORT).show();
        else {
            String code = ExchangeDialog.inputField.getText().toString();
            if (GameApp.getInstance().isNetworkAvailable()) {
                GameState.handler.sendEmptyMessage(10);
                Game.getInstance();
                Game.redeemCode(code);
            } else {
                Toast.makeText(MainActivity.instance, "请检查网络！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
