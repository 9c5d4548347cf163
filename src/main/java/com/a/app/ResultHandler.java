package com.a.app;

import android.os.Handler;
import android.os.Looper;

import com.app.callback.exchange.MessageCallback;
import com.game.model.ConfigProvider;
import com.jallatro.data.Dispatcher;
import com.jallatro.race.GameState;

/**
 * Reports an exchange-code result, then runs a looper on the calling thread until the ticker has
 * been ticked once.
 */
final class ResultHandler implements MessageCallback {
    final Game game;

    ResultHandler(Game game) {
        this.game = game;
    }

    @Override // com.app.callback.exchange.MessageCallback
    public final void onMessage(int code, String msg,String desc) {
		System.out.println("----兑换码----:" + code + "---msg----" + msg + "-----奖品描述----" + desc);
		// Code 1 shows the prize description and re-dispatches the config; any other code shows
		// msg.
		if(code == 1) {
			GameState.exchangeResult = desc;
			GameState.handler.sendEmptyMessage(9);
			Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
	    } else {
	    	GameState.exchangeResult = msg;
	    }
		// this thread runs its own looper until PeriodicTask has ticked the ticker and quit it
		Looper.prepare();
		// Bound to the looper prepared just above. Looper.prepare throws if this thread already
		// has one.
		Handler handler = new Handler();
		handler.postDelayed(new PeriodicTask(this, handler), 50L);
		GameState.dialogHandler.sendEmptyMessage(11);
		// Blocks here, so onMessage does not return until PeriodicTask quits the loop.
		Looper.loop();
    }
}
