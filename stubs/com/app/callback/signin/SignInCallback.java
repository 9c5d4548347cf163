// Stand-in for the game-server SDK's daily sign-in callback (the SDK is not available here).
package com.app.callback.signin;

public interface SignInCallback {
	void onSignIn(int signTimes, String msg, int raceId);
}
