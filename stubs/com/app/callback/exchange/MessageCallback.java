// Stand-in for the game-server SDK's redeem-code answer callback (the SDK is not available here).
package com.app.callback.exchange;

public interface MessageCallback {
	void onMessage(int code, String msg, String desc);
}
