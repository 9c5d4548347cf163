// Stand-in for the game-server SDK's race-settlement callback (the SDK is not available here).
package com.app.callback.result;

import java.util.List;

public interface ResultCallback {
	void onResult(List playerInfo, String roomInfo, String nextGame, String prevGame, int mode);
}
