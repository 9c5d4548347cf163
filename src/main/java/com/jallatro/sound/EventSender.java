/*
 * Plays short effects through one shared SoundPool and looped background music through one
 * MediaPlayer, all held in static fields. The constructor must run first: it stores the
 * application context and creates the pool, the id map and the player that every static method
 * reads. Effects go through play, which looks up the pool id in soundIds and limits repeats of
 * each sound through lastPlayed; stopAll pauses the pool and clears that record. Music goes
 * through playMusic, and pauseMusic and resumeMusic act only once musicReady is set; shutdown
 * releases both players and nulls them, so later calls return early.
 */
package com.jallatro.sound;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Sound player: one SoundPool for the effects loaded by SoundManager (soundIds maps a SoundManager
 * constant to its pool id) and one MediaPlayer for the music under assets/sounds/.
 */
public final class EventSender {
	public static SoundPool pool;
	public static HashMap<Integer, Integer> soundIds;
	/**
	 * Start time in milliseconds of the last accepted play of each sound constant, used for the
	 * gap check; stopAll clears it so any sound may start at once afterwards.
	 */
	static HashMap<Integer, Long> lastPlayed = new HashMap<Integer, Long>();
	static MediaPlayer musicPlayer;
	/**
	 * True only after a file has been prepared and started; pause and resume check it first, so
	 * they skip a player that has been reset or released.
	 */
	static boolean musicReady = false;
	static Context context;

	public EventSender(Activity activity) {
		context = activity.getApplicationContext();
		// Up to 16 streams can sound at once; the last argument is the sample-rate quality, 0.
		pool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap<Integer, Integer>();
		musicPlayer = new MediaPlayer();
	}

	public static void play(int sound) {
		play(sound, 1.0F, 0, 0L);
	}

	/**
	 * The same sound is not started again until gap ms have passed since it last started.
	 */
	public static void play(int sound, long gap) {
		play(sound, 1.0F, 0, gap);
	}

	public static void play(int sound, float volume, int loop, long gap) {
		if (pool == null || soundIds.get(sound) == null)
			return;
		long now = System.currentTimeMillis();
		Long last = lastPlayed.get(sound);
		// For example, with gap 200 a second call 150 ms after the first returns here, while a
		// call 250 ms after it starts the sound.
		if (last != null && now - last < gap)
			return;
		// The time is recorded before the pool call, so it counts even if the pool then fails to
		// start a stream.
		lastPlayed.put(sound, now);
		// Same volume on both channels, priority 0 and normal rate; loop follows SoundPool's rule
		// of 0 for once and -1 for forever.
		pool.play(soundIds.get(sound), volume, volume, 0, loop, 1.0F);
	}

	public static void stopAll() {
		if (pool != null)
			pool.autoPause();
		lastPlayed.clear();
	}

	/**
	 * Loops assets/sounds/fileName in place of the music playing before. A file that cannot be
	 * played leaves the player idle.
	 */
	public static void playMusic(String fileName) {
		if (musicPlayer == null)
			return;
		// reset returns the player to idle from any state so a new data source can be set, and
		// musicReady is cleared in case the new file fails.
		musicPlayer.reset();
		musicReady = false;
		try {
			AssetFileDescriptor afd = context.getAssets().openFd("sounds/" + fileName);
			musicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The descriptor can be closed once setDataSource has returned.
			afd.close();
			musicPlayer.setLooping(true);
			musicPlayer.prepare();
			musicPlayer.start();
			musicReady = true;
		} catch (Exception e) {
			e.printStackTrace();
			// After any failure, such as a missing asset or a format that prepare rejects, the
			// player is left idle and musicReady stays false.
			musicPlayer.reset();
		}
	}

	public static MediaPlayer getMusicPlayer() {
		return musicPlayer;
	}

	public static void pauseMusic() {
		if (musicReady && musicPlayer.isPlaying())
			musicPlayer.pause();
	}

	public static void resumeMusic() {
		if (musicReady && !musicPlayer.isPlaying())
			musicPlayer.start();
	}

	public static void shutdown() {
		if (pool != null) {
			pool.release();
			pool = null;
		}
		if (musicPlayer != null) {
			musicPlayer.release();
			musicPlayer = null;
			musicReady = false;
		}
	}
}
