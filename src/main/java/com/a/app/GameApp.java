/*
 * Holds the single Profile shared through Game and answers device questions, network and version
 * code, through the Context kept on MainActivity.
 */
package com.a.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.bridge.route.Router;
import com.game.model.Profile;
import com.jallatro.car3d4.track.MainActivity;

/**
 * The client core: holds the player's profile once it is loaded.
 */
public final class GameApp {
	private static final GameApp instance = new GameApp();
	private Profile profile;

	public static GameApp getInstance() {
		return instance;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public boolean isReady() {
		// True only after setProfile has been given a non-null profile.
		return profile != null;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) MainActivity.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is reported as no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public int getVersionCode() {
		try {
			return MainActivity.context.getPackageManager().getPackageInfo(MainActivity.context.getPackageName(),
					0).versionCode;
		} catch (Exception e) {
			// Any failure to read the package info gives version 1.
			return 1;
		}
	}

	public static void recordPayment(int amount, int payCode, String operator, int resultCode, Object extra) {
		// The first four arguments are joined with spaces into one payment command.
		Router.getInstance().post("payment " + amount + " " + payCode + " " + operator + " " + resultCode);
	}
}
