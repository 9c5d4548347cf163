/*
 * Wraps one SharedPreferences file chosen by name and reads every key with a default. Each put is
 * applied with apply(), so the new value is in memory at once and is written to disk later.
 */
package com.a.user.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallatro.car3d4.track.MainActivity;

/**
 * Named SharedPreferences store. The preferences are opened on first use, since instances are made
 * before any Context exists.
 */
public class PrefsStore {
	private final String name;
	private SharedPreferences prefs;

	public PrefsStore(String name) {
		this.name = name;
	}

	/**
	 * The file is opened on the first read or write and cached after that. That first use must
	 * come after MainActivity.context has been set.
	 */
	private SharedPreferences prefs() {
		if (prefs == null) {
			prefs = MainActivity.context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public int getInt(String key) {
		return prefs().getInt(key, 0);
	}

	public int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}

	public void putInt(String key, int value) {
		// apply() does not block, so a getInt right after this call already sees the new value.
		prefs().edit().putInt(key, value).apply();
	}

	public boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public String getString(String key, String def) {
		return prefs().getString(key, def);
	}

	public void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	/**
	 * def must not be null, because it is unboxed before the read.
	 */
	public Long getLong(String key, Long def) {
		return Long.valueOf(prefs().getLong(key, def.longValue()));
	}

	public void putLong(String key, Long value) {
		prefs().edit().putLong(key, value.longValue()).apply();
	}
}
