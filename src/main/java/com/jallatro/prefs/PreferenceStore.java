/*
 * Static helpers over one private SharedPreferences file, reopened through MainActivity.context on
 * every call, plus a 50 ms vibration on a hit. putBoolean uses apply, so the write reaches disk
 * later, but a getBoolean right after it already sees the new value.
 */
package com.jallatro.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.jallatro.car3d4.track.MainActivity;

/**
 * Game settings and one-off flags ("car4_settings"), and the collision buzz.
 */
public final class PreferenceStore {
	private static SharedPreferences prefs() {
		return MainActivity.context.getSharedPreferences("car4_settings", Context.MODE_PRIVATE);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	/** A short vibration when the player's car hits something. */
	public static void recordHit() {
		Vibrator vibrator = (Vibrator) MainActivity.context.getSystemService(Context.VIBRATOR_SERVICE);
		// Without a vibrator service there is simply no buzz.
		if (vibrator != null) {
			vibrator.vibrate(50L);
		}
	}
}
