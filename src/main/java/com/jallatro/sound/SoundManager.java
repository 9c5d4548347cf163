/*
 * Loads the game's sound effects from the app's assets into the static pool in EventSender,
 * storing each returned ID in EventSender.soundIds under one of the public int constants. A single
 * instance is made lazily by getInstance, and its constructor loads only the two button sounds.
 * The other sounds load when the special, race and intensify loaders are called. Race and
 * intensify loading also advance GameConfig loading progress. Each loader wraps all its files in
 * one try block, so the first file that fails to open skips every file after it in that method.
 */
package com.jallatro.sound;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import com.jallatro.tools.GameConfig;

import java.io.IOException;

public final class SoundManager
{	
	/**
	 * Built first in the constructor, before any sound is loaded through EventSender's static pool
	 * and soundIds.
	 */
	EventSender player = null;

	public static SoundManager instance;
	public Context context = null;
	/**
	 * These constants are used both as the key in soundIds and as the second argument to
	 * pool.load. The values have gaps, for example none at 5, 6 or 15.
	 */
	public static int CAR_SOUND_1 = 1, CAR_SOUND_2 = 2, CAR_SOUND_3 = 3, CAR_START = 4;
	public static int BOOST = 7, BOMB = 8, WAIT = 9, GUARD = 10, MISSILE = 11;
	public static int BUTTON_1 = 12, BUTTON_2 = 13, SOUND_SLOT_14 = 14, WIN = 16, LOSE = 17, CRASH = 18;
	public static int SWITCH_CAR = 19, AWAKEN = 20, BUY_SUCCESS = 21, GET_MONEY = 23, LIGHTNING = 24;
	public static int RANKING = 59, INCOME = 60, DATA_SOUND = 61, RANKING_START = 62;
	public static int TURN_OUT = 65, COLLISION_0 = 66, COLLISION_1 = 67, ITEM_PICKUP = 68, REVIVE = 69;
	public static int WARNING_0 = 70, WARNING_1 = 71, COMBO = 72, TIME_OUT = 75, COLLISION_2 = 76, COLLISION_3 = 77;
	public static int BOOST_SHORT = 78, DRIFT = 79, INTENSIFY = 80, COIN = 81;
	
  /**
   * Kept from the activity so the later load methods can open assets after construction.
   */
  public Resources resources = null;

