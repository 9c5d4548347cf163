/*
 * Forwards a result callback to GameState.showResult after ticking the shared ticker, so the tick
 * always comes first.
 */
package com.a.app;

import com.app.callback.result.ResultCallback;
import com.jallatro.race.GameState;

import java.util.List;

final class ResultForwarder implements ResultCallback {
	final Game game;

	ResultForwarder(Game game) {
		this.game = game;
	}

	@Override
	public final void onResult(List playerInfo, String roomInfo, String nextGame,
			String prevGame, final int mode) {
		GameState.ticker.tick();
		GameState.showResult(playerInfo, roomInfo, nextGame,prevGame,mode);
	}

}
