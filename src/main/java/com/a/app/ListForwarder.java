/*
 * Passes each list callback's code and data unchanged to GameState.updateList.
 */
package com.a.app;

import com.app.callback.list.ListCallback;
import com.jallatro.race.GameState;

import java.util.List;

final class ListForwarder implements ListCallback {
	final Game game;

	ListForwarder(Game game) {
		this.game = game;
	}

	@Override
	public final void onList(int code, List listData) {
		GameState.updateList(code, listData);
	}
}