  /**
   * Private, so instances come only from getInstance.
   */
  private SoundManager(Activity activity)	{
  	player = new EventSender(activity);
		resources = activity.getResources();

		try {
			// AssetManager.openFd works only on assets stored uncompressed. Otherwise it throws
			// FileNotFoundException, an IOException, which here skips the second button sound.
			AssetFileDescriptor desc = resources.getAssets().openFd("sounds/button1.ogg");
			EventSender.soundIds.put(Integer.valueOf(BUTTON_1), EventSender.pool.load(desc, BUTTON_1));
			// The descriptor is closed as soon as load has been called, so no file handle is held
			// between sounds.
			desc.close();

			desc = resources.getAssets().openFd("sounds/button2.ogg");
			EventSender.soundIds.put(Integer.valueOf(BUTTON_2), EventSender.pool.load(desc, BUTTON_2));
			desc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	 /**
	  * Only the first call's activity is used. A later call with another activity returns the same
	  * instance, still tied to the first activity's resources.
	  */
	 public static SoundManager getInstance(Activity activity) {
			if(instance == null){
				instance = new SoundManager(activity);
			}
			System.out.println("AddMusic Instance" + instance);
			return instance;
		}
	 
	 /**
	  * Loads five sounds and adds no loading progress. DATA_SOUND is also loaded by
	  * loadRaceSounds, and the later call puts a new ID under the same key.
	  */
	 public final void loadSpecialSounds(){
		try{
			AssetFileDescriptor desc = resources.getAssets().openFd("sounds/juexing.ogg");
			EventSender.soundIds.put(Integer.valueOf(AWAKEN), EventSender.pool.load(desc, AWAKEN));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/buysuccess.ogg");
			EventSender.soundIds.put(Integer.valueOf(BUY_SUCCESS), EventSender.pool.load(desc, BUY_SUCCESS));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/getmoney.ogg");
			EventSender.soundIds.put(Integer.valueOf(GET_MONEY), EventSender.pool.load(desc, GET_MONEY));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/over_shujusheng.ogg");
			EventSender.soundIds.put(Integer.valueOf(DATA_SOUND), EventSender.pool.load(desc, DATA_SOUND));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/zhuan_out.ogg");
			EventSender.soundIds.put(Integer.valueOf(TURN_OUT), EventSender.pool.load(desc, TURN_OUT));
			desc.close();
			
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads 31 files but adds progress only 9 times, one step at each addProgress call. If every
	 * file loads, progress rises by 9. If boost.ogg fails to open, only the first 6 steps are
	 * added.
	 */
	public final void loadRaceSounds(){
		try{
			AssetFileDescriptor desc = resources.getAssets().openFd("sounds/shandian.ogg");
			EventSender.soundIds.put(Integer.valueOf(LIGHTNING), EventSender.pool.load(desc, LIGHTNING));
			desc.close();
			// Each step follows the close of the file before it, so a file that fails to open adds
			// no step.
			GameConfig.addProgress(1);
			
			desc = resources.getAssets().openFd("sounds/over_paixingxing.ogg");
			EventSender.soundIds.put(Integer.valueOf(RANKING), EventSender.pool.load(desc, RANKING));
			desc.close();
			GameConfig.addProgress(1);
			
			desc = resources.getAssets().openFd("sounds/over_paixingxing_start.ogg");
			EventSender.soundIds.put(Integer.valueOf(RANKING_START), EventSender.pool.load(desc, RANKING_START));
			desc.close();
			GameConfig.addProgress(1);
			
			desc = resources.getAssets().openFd("sounds/over_shouyinji.ogg");
			EventSender.soundIds.put(Integer.valueOf(INCOME), EventSender.pool.load(desc, INCOME));
			desc.close();
			GameConfig.addProgress(1);
			
			desc = resources.getAssets().openFd("sounds/over_shujusheng.ogg");
			EventSender.soundIds.put(Integer.valueOf(DATA_SOUND), EventSender.pool.load(desc, DATA_SOUND));
			desc.close();
			GameConfig.addProgress(1);
			
			// The four car sounds share a single progress step, added after car3d_start.ogg.
			desc = resources.getAssets().openFd("sounds/car3d_1.ogg");
			EventSender.soundIds.put(Integer.valueOf(CAR_SOUND_1), EventSender.pool.load(desc, CAR_SOUND_1));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/car3d_2.ogg");
			EventSender.soundIds.put(Integer.valueOf(CAR_SOUND_2), EventSender.pool.load(desc, CAR_SOUND_2));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/car3d_3.ogg");
			EventSender.soundIds.put(Integer.valueOf(CAR_SOUND_3), EventSender.pool.load(desc, CAR_SOUND_3));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/car3d_start.ogg");
			EventSender.soundIds.put(Integer.valueOf(CAR_START), EventSender.pool.load(desc, CAR_START));
			desc.close();
			GameConfig.addProgress(1);
			
			desc = resources.getAssets().openFd("sounds/boost.ogg");
			EventSender.soundIds.put(Integer.valueOf(BOOST), EventSender.pool.load(desc, BOOST));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/boost_short.ogg");
			EventSender.soundIds.put(Integer.valueOf(BOOST_SHORT), EventSender.pool.load(desc, BOOST_SHORT));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/Game_coin.ogg");
			EventSender.soundIds.put(Integer.valueOf(COIN), EventSender.pool.load(desc, COIN));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/car3d_piaoyi.ogg");
			EventSender.soundIds.put(Integer.valueOf(DRIFT), EventSender.pool.load(desc, DRIFT));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/bomb.ogg");
			// This step is counted as soon as bomb.ogg opens, before its load call.
			GameConfig.addProgress(1);
			EventSender.soundIds.put(Integer.valueOf(BOMB), EventSender.pool.load(desc, BOMB));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/wait.ogg");
			EventSender.soundIds.put(Integer.valueOf(WAIT), EventSender.pool.load(desc, WAIT));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/guard.ogg");
			EventSender.soundIds.put(Integer.valueOf(GUARD), EventSender.pool.load(desc, GUARD));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/missile.ogg");
			EventSender.soundIds.put(Integer.valueOf(MISSILE), EventSender.pool.load(desc, MISSILE));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/win.ogg");
			EventSender.soundIds.put(Integer.valueOf(WIN), EventSender.pool.load(desc, WIN));
			desc.close();
			GameConfig.addProgress(1);
			
			desc = resources.getAssets().openFd("sounds/lose.ogg");
			EventSender.soundIds.put(Integer.valueOf(LOSE), EventSender.pool.load(desc, LOSE));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/shache.ogg");
			EventSender.soundIds.put(Integer.valueOf(CRASH), EventSender.pool.load(desc, CRASH));
			desc.close();
			// This is the last progress step. The remaining ten files add none.
			GameConfig.addProgress(1);
			
			desc = resources.getAssets().openFd("sounds/c_qiehuan.ogg");
			EventSender.soundIds.put(Integer.valueOf(SWITCH_CAR), EventSender.pool.load(desc, SWITCH_CAR));
			desc.close();
			
			// The files from here to the end are mp3 files in the sounds/game subfolder, opened
			// the same way as the ogg files.
			desc = resources.getAssets().openFd("sounds/game/game_combo.mp3");
			EventSender.soundIds.put(Integer.valueOf(COMBO), EventSender.pool.load(desc, COMBO));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_fuhuo.mp3");
			EventSender.soundIds.put(Integer.valueOf(REVIVE), EventSender.pool.load(desc, REVIVE));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_get_item.mp3");
			EventSender.soundIds.put(Integer.valueOf(ITEM_PICKUP), EventSender.pool.load(desc, ITEM_PICKUP));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_pengzhuang0.mp3");
			EventSender.soundIds.put(Integer.valueOf(COLLISION_0), EventSender.pool.load(desc, COLLISION_0));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_pengzhuang1.mp3");
			EventSender.soundIds.put(Integer.valueOf(COLLISION_1), EventSender.pool.load(desc, COLLISION_1));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_time_out.mp3");
			EventSender.soundIds.put(Integer.valueOf(TIME_OUT), EventSender.pool.load(desc, TIME_OUT));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_warning0.mp3");
			EventSender.soundIds.put(Integer.valueOf(WARNING_0), EventSender.pool.load(desc, WARNING_0));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_warning1.mp3");
			EventSender.soundIds.put(Integer.valueOf(WARNING_1), EventSender.pool.load(desc, WARNING_1));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_pengzhuang2.mp3");
			EventSender.soundIds.put(Integer.valueOf(COLLISION_2), EventSender.pool.load(desc, COLLISION_2));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/game/game_pengzhuang3.mp3");
			EventSender.soundIds.put(Integer.valueOf(COLLISION_3), EventSender.pool.load(desc, COLLISION_3));
			desc.close();
			
		}catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Loads the intensify sound and loads INCOME again, adding one progress step only after both
	 * files have loaded.
	 */
	public final void loadIntensifySounds(){
		try{
			AssetFileDescriptor desc = resources.getAssets().openFd("sounds/sound_intensify.ogg");
			EventSender.soundIds.put(Integer.valueOf(INTENSIFY), EventSender.pool.load(desc, INTENSIFY));
			desc.close();
			
			desc = resources.getAssets().openFd("sounds/over_shouyinji.ogg");
			EventSender.soundIds.put(Integer.valueOf(INCOME), EventSender.pool.load(desc, INCOME));
			desc.close();
			GameConfig.addProgress(1);
			
		}catch (IOException e) {
			e.printStackTrace();
		}	
	}
}
