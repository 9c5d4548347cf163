/*
 * Registers every image the game uses under a string id and keeps a TextureInfo per id in a shared
 * static map. Each load* group method is a fixed list of loadTexture calls with
 * GameConfig.addProgress calls between them, and some groups call others: loadMainTextures pulls
 * in the stage, driver info and car groups, and the stage group loads the shop group first.
 * loadTexture picks a route from the first folder of the asset path. A short list of folders
 * becomes compressed, virtualized jPCT textures in the shared TextureManager. Every other path is
 * looked up by base file name in the TextureCache and passed to native code as a PKM pack. init
 * must run before any group method, because it builds the TextureCache that the packed route
 * reads.
 */
package com.jallatro.effect2;

import android.content.Context;
import android.content.res.Resources;

import com.a.app.GameApp;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.jallatro.jni.JNITools;
import com.jallatro.log.Logger2;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.texture.TextureCache;
import com.jallatro.tools.texture.TextureInfo;
import com.jallatro.tools.texture.TexturePackEntry;
import com.jallatro.tools.texture.TextureSetup;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Every field and method is static, so the whole game shares one texture registry, and the group
 * methods can be called from anywhere once init has run.
 */
public final class TextureLoader {

	/**
	 * Maps each id passed to loadTexture to the TextureInfo that records where it came from. On
	 * the packed route, a later call with the same id replaces the earlier entry. The standalone
	 * route adds an entry only when the id first reaches the jPCT manager. init empties this map
	 * but leaves textureManager as it is, so a standalone id that is already registered gets no
	 * new entry after a re-init.
	 */
	public static HashMap loadedInfos = new HashMap();

	/**
	 * Cache entry found by the most recent packed load. Standalone loads never assign it, so after
	 * one of them it still points at the last packed entry.
	 */
	static TexturePackEntry currentEntry = null;

	/**
	 * Base name of the most recent call: the asset path with every '.jpg' and '.png' substring
	 * removed and everything up to the last '/' dropped. Both routes of loadTexture read it after
	 * it is computed, and it is overwritten on the next call.
	 */
	static String currentName = "";

	public static Resources resources = null;

	/**
	 * Must run before any group method. Until it runs, textureCache is null, and the packed route
	 * of loadTexture dereferences it on the first non-standalone path. The steps run in order:
	 * clear the info map, hand the context to TextureSetup, then build a fresh cache and load it
	 * so its entries exist before any lookup. A second call discards the previous cache object.
	 */
	public static void init(Context ctx) {
		loadedInfos.clear();
		TextureSetup.init(ctx);
		textureCache = new TextureCache();
		textureCache.load();
	}

	/**
	 * Loads the profile panel group: frame, lock, currency and avatar images, eleven car icons and
	 * four avatars. It then reports 2 progress, and only after every load has returned. None of
	 * these folders is in the standalone list, so every call here takes the pack route. The
	 * intensify sounds are requested first, and loadMainTextures requests them again, so running
	 * both groups makes that sound call twice.
	 */
	public static void loadMyInfoTextures(Resources rsc) {
		SoundManager.getInstance(null).loadIntensifySounds();
		
		loadTexture(rsc, "my_info_frame_lite", "other_ac/my_info_frame.png", true);
		loadTexture(rsc, "car_icon_frame_lite", "myinfo_lite/car_icon_frame.png", true);//赛车icondikuang
		loadTexture(rsc, "my_info_lock_lite", "myinfo_lite/my_info_lock.png", true);//suo
		loadTexture(rsc, "my_info_close_lite", "myinfo_lite/my_info_close.png", true);
		loadTexture(rsc, "level_item_lite", "myinfo_lite/level_item.png", true);//等级框
		loadTexture(rsc, "heart_item_lite", "myinfo_lite/heart_item.png", true);//心
		loadTexture(rsc, "money_item_lite", "myinfo_lite/money_item.png", true);//黄金
		loadTexture(rsc, "diamond_item_lite", "myinfo_lite/diamond_item.png", true);//钻石
		loadTexture(rsc, "my_info_had_lite", "myinfo_lite/my_info_had.png", true);
		loadTexture(rsc, "head_back_1_lite", "myinfo_lite/head_back_1.png", true);
		loadTexture(rsc, "head_back_ax_lite", "myinfo_lite/head_back_ax.png", true);
		loadTexture(rsc, "change_head_lite", "myinfo_lite/change_head.png", true);//更换头像按钮
		
		// Builds ids car_iconpre_0_lite to car_iconpre_10_lite. The pack key drops the folder and
		// extension, so i = 3 looks up 'car_iconpre_3'. That is the same key loadSelectCarTextures
		// reaches through 'car_iconpre_3' from selectcar1.
		for (int i = 0; i < 11; i++) {
			loadTexture(rsc, "car_iconpre_" + i + "_lite", "myinfo_lite/car_iconpre_" + i + ".png", true);//赛车图标
		}
		
		// head0 to head3 are also registered by loadCarTextures from driverstore. The folder is
		// discarded before the cache lookup, so both paths resolve to the same key, for example
		// 'head2'. Whichever group runs later writes the loadedInfos entry last.
		loadTexture(rsc, "head0", "myinfo/head0.png", true);//头像0
		loadTexture(rsc, "head1", "myinfo/head1.png", true);//头像1
		loadTexture(rsc, "head2", "myinfo/head2.png", true);//头像2
		loadTexture(rsc, "head3", "myinfo/head3.png", true);//头像3
		
		GameConfig.addProgress(2);
	}

	/**
	 * Index of packed textures whose entries are keyed by base file name, without folder or
	 * extension. It stays null until init assigns it, so every packed load depends on init having
	 * run.
	 */
	public static TextureCache textureCache;

	/**
	 * Last jPCT Texture built by the standalone route. Packed loads and skipped duplicate ids
	 * leave it unchanged.
	 */
	public static Texture currentTexture;
	
	//jpct
	public static TextureManager textureManager = TextureManager.getInstance();
	
	/**
	 * Registers a texture under the given id. Files from a few folders are loaded
	 * as jPCT textures; all others are taken from the packed PKM texture atlas.
	 */
	public static void loadTexture(Resources rsc, String id, String name, boolean useAlpha) {
		// currentName starts as the raw path and is reduced below only when id is non-null. With a
		// null id nothing is registered, logged or loaded, and the call returns after this
		// assignment.
		currentName = name;
		try {
			if (id != null) {
				// replace removes every occurrence, not just a trailing extension. For example,
				// 'game/number_game_01.png' becomes 'game/number_game_01'. Both the jpg and png
				// passes run on every path, whatever its real extension.
				currentName = currentName.replace(".jpg", "");
				currentName = currentName.replace(".png", "");
				// Keeps the last segment after '/', so 'game/number_game_01' becomes
				// 'number_game_01', and a path with no folder, such as 'btn_task', stays as it is.
				// The length check fails only for a string made of slashes alone, where split
				// returns an empty array and indexing would throw.
				if (currentName.split("/").length > 0) {
					currentName = currentName.split("/")[currentName.split("/").length-1];
				}
				// A fresh TextureInfo is built on each call. It reaches loadedInfos only on the
				// branches below that actually register the id.
				TextureInfo info = new TextureInfo();
				// The route is decided from the original path, not from currentName, so the
				// extension is still attached here. A path without a folder yields its whole file
				// name as the first segment, for example 'yellow.png', which matches no folder and
				// goes to the pack route.
				String[] nameArray = name.split("/");
				// The match is exact and case-sensitive, so sibling folders such as 'other_ac',
				// 'other1', 'otherac', 'shops', 'task' or 'selectcar1' take the pack route. For
				// example, 'shop/10yuan.png' becomes a jPCT texture while 'shops/duihuan3.png' is
				// packed. Deeper subfolders do not matter: 'models/item2/dao_s.png' counts as
				// 'models'.
				if (nameArray[0].equals("other") || nameArray[0].equals("models") || nameArray[0].equals("sd")
						|| nameArray[0].equals("sky") || nameArray[0].equals("map")|| nameArray[0].equals("car")
						||nameArray[0].equals("selectcar") || nameArray[0].equals("task1") || nameArray[0].equals("shop")|| nameArray[0].equals("turntable") ) {
					// The id, not the file, is the key for skipping duplicates. A second call with
					// an id that is already registered is skipped entirely, including the info
					// entry, even if it names another file. Callers that set clamping after
					// loading rely on this route having registered the id in the manager.
					if (!textureManager.containsTexture(id)) {
						// Reads from the app assets under 'textures/', so 'models/bg.jpg' opens
						// 'textures/models/bg.jpg'. A missing file raises IOException, which the
						// handler below prints. The id then stays unregistered and no info is
						// stored, because registration comes after this point.
						InputStream is = rsc.getAssets().open("textures/" + name);
						// useAlpha is passed straight to the jPCT Texture constructor, and the
						// stream is closed once the texture has been built from it. This flag has
						// an effect only on this route, since the pack route never reads it.
						currentTexture = new Texture(is,useAlpha);
						is.close();
						if (nameArray[0].equals("service")) {
							currentTexture.setClamping(true);
						}
						// The texture is compressed, then the manager's virtualizer is set from
						// GameConfig.virtualizer, and only then is it virtualized and added. The
						// virtualizer is re-read on every standalone load, so a change to
						// GameConfig.virtualizer between loads affects the later ones.
						currentTexture.compress();
						textureManager.setVirtualizer(GameConfig.virtualizer);
						textureManager.virtualize(currentTexture);
						// Registered under the caller's id, which can differ from the file name.
						// For example, 'SM_LU.JPG' is the id for 'sd/texture/sm_lu.jpg', so
						// lookups through textureManager must use the id.
						textureManager.addTexture(id, currentTexture);
						// Standalone infos carry no pack name; the flag tells readers of
						// loadedInfos which route produced the entry.
						info.setStandalone(true);
						info.setId(id);
						info.setName(currentName);
						loadedInfos.put(id, info);
					}
				} else {
					// The lookup uses only the base name, so paths that share a file name in
					// different folders resolve to the same cache entry.
					// 'game/newgameover/fuchou.png' and 'other_ac/fuchou.png' both look up
					// 'fuchou'. The entry is dereferenced straight away, so the name has to be
					// present in the cache that init loaded.
					currentEntry = textureCache.entries.get(currentName);
					String packName = currentEntry.getPackName();
					// also requires this pack entry to be present
					textureCache.entries.get("car_youxinei_danqidikuang").getPackName();
					// Unlike the standalone route, there is no already-registered check: repeating
					// an id rewrites its info and issues the native load again. For example,
					// 'cheku_car_0' is requested by loadMainTextures, loadSelectCarTextures and
					// loadRaceTextures, and each of those requests runs through here.
					info.setStandalone(false);
					info.setId(id);
					info.setName(currentName);
					// The pack name is stored exactly as the cache reports it, extension included.
					// Only the native path below swaps '.png' for '.pkm'.
					info.setPackName(packName);
					loadedInfos.put(id, info);
					
					// The native path is built under 'textures/texture_pack/'. A pack named
					// 'ui.png' becomes 'textures/texture_pack/ui.pkm', and any other extension is
					// left as it is. The info entry is already in loadedInfos by the time this
					// native call runs.
					JNITools.loadPKM("textures/texture_pack/" + currentEntry.getPackName().replace(".png", ".pkm"), currentName);
				}
				// Logs the id with GameConfig.logPrefix on both routes, including standalone calls
				// that skipped an existing id. It is not reached when an IOException jumps to the
				// handler.
				Logger2.warn("TextureName", GameConfig.logPrefix + "::" + id);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the main menu set from one Context: menu, task, lottery, grand prix, confirm dialog
	 * and purchase art. The stage-select, driver info and car groups are called partway through.
	 * It reports no progress itself; its total comes from the nested groups, 42 + 4 + (26 + 2 ×
	 * GameConfig.carCount). For example, with carCount 11 that is 94.
	 */
	public static void loadMainTextures(Context ctx) {
		// The step label is logged before any texture is touched, so it marks the start of this
		// group.
		GameState.logStep("Load_Index");

		// Resources are fetched once here. Later blocks fetch ctx.getResources() again into
		// confirmRsc, prixRsc and lotteryRsc, and all of them go to the same loadTexture.
		Resources rsc = ctx.getResources();

		loadTexture(rsc, "car4_zhujiemian_bg_kuang", "722/car4_zhujiemian_bg_kuang.png", true);//car4背景框
		
		loadTexture(rsc, "car4_jiesuan_tubiao_guang", "722/car4_jiesuan_tubiao_guang.png", true);//car4 结算
		loadTexture(rsc, "car4_jiesuan_ziti_1", "722/car4_jiesuan_ziti_chengba.png", true);//car4 结算 成败
		loadTexture(rsc, "car4_jiesuan_ziti_2", "722/car4_jiesuan_ziti_qusheng.png", true);//car4 结算 区胜
		loadTexture(rsc, "car4_jiesuan_ziti_3", "722/car4_jiesuan_ziti_guoguan.png", true);// car4 结算 过关
		
		loadTexture(rsc, "car4_youxinei_ziti_paiming", "722/car4_youxinei_ziti_paiming.png", true);// car4 排名
		// Ids get an underscore before the digit but file names do not. i = 4 registers
		// 'car4_jinbi_shuzi_4' from pack key 'car4_jinbi_shuzi4'.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "car4_jinbi_shuzi_" + i, "722/car4_jinbi_shuzi" + i + ".png", true);// car4 金币
		}
		loadTexture(rsc, "car4_jinbi_shuzi_x", "722/car4_jinbi_shuzix.png", true);

		loadTexture(rsc, "car4_jinbi_shuzi_w", "722/car4_jinbi_shuzi_wan.png", true);
		
		//转盘
		loadTexture(rsc, "trail37", "turntable/trail37.png", true);
		// atmzsbj and atmzs sit under 'models', so they become jPCT textures. The 'scene'
		// subfolder does not matter, because only the first segment is checked.
		loadTexture(rsc, "atmzsbj", "models/scene/atmzsbj.jpg", true);
		loadTexture(rsc, "atmzs", "models/scene/atmzs.jpg", true);
		loadTexture(rsc, "car3d_yinying", "car/car3d_yinying.png", true);
		
		// Clamping is set after loading, on the texture fetched by id. This works because
		// 'turntable' is a standalone folder. If trail37 moved to a packed folder, nothing would
		// register it in the manager under that id.
		textureManager.getTexture("trail37").setClamping(true);

		// 'task' is not in the standalone list while 'task1' is. So these twelve images take the
		// pack route, and the three task1 images further down become jPCT textures.
		loadTexture(rsc, "car_renwu_bg_kuang_tiao", "task/car_renwu_bg_kuang_tiao.png", true);//任务 背景框
		loadTexture(rsc, "car_renwu_bg_kuang", "task/car_renwu_bg_kuang.png", true);
		loadTexture(rsc, "car_renwu_button_lingjiang", "task/car_renwu_button_lingjiang.png", true);
		loadTexture(rsc, "car_renwu_jinbi", "task/car_renwu_jinbi.png", true);
		loadTexture(rsc, "car_renwu_kuang_normal", "task/car_renwu_kuang_normal.png", true);
		loadTexture(rsc, "car_renwu_kuang_press", "task/car_renwu_kuang_press.png", true);
		loadTexture(rsc, "car_renwu_lingqu", "task/car_renwu_lingqu.png", true);
		loadTexture(rsc, "car_renwu_richang", "task/car_renwu_richang.png", true);
		loadTexture(rsc, "car_renwu_tiao1", "task/car_renwu_tiao1.png", true);
		loadTexture(rsc, "car_renwu_tiao2", "task/car_renwu_tiao2.png", true);
		loadTexture(rsc, "car_renwu_ziti_01", "task/car_renwu_ziti_01.png", true);
		loadTexture(rsc, "car_renwu_zuanshi", "task/car_renwu_zuanshi.png", true);

		loadTexture(rsc, "car_shengli_shuzi_chenghao", "task/car_shengli_shuzi_chenghao.png", true);
		// Ten digit images, indices 0 to 9, where the id stem and the file stem match, so each id
		// equals its pack key.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "car_shengli_shuzi_" + i, "task/car_shengli_shuzi_" + i + ".png", true);
		}

		loadTexture(rsc, "car_renwu_bg_zhezhao_down", "task1/car_renwu_bg_zhezhao_down.png", true);
		loadTexture(rsc, "car_renwu_bg_zhezhao_top", "task1/car_renwu_bg_zhezhao_top.png", true);
		loadTexture(rsc, "car_renwu_ziti_tishi", "task1/car_renwu_ziti_tishi.png", true);

		// The stage group runs before the driver info group and itself loads the shop group first,
		// so shop images are registered before any stage image. Together these two calls add 46
		// progress.
		loadSelectStageTextures(rsc);
		loadDriverInfoTextures(rsc);

		// These paths have no folder, so the first segment is the file name itself and all of them
		// take the pack route. For example, 'main_btn_bk.png' is keyed 'main_btn_bk'.
		loadTexture(rsc, "btn_task", "btn_task.png", true);
		loadTexture(rsc, "main_btn_bk", "main_btn_bk.png", true);
		loadTexture(rsc, "main_btn_hint", "main_btn_hint.png", true);
		loadTexture(rsc, "main_btn_hint1", "main_btn_hint1.png", true);
		loadTexture(rsc, "main_btn_hint2", "main_btn_hint2.png", true);
		loadTexture(rsc, "main_btn_more", "main_btn_more.png", true);
		loadTexture(rsc, "main_car_bk", "main_car_bk.png", true);

		// File numbers are i + 1 written after a literal '0'. So i = 0 reads 'number_game_01' and
		// i = 9 reads 'number_game_010', while the id keeps the zero-based i, making
		// 'game_quan_num9' point at that last file.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "game_quan_num" + i, "game/number_game_0" + (i + 1)
					+ ".png", true);// 游戏内圈数
		}

		// The id ends in '/', which loadTexture leaves as it is, since only the file path is split
		// on slashes. Lookups must use 'game_quan_num/' exactly.
		loadTexture(rsc, "game_quan_num/", "game/number_game_11.png", true);// 游戏内圈数
		
		// 'other1' is packed even though 'other' is standalone, because the folder match is exact.
		loadTexture(rsc, "pvp_black_bg", "other1/pvp_black_bg.png", true);// pvp的一些底
		loadTexture(rsc, "pvp_black_bg1", "pvp_lite/pvp_black_bg1.png", true);// pvp一些黑底
		loadTexture(rsc, "pvp_car_bg", "pvp_lite/pvp_car_bg.png", true);// pvp的赛车底
		
		loadTexture(rsc, "lottery_btn1", "lottery/lottery_btn1.png", true);
		loadTexture(rsc, "lottery_btn2", "lottery/lottery_btn2.png", true);
		
		loadTexture(rsc, "main_party_btn", "other_ac/main_party_btn.png", true);// 首页活动按钮
		loadTexture(rsc, "m_icon_coin", "main_lite/m_icon_coin.png", true);// 首页金币数量
		loadTexture(rsc, "back_anxia_lite", "main_lite/back_anxia.png", true);// back按下
		loadTexture(rsc, "back_lite", "main_lite/back.png", true);// back按钮
		// bg_lite comes from 'models', so it is a jPCT texture. loadIndexTextures requests the
		// same id and file, and whichever of the two runs second is skipped by the existing-id
		// check.
		loadTexture(rsc, "bg_lite", "models/bg.jpg", true);// 主界面大背景
		loadTexture(rsc, "buy_lite", "main_lite/buy1.png", true);
		loadTexture(rsc, "buy_rmb4", "main_lite/buy_rmb4.png", true);
		loadTexture(rsc, "buy_rmb5", "main_lite/buy_rmb5.png", true);
		loadTexture(rsc, "buy_rmb8", "main_lite/buy_rmb8.png", true);
		// The buy_car images come from 'otherac', which differs from both 'other_ac' and 'other'.
		// Only the exact 'other' is standalone, so these are packed.
		loadTexture(rsc, "buy_car1", "otherac/ctc_buy_car1.png", true);
		loadTexture(rsc, "buy_car3", "otherac/ctc_buy_car3.png", true);
		loadTexture(rsc, "buy_car4", "otherac/buy_car4.png", true);
		loadTexture(rsc, "buy_car5", "otherac/buy_car5.png", true);
		loadTexture(rsc, "buy_car8", "otherac/buy_car8.png", true);

		loadTexture(rsc, "a_lite", "main_lite/a.png", true);// 左边A图
		loadTexture(rsc, "b_lite", "main_lite/b.png", true);// 左边B图
		loadTexture(rsc, "c_lite", "main_lite/c.png", true);// 左边C图
		loadTexture(rsc, "d_lite", "main_lite/d.png", true);// 左边D图
		loadTexture(rsc, "s_lite", "main_lite/s.png", true);// 左边S图
		// These ten live under 'other' and so become standalone jPCT textures. The main_lite
		// letters above are packed, and the two sets keep distinct ids.
		loadTexture(rsc, "a_other", "other/a_other.png", true);// 左边A图
		loadTexture(rsc, "b_other", "other/b_other.png", true);// 左边B图
		loadTexture(rsc, "c_other", "other/c_other.png", true);// 左边C图
		loadTexture(rsc, "d_other", "other/d_other.png", true);// 左边D图
		loadTexture(rsc, "s_other", "other/s_other.png", true);// 左边S图

		loadTexture(rsc, "a2_other", "other/a2_other.png", true);
		loadTexture(rsc, "b2_other", "other/b2_other.png", true);
		loadTexture(rsc, "c2_other", "other/c2_other.png", true);
		loadTexture(rsc, "d2_other", "other/d2_other.png", true);
		loadTexture(rsc, "s2_other", "other/s2_other.png", true);
		loadTexture(rsc, "a3_other", "other/a3_other.png", true);
		loadTexture(rsc, "b3_other", "other/b3_other.png", true);
		loadTexture(rsc, "s3_other", "other/s3_other.png", true);
		loadTexture(rsc, "ex_other", "other/ex_other.png", true);

		loadTexture(rsc, "suoding_lite", "main_lite/suoding.png", true);// 界面锁定
		loadTexture(rsc, "car_xinxi_bg_lite", "other_ac/car_xinxi_bg.png", true);// 车辆信息通栏
		loadTexture(rsc, "car_xinxitiao_lite", "main_lite/car_xinxitiao.png", true);
		loadTexture(rsc, "dajiangsai_lite", "main_lite/dajiangsai.png", true);// 大奖赛
		loadTexture(rsc, "dajiangsai2_lite", "main_lite/dajiangsai2.png", true);// 大奖赛
		loadTexture(rsc, "gaizaowanbi_lite", "main_lite/gaizaowanbi.png", true);// 改造完毕
		loadTexture(rsc, "huodong_lite", "main_lite/huodong.png", true);// 活动按钮
		
		// cheku_car_0 to cheku_car_10 come from the packed 'game' folder. loadSelectCarTextures
		// and loadRaceTextures register the same ids, and each repeat redoes the packed
		// registration.
		for (int i = 0; i < 11; i++) {
			loadTexture(rsc, "cheku_car_" + i, "game/gameover/cheku_car_" + i + ".png",
					true);
		}
		
		loadTexture(rsc, "duobao_btn", "main_lite/duobao_btn.png", true);
		
		// Fourteen images, indices 0 to 13. loadSelectCarTextures and loadTrackTextures run this
		// same loop with the same ids.
		for (int i = 0; i < 14; i++) {
			loadTexture(rsc, "text_num_" + i, "track/text_num_" + i + ".png", true);
		}
		// text_num_z is an extra id outside the numeric range, pointing at a packed 'shops' image.
		loadTexture(rsc, "text_num_z", "shops/shop_cz_zuanshi2.png", true);
		
		// These ids have no '_lite' suffix. loadRaceTextures registers 'my_car_iconpre_N_lite'
		// from the same files, so both id forms share one pack key per index.
		for (int i = 0; i < 11; i++) {
			loadTexture(rsc, "my_car_iconpre_" + i,
					"game/my_car_iconpre_" + i + ".png", true); // 赛车图标
		}
		loadTexture(rsc, "jindutiao_lite", "main_lite/jindutiao.png", true); // 主界面进度条
		loadTexture(rsc, "jindutiao2_lite", "main_lite/jindutiao2.png", true); // 主界面进度条
		loadTexture(rsc, "jindutiap_lite", "main_lite/jindutiap.png", true); // 主界面进度条滑动模块
		loadTexture(rsc, "jingji_weikaiqi_lite", "main_lite/jingji_weikaiqi2.png", true); // 竞技场未开启
		loadTexture(rsc, "jingji_lite", "main_lite/jingji2.png", true); // 竞技场
		loadTexture(rsc, "libao_lite", "main_lite/libao.png", true); // 礼包 
		loadTexture(rsc, "lock_lite", "main_lite/lock.png", true); // 锁
		loadTexture(rsc, "lv_lite", "main_lite/lv.png", true);
		loadTexture(rsc, "point_lite", "main_lite/point.png", true);
		loadTexture(rsc, "point2_lite", "main_lite/point2.png", true);
		loadTexture(rsc, "qianghua_lite", "main_lite/qianghua1.png", true); // 强化
		// s_lite was already requested from the same path above, and c_lite repeats further down.
		// As packed ids, each repeat rewrites the info and issues the native load again.
		loadTexture(rsc, "s_lite", "main_lite/s.png", true);
		loadTexture(rsc, "shop_lite", "main_lite/shop.png", true); // 商店图标
		loadTexture(rsc, "shouchong", "main_lite/shouchong.png", true); // 首充 图片
		loadTexture(rsc, "xinxi_lite", "main_lite/xinxi.png", true); // 主界面信息按钮
		loadTexture(rsc, "you_lite", "main_lite/you.png", true);
		loadTexture(rsc, "zhiyeshengya_lite", "main_lite/zhiyeshengya.png", true);
		loadTexture(rsc, "zuo_lite", "main_lite/zuo.png", true);// 主界面 左
		loadTexture(rsc, "c_lite", "main_lite/c.png", true);
		loadTexture(rsc, "qianghua_yindao", "main_lite/qianghua_yindao.png", true);// 主界面强化引导
		loadTexture(rsc, "qianghua_hint", "main_lite/qianghua_hint.png", true);
		loadTexture(rsc, "qianghua_sudu", "main_lite/qianghua_sudu.png", true);
		
		// The same three ids appear in loadRaceTextures. The file numbers run one ahead of the id:
		// shoushi_0 reads shoushi_1.
		loadTexture(rsc, "shoushi_0", "game/shoushi_1.png", true); // 滑屏引导
		loadTexture(rsc, "shoushi_1", "game/shoushi_2.png", true); // 滑屏引导
		loadTexture(rsc, "shoushi_2", "game/shoushi_3.png", true); // 滑屏引导
		
		loadTexture(rsc, "time_fuhuo_title", "game_lite/jishi/fuhuo_title.png", true); // 计时赛复活标题
		loadTexture(rsc, "time_fuhuo_text", "game_lite/jishi/fuhuo_text.png", true); // 计时赛复活提示文字
		
		loadTexture(rsc, "goumaidaoju_bk", "goumaidaoju/goumaidaoju_bk.png", true); // 购买道具背景
		loadTexture(rsc, "goumaidaoju_buy", "goumaidaoju/goumaidaoju_buy.png", true); // 购买道具按钮
		loadTexture(rsc, "goumaidaoju_buy1", "goumaidaoju/goumaidaoju_buy1.png", true); // 购买道具按钮1
		loadTexture(rsc, "goumaidaoju_buy_grey", "goumaidaoju/goumaidaoju_buy_grey.png", true); // 购买道具按钮灰
		loadTexture(rsc, "goumaidaoju_danqi", "goumaidaoju/goumaidaoju_danqi.png", true);
		loadTexture(rsc, "goumaidaoju_gamestart", "goumaidaoju/goumaidaoju_gamestart.png", true);
		loadTexture(rsc, "goumaidaoju_gamestart1", "goumaidaoju/goumaidaoju_gamestart1.png", true);
		loadTexture(rsc, "goumaidaoju_gold", "goumaidaoju/goumaidaoju_gold.png", true); // 道具钻石或金币
		loadTexture(rsc, "goumaidaoju_jiesuo", "goumaidaoju/goumaidaoju_jiesuo.png", true); // 该道具未解锁
		loadTexture(rsc, "goumaidaoju_kuang", "goumaidaoju/goumaidaoju_kuang.png", true); // 购买道具边框
		loadTexture(rsc, "goumaidaoju_qidong", "goumaidaoju/goumaidaoju_qidong.png", true); // 起动按钮
		loadTexture(rsc, "goumaidaoju_yinqing", "goumaidaoju/goumaidaoju_yinqing.png", true);
		loadTexture(rsc, "daojuqianghua_gold", "goumaidaoju/daojuqianghua_gold.png", true); // 金币
		loadTexture(rsc, "daojuqianghua_lv", "goumaidaoju/daojuqianghua_lv.png", true); // 道具
		loadTexture(rsc, "daojuqianghua_max", "goumaidaoju/daojuqianghua_max.png", true); // 道具
		loadTexture(rsc, "daojuqianghua_qianghua", "goumaidaoju/daojuqianghua_qianghua.png", true); // 道具
		loadTexture(rsc, "daojuqianghua_qianghua1", "goumaidaoju/daojuqianghua_qianghua1.png", true); // 道具
		loadTexture(rsc, "goumaidaoju_diamond", "goumaidaoju/goumaidaoju_diamond.png", true); // 钻石
		loadTexture(rsc, "daojuqianghua_qianghua_grey", "goumaidaoju/daojuqianghua_qianghua_grey.png", true); // 道具灰
		// daojuqianghua_0 to daojuqianghua_9, packed, with ids equal to the pack keys.
		for(int i=0;i<10;i++){
			loadTexture(rsc,"daojuqianghua_"+i,"goumaidaoju/daojuqianghua_"+i+".png",true); // 道具
		}
		
		loadTexture(rsc, "dh_jinbuduihuandiban", "other/dh_jinbuduihuandiban.png", true);
		loadTexture(rsc, "dh_rexiaojiaobiao", "other/dh_rexiaojiaobiao.png", true);
		
		
		// The candy folder is not in the standalone list, so this whole block is packed and keyed
		// by the file stems.
		loadTexture(rsc, "car_tangguowutanchuang_icon", "candy/car_tangguowutanchuang_icon.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_diban0", "candy/car_tangguowutanchuang_diban0.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_diban1", "candy/car_tangguowutanchuang_diban1.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_diban2", "candy/car_tangguowutanchuang_diban2.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_guize", "candy/car_tangguowutanchuang_guize.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_anniu0", "candy/car_tangguowutanchuang_anniu0.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_anniu1", "candy/car_tangguowutanchuang_anniu1.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_anniu2", "candy/car_tangguowutanchuang_anniu2.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_anniu3", "candy/car_tangguowutanchuang_anniu3.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_anniu4", "candy/car_tangguowutanchuang_anniu4.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_chongci", "candy/car_tangguowutanchuang_chongci.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_shandian", "candy/car_tangguowutanchuang_shandian.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_quding", "candy/car_tangguowutanchuang_quding.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_querentanchuang_queding", "candy/car_tangguowutanchuang_querentanchuang_queding.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_querentanchuang_quxiao", "candy/car_tangguowutanchuang_querentanchuang_quxiao.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_huojiandan", "candy/car_tangguowutanchuang_huojiandan.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_guizetanchuang", "candy/car_tangguowutanchuang_guizetanchuang.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_kuang0", "candy/car_tangguowutanchuang_kuang0.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_kuang1", "candy/car_tangguowutanchuang_kuang1.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_kuang2", "candy/car_tangguowutanchuang_kuang2.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_yishouchu", "candy/car_tangguowutanchuang_yishouchu.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_xiangou", "candy/car_tangguowutanchuang_xiangou.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_zuanshi", "candy/car_tangguowutanchuang_zuanshi.png", true); // 糖果屋
		loadTexture(rsc, "car_tangguowutanchuang_tangguo", "candy/car_tangguowutanchuang_tangguo.png", true); // 糖果屋
		// gameOver01 is packed as well. Its folder name matters only for routing and never reaches
		// the pack key.
		loadTexture(rsc, "car_yousheng_x", "gameOver01/car_yousheng_x.png", true); 
		loadTexture(rsc, "car_youxinei_tanguo_di", "gameOver01/car_youxinei_tanguo_di.png", true); 
		loadTexture(rsc, "c4_51_sp1", "candy/c4_51_sp1.png", true); // 糖果屋
		loadTexture(rsc, "c4_51_sp2", "candy/c4_51_sp2.png", true); // 糖果屋
		loadTexture(rsc, "c4_51_sp3", "candy/c4_51_sp3.png", true); // 糖果屋
		
		loadTexture(rsc, "tuijian_bt_buy", "game_lite/tuijian_bt_buy.png", true);
		loadTexture(rsc, "tuijian_bt_buy1", "game_lite/tuijian_bt_buy1.png", true);
		loadTexture(rsc, "tuijian_set_closed", "other/tuijian_set_closed.png", true); // 关闭按钮
		
		//car4 二次选车
		loadTexture(rsc, "car4_erci_button_goumai_nomal", "game_lite/car4_erci_button_goumai_nomal.png", true); // 购买按钮未选中
		loadTexture(rsc, "car4_erci_button_goumai_pass", "game_lite/car4_erci_button_goumai_pass.png", true); // 购买按钮选中
		
		
		// Packed, with ids equal to the file stems, so the loadedInfos keys and the cache keys
		// coincide for this block.
		loadTexture(rsc, "car_29yuan_che0", "game_lite/car_29yuan_che0.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_che1", "game_lite/car_29yuan_che1.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_dikuang", "game_lite/car_29yuan_dikuang.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_goumai0", "game_lite/car_29yuan_goumai0.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_goumai1", "game_lite/car_29yuan_goumai1.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_goumai2", "game_lite/car_29yuan_goumai2.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_goumai3", "game_lite/car_29yuan_goumai3.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_goumai4", "game_lite/car_29yuan_goumai4.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_xin0", "game_lite/car_29yuan_xin0.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_xin1", "game_lite/car_29yuan_xin1.png", true); // 29商城
		loadTexture(rsc, "car_29yuan_xin2", "game_lite/car_29yuan_xin2.png", true); // 29商城
		
		loadTexture(rsc, "car_xuanche_moshi0", "game_lite/car_xuanche_moshi0.png", true); // 选车模式
		loadTexture(rsc, "car_xuanche_moshi1", "game_lite/car_xuanche_moshi1.png", true); // 选车模式
		loadTexture(rsc, "car_moshi_menghei", "game_lite/car_moshi_menghei.png", true);
		loadTexture(rsc, "car_moshi_dajaingsai", "game_lite/car_moshi_dajaingsai.png", true); // 大奖赛
		loadTexture(rsc, "car_moshi_jinjisai", "game_lite/car_moshi_jinjisai.png", true);
		loadTexture(rsc, "car_moshi_shangjinsai", "game_lite/car_moshi_shangjinsai.png", true); // 赏金赛
		loadTexture(rsc, "car_moshi_zhiyeshengya", "game_lite/car_moshi_zhiyeshengya.png", true); // 职业晋升赛
		
		loadTexture(rsc, "car_zjm_zhuzi1", "game_lite/car_zjm_zhuzi1.png", true);
		loadTexture(rsc, "car_zjm_zhuzi2", "game_lite/car_zjm_zhuzi2.png", true);
		loadTexture(rsc, "car_zjm_zhuzi3", "game_lite/car_zjm_zhuzi3.png", true);
		

		// Car textures load before the sounds and the dialog images, and this call adds 26 + 2 ×
		// GameConfig.carCount progress.
		loadCarTextures(ctx.getResources());

		// The sound requests come only after the car group, so an unchecked exception in any load
		// above stops before sounds are requested. The intensify sounds were also requested by
		// loadMyInfoTextures.
		SoundManager.getInstance(null).loadSpecialSounds();
		SoundManager.getInstance(null).loadIntensifySounds();

		// Fetched again from the same Context; the separate variable only groups the dialog images
		// that follow.
		Resources confirmRsc = ctx.getResources();
		loadTexture(confirmRsc, "join_game1", "comfirm_lite/join_game1.png", true);
		loadTexture(confirmRsc, "join_game2", "comfirm_lite/join_game2.png", true);
		loadTexture(confirmRsc, "buy_ticket_top", "comfirm_lite/buy_ticket_top.png", true);
		loadTexture(confirmRsc, "buy_ticket_content", "other/buy_ticket_content.png", true);
		loadTexture(confirmRsc, "c_btn_queding_1_lite", "comfirm_lite/c_btn_queding_1.png", true);
		loadTexture(confirmRsc, "c_btn_queding_2_lite", "comfirm_lite/c_btn_queding_2.png", true);
		loadTexture(confirmRsc, "c_btn_quxiao_1_lite", "comfirm_lite/c_btn_quxiao_1.png", true);
		loadTexture(confirmRsc, "c_btn_quxiao_2_lite", "comfirm_lite/c_btn_quxiao_2.png", true);
		loadTexture(confirmRsc, "c_tankuang_1_lite", "comfirm_lite/c_tankuang_1.png", true);
		loadTexture(confirmRsc, "c_tankuang_2_lite", "comfirm_lite/c_tankuang_2.png", true);
		loadTexture(confirmRsc, "c_tankuang_3_lite", "comfirm_lite/c_tankuang_3.png", true);
		loadTexture(confirmRsc, "skill_1_introduce_lite", "comfirm_lite/skill_1_introduce.png", true);
		loadTexture(confirmRsc, "skill_2_introduce_lite", "comfirm_lite/skill_2_introduce.png", true);
		loadTexture(confirmRsc, "skill_3_introduce_lite", "comfirm_lite/skill_3_introduce.png", true);
		// For skills 4 to 6 the file names also end in '_lite', unlike skills 1 to 3. loadTexture
		// strips only folders and extensions, so their pack keys keep that suffix, for example
		// 'skill_4_introduce_lite'.
		loadTexture(confirmRsc, "skill_4_introduce_lite", "comfirm_lite/skill_4_introduce_lite.png", true);
		loadTexture(confirmRsc, "skill_5_introduce_lite", "comfirm_lite/skill_5_introduce_lite.png", true);
		loadTexture(confirmRsc, "skill_6_introduce_lite", "comfirm_lite/skill_6_introduce_lite.png", true);
		loadTexture(confirmRsc, "diamond_200", "comfirm_lite/diamond_200.png", true);
		loadTexture(confirmRsc, "diamond_350", "comfirm_lite/diamond_350.png", true);
		loadTexture(confirmRsc, "props_gift_packs_bk", "comfirm_lite/props_gift_packs_bk.png", true);
		loadTexture(confirmRsc, "c_cut_line_lite", "comfirm_lite/c_cut_line.png", true);
		loadTexture(confirmRsc, "text_multiply_ten_lite", "comfirm_lite/text_multiply_ten.png", true);
		loadTexture(confirmRsc, "props_gift_packs_lite", "comfirm_lite/props_gift_packs.png", true);
		loadTexture(confirmRsc, "jinbi_duihuan_back_1_lite", "comfirm_lite/jinbi_duihuan_back_1.png", true);
		loadTexture(confirmRsc, "jinbi_duihuan_back_2_lite", "comfirm_lite/jinbi_duihuan_back_2.png", true);
		loadTexture(confirmRsc, "jinbi_1_lite", "comfirm_lite/jinbi_1.png", true);
		loadTexture(confirmRsc, "jinbi_2_lite", "comfirm_lite/jinbi_2.png", true);
		loadTexture(confirmRsc, "jinbi_3_lite", "comfirm_lite/jinbi_3.png", true);
		loadTexture(confirmRsc, "btn_duihuan2_1_lite", "comfirm_lite/btn_duihuan2_1.png", true);
		loadTexture(confirmRsc, "btn_duihuan2_2_lite", "comfirm_lite/btn_duihuan2_2.png", true);
		loadTexture(confirmRsc, "tishi_lite", "comfirm_lite/tishi.png", true);
		loadTexture(confirmRsc, "biaoti_gmtl_lite", "comfirm_lite/biaoti_gmtl.png", true);
		loadTexture(confirmRsc, "text_duihuan_lite", "comfirm_lite/text_duihuan.png", true);
		// fuchoubg_lite reads 'other_ac/fuchou.png'. loadGameOverTextures registers 'fuchoubg'
		// from 'game/newgameover/fuchou.png', and because folders are dropped, both ids resolve to
		// cache key 'fuchou'.
		loadTexture(confirmRsc, "fuchoubg_lite", "other_ac/fuchou.png", true);

		loadTexture(confirmRsc, "tili_500_lite", "comfirm_lite/tili_500.png", true);
		loadTexture(confirmRsc, "tili_1000_lite", "comfirm_lite/tili_1000.png", true);

		loadTexture(confirmRsc, "haocheshiyong_lite", "comfirm_lite/haocheshiyong.png", true);
		loadTexture(confirmRsc, "bt_hchtj_lite", "comfirm_lite/bt_hchtj.png", true);
		loadTexture(confirmRsc, "hctj_text_lite", "comfirm_lite/hctj_text.png", true);
		loadTexture(confirmRsc, "btn_goumai_jjsh2_lite", "comfirm_lite/btn_goumai_jjsh2.png",true);
		loadTexture(confirmRsc, "btn_goumai_jjsh_lite", "comfirm_lite/btn_goumai_jjsh.png",true);
		loadTexture(confirmRsc, "yueka_shopSuccess_lite", "comfirm_lite/yueka_shopSuccess.png",true);
		loadTexture(confirmRsc, "btn_xufei_1_lite", "comfirm_lite/btn_xufei_1.png",true);
		loadTexture(confirmRsc, "btn_xufei_2_lite", "comfirm_lite/btn_xufei_2.png",true);

		// 'comfirm' and 'comfirm_lite' are both packed. The ids here lack the '_lite' suffix, and
		// their keys are 'com_tishi' and 'jinbi_tubiao'.
		loadTexture(confirmRsc, "com_tishi", "comfirm/com_tishi.png", true);
		loadTexture(confirmRsc, "jinbi_tubiao", "comfirm/jinbi_tubiao.png", true);

		loadTexture(confirmRsc, "zuanshi_duihuan", "comfirm/zuanshi_duihuan.png", true); // 钻石兑换规则

		// Grand prix images. 'other_ac' and 'grand_prix' are both outside the standalone list, so
		// all seven are packed.
		Resources prixRsc = ctx.getResources();
		loadTexture(prixRsc, "gp_top", "other_ac/gp_top.png", true); // 顶部
		loadTexture(prixRsc, "gp_bg1", "grand_prix/gp_bg1.png", true); // 背景1
		loadTexture(prixRsc, "gp_bg2", "grand_prix/gp_bg2.png", true); // 背景2
		loadTexture(prixRsc, "gp_bg3", "grand_prix/gp_bg3.png", true); // 背景3
		loadTexture(prixRsc, "gp_start_btn1", "grand_prix/gp_start_btn1.png", true); // 开始比赛btn1
		loadTexture(prixRsc, "gp_start_btn2", "grand_prix/gp_start_btn2.png", true); // 开始比赛btn2
		
		loadTexture(prixRsc, "dajiang_No1", "grand_prix/dajiang_No1.png", true); // 第1、第2、第3标志
		loadTexture(prixRsc, "dajiang_No2", "grand_prix/dajiang_No2.png", true);
		loadTexture(prixRsc, "dajiang_No3", "grand_prix/dajiang_No3.png", true);
		
		// Lottery images. Every folder in this block is packed, so all of these go through the
		// cache and native load.
		Resources lotteryRsc = ctx.getResources();
		loadTexture(lotteryRsc, "lottery_top", "other_ac/lottery_top.png", true); // 顶部
		loadTexture(lotteryRsc, "lottery_center", "other_ac/lottery_center.png", true); // 中间框
		loadTexture(lotteryRsc, "activity_lottery1", "lottery/activity_lottery1.png", true); // 活动抽奖1
		loadTexture(lotteryRsc, "activity_lottery2", "lottery/activity_lottery2.png", true); // 活动抽奖2
		loadTexture(lotteryRsc, "diamond_lottery1", "lottery/diamond_lottery1.png", true); // 钻石抽奖1
		loadTexture(lotteryRsc, "diamond_lottery2", "lottery/diamond_lottery2.png", true); // 钻石抽奖2
		loadTexture(lotteryRsc, "gold_lottery1", "lottery/gold_lottery1.png", true); // 金币抽奖1
		loadTexture(lotteryRsc, "gold_lottery2", "lottery/gold_lottery2.png", true); // 金币抽奖2
		loadTexture(lotteryRsc, "lottery_line", "lottery/lottery_line.png", true);
		loadTexture(lotteryRsc, "one_lottery1", "lottery/one_lottery1.png", true); // 转一次1
		loadTexture(lotteryRsc, "one_lottery2", "lottery/one_lottery2.png", true); // 转一次2
		loadTexture(lotteryRsc, "ten_lottery1", "lottery/ten_lottery1.png", true); // 转十次1
		loadTexture(lotteryRsc, "ten_lottery2", "lottery/ten_lottery2.png", true); // 转十次2
		loadTexture(lotteryRsc, "activity_lottery_btn11", "lottery/activity_lottery_btn11.png", true);
		loadTexture(lotteryRsc, "activity_lottery_btn12", "lottery/activity_lottery_btn12.png", true);
		loadTexture(lotteryRsc, "activity_lottery_btn21", "lottery/activity_lottery_btn21.png", true);
		loadTexture(lotteryRsc, "lottery_tips", "lottery/lottery_tips.png", true); // 抽奖提示
		loadTexture(lotteryRsc, "lottery_award_bg1", "lottery/lottery_award_bg1.png", true); // 获得的奖励-背景
		loadTexture(lotteryRsc, "lottery_award_bg2", "lottery/lottery_award_bg2.png", true); // 获得的奖励-背景
		loadTexture(lotteryRsc, "lottery_award_bg3", "lottery/lottery_award_bg3.png", true); // 获得的奖励-背景
		loadTexture(lotteryRsc, "lottery_flicker", "lottery/lottery_flicker.png", true); // 抽奖闪动
		loadTexture(lotteryRsc, "get_award_text", "lottery/get_award_text.png", true); // 获得奖励
		loadTexture(lotteryRsc, "lottery_car_am", "lottery/lottery_car_am.png", true); // 车
		loadTexture(lotteryRsc, "lottery_car_audi", "lottery/lottery_car_audi.png", true); // 车
		loadTexture(lotteryRsc, "lottery_car_bugatti", "lottery/lottery_car_bugatti.png", true); // 车
		loadTexture(lotteryRsc, "lottery_car_ferrae", "lottery/lottery_car_ferrae.png", true); // 车
		loadTexture(lotteryRsc, "lottery_car_ferraf", "lottery/lottery_car_ferraf.png", true); // 车
		loadTexture(lotteryRsc, "lottery_car_gallardo", "lottery/lottery_car_gallardo.png", true); // 车
		loadTexture(lotteryRsc, "lottery_car_jaguar", "lottery/lottery_car_jaguar.png", true); // 车
		loadTexture(lotteryRsc, "lottery_car_pors", "lottery/lottery_car_pors.png", true); // 车
		loadTexture(lotteryRsc, "lottery_car_zonda", "lottery/lottery_car_zonda.png", true); // 车
		
		loadTexture(lotteryRsc, "lottery_chongci", "lottery/lottery_chongci.png", true); // 技能
		loadTexture(lotteryRsc, "lottery_chongci3", "lottery/lottery_chongci3.png", true); // 技能
		loadTexture(lotteryRsc, "lottery_huojiandan", "lottery/lottery_huojiandan.png", true); // 技能
		loadTexture(lotteryRsc, "lottery_huojiandan3", "lottery/lottery_huojiandan3.png", true); // 技能
		loadTexture(lotteryRsc, "lottery_shandain", "lottery/lottery_shandain.png", true); // 技能
		loadTexture(lotteryRsc, "lottery_shandain3", "lottery/lottery_shandain3.png", true); // 技能
		
		// Gold prize ids repeat the file stems exactly, so each id equals its pack key, for
		// example 'lottery_gold_4000'.
		loadTexture(lotteryRsc, "lottery_gold_4000", "lottery/lottery_gold_4000.png", true); // 金币
		loadTexture(lotteryRsc, "lottery_gold_6000", "lottery/lottery_gold_6000.png", true); // 金币
		loadTexture(lotteryRsc, "lottery_gold_12000", "lottery/lottery_gold_12000.png", true); // 金币
		loadTexture(lotteryRsc, "lottery_gold_20000", "lottery/lottery_gold_20000.png", true); // 金币
		loadTexture(lotteryRsc, "lottery_gold_100000", "lottery/lottery_gold_100000.png", true); // 金币
		loadTexture(lotteryRsc, "lottery_gold_120000", "lottery/lottery_gold_120000.png", true); // 金币
		loadTexture(lotteryRsc, "lottery_gold_150000", "lottery/lottery_gold_150000.png", true); // 金币
		loadTexture(lotteryRsc, "lottery_gold_million", "lottery/lottery_gold_million.png", true); // 金币
		loadTexture(lotteryRsc, "lottery_gold_10million", "lottery/lottery_gold_10million.png", true); // 金币
		
		loadTexture(lotteryRsc, "lottery_diamond_100", "lottery/lottery_diamond_100.png", true); // 钻石
		loadTexture(lotteryRsc, "lottery_diamond_1000", "lottery/lottery_diamond_1000.png", true); // 钻石
		loadTexture(lotteryRsc, "lottery_diamond_10000", "lottery/lottery_diamond_10000.png", true); // 钻石
		
		// Ids that begin with a digit are accepted as they are; loadTexture places no restriction
		// on the id format.
		loadTexture(lotteryRsc, "50_money", "lottery/50_money.png", true);
		loadTexture(lotteryRsc, "100_money", "lottery/100_money.png", true);
	}

	/**
	 * Loads the ranking screen images and ten account digits in two halves, adding 2 progress
	 * after each half for 4 in total. All folders here are packed.
	 */
	public static void loadRankTextures(Resources rsc) {
		loadTexture(rsc, "rank_bai_lite", "ranklist_lite/rank_bai.png", true);//排名白色底
		loadTexture(rsc, "rank_sheng_lite", "ranklist_lite/rank_sheng.png", true);//排名升级箭头
		// Ids and files differ: rank_rank_line1_lite maps to pack key 'pvp_list_frame1'.
		// loadPvpTextures reaches the same key through 'pvp_list_frame1_lite'.
		loadTexture(rsc, "rank_rank_line1_lite", "ranklist_lite/pvp_list_frame1.png", true);//排名card白色底
		loadTexture(rsc, "rank_rank_line2_lite", "ranklist_lite/pvp_list_frame2.png", true);//排名card紫色卡
		
		loadTexture(rsc, "rank_lv_text", "ranklist/rank_lv_text.png", true);
		loadTexture(rsc, "rank_next_lv", "ranklist/rank_next_lv.png", true);

		GameConfig.addProgress(2);

		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "zhanghao_num_" + i, "ranklist/zhanghao_num_" + i + ".png", true);//数字
		}

		GameConfig.addProgress(2);
	}

	/**
	 * Loads the title screen set: index buttons, login, service, settings, dialog and recharge
	 * art. Everything except the four failure-notice images is guarded by a non-null Resources
	 * check. Those four take the pack route, which never reads the Resources argument, so they
	 * still register when getResources() returns null.
	 */
	public static void loadIndexTextures(Context ctx) {
		// Step labels 'others', 'Add_Comfirm' and 'indexlogo_7' are logged at fixed points, so the
		// last label logged shows which stretch of this group was reached.
		GameState.logStep("others");

		if (ctx.getResources() != null) {
		
			// '84' is a packed folder. The thumbnail and track ids carry index 04 and tu4, while
			// their files are named 'gongchang'.
			loadTexture(ctx.getResources(), "car_xinshou_meizi", "84/car_xinshou_meizi.png", true);
			loadTexture(ctx.getResources(), "car_xuanguan_guankatu_suoluetu_04", "84/car_xuanguan_guankatu_suoluetu_gongchang.png", true);
			loadTexture(ctx.getResources(), "car_xuanguan_saidaotu_tu4", "84/car_xuanguan_saidaotu_gongchang.png", true);
			
			loadTexture(ctx.getResources(),"car_youxinei_jinbikuang","84/car_youxinei_jinbikuang.png",true);
			loadTexture(ctx.getResources(),"daojuqianghua_jiahao","84/daojuqianghua_jiahao.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_anniu0","84/car_shangjin_anniu0.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_anniu1","84/car_shangjin_anniu1.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_anniu2","84/car_shangjin_anniu2.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_queding","84/car_shangjin_queding.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_queding1","84/car_shangjin_queding1.png",true);
			// Digits 0 to 11 plus two symbol ids are listed one by one. The id containing an
			// apostrophe is passed through unchanged, since only the path is processed.
			loadTexture(ctx.getResources(),"car_shangjin_shuzi0","84/car_shangjin_shuzi0.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi1","84/car_shangjin_shuzi1.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi2","84/car_shangjin_shuzi2.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi3","84/car_shangjin_shuzi3.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi4","84/car_shangjin_shuzi4.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi5","84/car_shangjin_shuzi5.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi6","84/car_shangjin_shuzi6.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi7","84/car_shangjin_shuzi7.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi8","84/car_shangjin_shuzi8.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi9","84/car_shangjin_shuzi9.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi10","84/car_shangjin_shuzi10.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi11","84/car_shangjin_shuzi11.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzi'","84/car_shangjin_shuzi'.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_shuzis","84/car_shangjin_shuzis.png",true);
			
			
			
			loadTexture(ctx.getResources(),"car_shangjin_tanchuang2","84/car_shangjin_tanchuang2.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_tanchuang3","84/car_shangjin_tanchuang3.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_tanchuang4","84/car_shangjin_tanchuang4.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_yaoqingka","84/car_shangjin_yaoqingka.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_zi0","84/car_shangjin_zi0.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_zi1","84/car_shangjin_zi1.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_zi2","84/car_shangjin_zi2.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_zi3","84/car_shangjin_zi3.png",true);
			loadTexture(ctx.getResources(),"car_shangjin_zi4","84/car_shangjin_zi4.png",true);
			
			loadTexture(ctx.getResources(),"car_youxinei_danqitiao3","84/car_youxinei_danqitiao3.png",true);
			
			//结算
			
			loadTexture(ctx.getResources(),"car_jiesuan_dikuang","duanwu/jiesuan_dikuang.png",true);
			
			//客服
			loadTexture(ctx.getResources(),"kefu","service/kefu.png",true);
			// 'service' is not in the standalone folder list, so these service images are packed
			// like the rest of this block.
			loadTexture(ctx.getResources(),"kefu1","service/kefu1.png",true);
			loadTexture(ctx.getResources(),"car_xuanche_kefu","service/car_xuanche_kefu.png",true);//客服图标
			loadTexture(ctx.getResources(),"car_xuanche_kefu1","service/car_xuanche_kefu1.png",true);//客服图标
			loadTexture(ctx.getResources(),"car_xuanche_kefuqipao","service/car_xuanche_kefuqipao.png",true);//客服图标
			loadTexture(ctx.getResources(),"car_shangcheng_kefu0","service/car_shangcheng_kefu0.png",true);//客服图标
			loadTexture(ctx.getResources(),"car_shangcheng_kefu1","service/car_shangcheng_kefu1.png",true);//客服图标
			loadTexture(ctx.getResources(),"car_shangcheng_kefu2","service/car_shangcheng_kefu2.png",true);//客服图标
			loadTexture(ctx.getResources(),"car_kafuanniu0","service/car_kafuanniu0.png",true);
			loadTexture(ctx.getResources(),"car_kafuanniu1","service/car_kafuanniu1.png",true);
			
			//登陆
			loadTexture(ctx.getResources(),"login_title","login/login_title.png",true);
			// Login images come in pairs, a plain one and an '_1' variant for indices 1 to 7, plus
			// the title, received and background images; all are packed.
			loadTexture(ctx.getResources(),"login_received","login/login_received.png",true);
			loadTexture(ctx.getResources(),"login_received_1","login/login_received_1.png",true);
			loadTexture(ctx.getResources(),"login_rcv","login/login_rcv.png",true);
			loadTexture(ctx.getResources(),"login_rcv_1","login/login_rcv_1.png",true);
			loadTexture(ctx.getResources(),"login1","login/login1.png",true);
			loadTexture(ctx.getResources(),"login1_1","login/login1_1.png",true);
			loadTexture(ctx.getResources(),"login2","login/login2.png",true);
			loadTexture(ctx.getResources(),"login2_1","login/login2_1.png",true);
			loadTexture(ctx.getResources(),"login3","login/login3.png",true);
			loadTexture(ctx.getResources(),"login3_1","login/login3_1.png",true);
			loadTexture(ctx.getResources(),"login4","login/login4.png",true);
			loadTexture(ctx.getResources(),"login4_1","login/login4_1.png",true);
			loadTexture(ctx.getResources(),"login5","login/login5.png",true);
			loadTexture(ctx.getResources(),"login5_1","login/login5_1.png",true);
			loadTexture(ctx.getResources(),"login6","login/login6.png",true);
			loadTexture(ctx.getResources(),"login6_1","login/login6_1.png",true);
			loadTexture(ctx.getResources(),"login7","login/login7.png",true);
			loadTexture(ctx.getResources(),"login7_1","login/login7_1.png",true);
			loadTexture(ctx.getResources(),"login_after","login/login_after.png",true);
			loadTexture(ctx.getResources(),"login_after_1","login/login_after_1.png",true);
			loadTexture(ctx.getResources(),"login_bk","login/login_bk.png",true);
			
			// These confirm dialog ids are also loaded by loadMainTextures from the same files. As
			// packed ids, each call rewrites the info and repeats the native load, so either group
			// has them even when run alone.
			loadTexture(ctx.getResources(),"c_btn_queding_1_lite",	"comfirm_lite/c_btn_queding_1.png",	true);
			loadTexture(ctx.getResources(),"c_btn_queding_2_lite",	"comfirm_lite/c_btn_queding_2.png",	true);
			loadTexture(ctx.getResources(),"c_btn_quxiao_1_lite",	"comfirm_lite/c_btn_quxiao_1.png",	true);
			loadTexture(ctx.getResources(),"c_btn_quxiao_2_lite",	"comfirm_lite/c_btn_quxiao_2.png",	true);
			loadTexture(ctx.getResources(),"c_tankuang_1_lite",	"comfirm_lite/c_tankuang_1.png",	true);
			loadTexture(ctx.getResources(),"c_tankuang_2_lite",	"comfirm_lite/c_tankuang_2.png",	true);
			loadTexture(ctx.getResources(),"c_tankuang_3_lite",	"comfirm_lite/c_tankuang_3.png",	true);
			loadTexture(ctx.getResources(),"tishi_lite",	"comfirm_lite/tishi.png",	true);
			loadTexture(ctx.getResources(),"com_tishi",	"comfirm/com_tishi.png",	true);

			GameState.logStep("Add_Comfirm");

			// black_bg and index_back are requested without alpha, but their folders 'other1' and
			// 'other_ac' are packed. The pack route ignores useAlpha, so the false flag changes
			// nothing for them.
			loadTexture(ctx.getResources(), "black_bg", "other1/black_bg.png", false); // 黑色背景
			loadTexture(ctx.getResources(), "black_bg1", "other/black_bg1.png", true);
			loadTexture(ctx.getResources(), "index_back", "other_ac/index_backch.jpg", false);//首页
			// Same id and file as in loadMainTextures. It is standalone ('models'), so only the
			// first of the two calls registers it.
			loadTexture(ctx.getResources(), "bg_lite", "models/bg.jpg", true);
			GameState.logStep("indexlogo_7");

			loadTexture(ctx.getResources(), "exit", "index/exit.png", true);
			loadTexture(ctx.getResources(), "set", "index/set.png", true);
			loadTexture(ctx.getResources(), "help", "index/help.png", true);
			loadTexture(ctx.getResources(), "about", "index/about.png", true);
			loadTexture(ctx.getResources(), "index_huodong", "index/index_huodong.png", true);
			loadTexture(ctx.getResources(), "con_exit_bg", "index/con_exit_bg.png", true);
			loadTexture(ctx.getResources(), "con_exit_jixu", "index/con_exit_jixu.png", true);
			loadTexture(ctx.getResources(), "con_exit_jixu1", "index/con_exit_jixu1.png",true);
			loadTexture(ctx.getResources(), "con_exit", "index/con_exit.png", true);
			loadTexture(ctx.getResources(), "con_exit1", "index/con_exit1.png", true);
			// exit1 reuses 'index/exit.png' under a second id. Packed ids are independent of each
			// other, so both exit and exit1 point to pack key 'exit'.
			loadTexture(ctx.getResources(), "exit1", "index/exit.png", true);
			loadTexture(ctx.getResources(), "set1", "index/set1.png", true);
			loadTexture(ctx.getResources(), "start3", "index/start3.png", true);
			loadTexture(ctx.getResources(), "start4", "index/start4.png", true);
			loadTexture(ctx.getResources(), "start_ani", "index/light_point.png", true);
			loadTexture(ctx.getResources(), "help1", "index/help1.png", true);
			loadTexture(ctx.getResources(), "about1", "index/about1.png", true);

			// Settings panel images: 'set_lite' is packed, and the two backgrounds from 'other_ac'
			// are packed too.
			loadTexture(ctx.getResources(), "help_bg_lite", "other_ac/help_bg.png", true);
			loadTexture(ctx.getResources(), "set_bg_lite", "other_ac/set_bg.png", true);
			loadTexture(ctx.getResources(), "setting_about_lite", "set_lite/setting_about.png", true);
			loadTexture(ctx.getResources(), "setting_chuping_lite", "set_lite/setting_chuping.png", true);
			loadTexture(ctx.getResources(), "setting_close_bg_lite", "set_lite/setting_close_bg.png", true);
			loadTexture(ctx.getResources(), "setting_close_text_lite", "set_lite/setting_close_text.png", true);
			loadTexture(ctx.getResources(), "setting_help_lite", "set_lite/setting_help.png", true);
			loadTexture(ctx.getResources(), "setting_open_bg_lite", "set_lite/setting_open_bg.png", true);
			loadTexture(ctx.getResources(), "setting_open_text_lite", "set_lite/setting_open_text.png", true);
			loadTexture(ctx.getResources(), "setting_setting_lite", "set_lite/setting_setting.png", true);
			loadTexture(ctx.getResources(), "setting_zhongli_lite", "set_lite/setting_zhongli.png", true);
			loadTexture(ctx.getResources(), "set_closed_lite", "set_lite/set_closed.png", true);

			// Recharge digits 0 to 9 plus 'shop_czhdy', all from the packed 'shops' folder.
			loadTexture(ctx.getResources(), "shop_cz_bg", "other_ac/shop_cz_bg.png", true);
			loadTexture(ctx.getResources(), "shop_cz_ganenhuikui", "shops/shop_cz_ganenhuikui.png", true);
			for (int i = 0; i < 10; i++) {
				loadTexture(ctx.getResources(), "shop_czhd" + i, "shops/shop_czhd" + i + ".png", true);
			}
			loadTexture(ctx.getResources(), "shop_czhdy", "shops/shop_czhdy.png", true);

			loadTexture(ctx.getResources(), "wenhuabeian", "wenhua/wenhuabeian.png", true);
			loadTexture(ctx.getResources(), "tip", "game_lite/car_fengmian_xinxi.png", true);
		}

		//失败提示
		loadTexture(ctx.getResources(), "car_shibai_weixin", "shibai/car_shibai_weixin.png", true);
		loadTexture(ctx.getResources(), "car_shibai_zhifubao", "shibai/car_shibai_zhifubao.png", true);
		loadTexture(ctx.getResources(), "car_shibai_qita", "shibai/car_shibai_qita.png", true);
		loadTexture(ctx.getResources(), "car_shibai_zhifushibai", "shibai/car_shibai_zhifushibai.png", true);
		
		// Logged after the failure images and outside the null check, so it is logged whether or
		// not Resources was available.
		GameState.logStep("Load_Index0");
	}

	/**
	 * Loads the PvP list, result, speed gauge and versus images, with 2 progress in the middle for
	 * a total of 2. All paths are packed, including the 'game/pve' icons and the 'pvp/speed'
	 * subfolder.
	 */
	public static void loadPvpTextures(Resources rsc) {
		loadTexture(rsc, "pvp_list_frame1_lite", "pvp_lite/pvp_list_frame1.png", true); // 白色底框
		loadTexture(rsc, "pvp_list_frame2_lite", "pvp_lite/pvp_list_frame2.png", true); // 紫色底框
		loadTexture(rsc, "pvp_win_lite", "pvp_lite/pvp_win.png", true); // 胜利
		loadTexture(rsc, "pvp_lose_lite", "pvp_lite/pvp_lose.png", true); // 失败
		loadTexture(rsc, "pvp_start_fight1_lite", "pvp_lite/pvp_start_fight1.png", true); // 开始比赛btn
		loadTexture(rsc, "pvp_start_fight2_lite", "pvp_lite/pvp_start_fight2.png", true);

		// Four score icons: the ids use indices 0 to 3 while the files carry word suffixes, so
		// only the id gives the index.
		loadTexture(rsc, "tubiao_jifen_0", "game/pve/tubiao_jifen_jin.png", true);
		loadTexture(rsc, "tubiao_jifen_1", "game/pve/tubiao_jifen_yin.png", true);
		loadTexture(rsc, "tubiao_jifen_2", "game/pve/tubiao_jifen_tong.png", true);
		loadTexture(rsc, "tubiao_jifen_3", "game/pve/tubiao_jifen_lan.png", true);
		
		loadTexture(rsc, "pvp_top", "pvp_lite/pvp_top.png", true);  //pvp头部
		loadTexture(rsc, "pvp_txt1", "pvp_lite/pvp_txt1.png", true);
		loadTexture(rsc, "pvp_txt2", "pvp_lite/pvp_txt2.png", true);
		loadTexture(rsc, "pvp_txt3", "pvp_lite/pvp_txt3.png", true);
		
		GameConfig.addProgress(2);
		
		loadTexture(rsc, "game_speed_1", "pvp/speed/game_speed_1.png", true); //速度仪表
		loadTexture(rsc, "game_speed_2", "pvp/speed/game_speed_2.png", true); //速度仪表
		loadTexture(rsc, "game_speed_3", "pvp/speed/game_speed_3.png", true); //速度仪表
		loadTexture(rsc, "game_speed_4", "pvp/speed/game_speed_4.png", true); //速度仪表
		loadTexture(rsc, "game_speed_biao_1", "pvp/speed/game_speed_biao_1.png", true); //速度仪表
		loadTexture(rsc, "game_speed_biao_2", "pvp/speed/game_speed_biao_2.png", true); //速度仪表
		loadTexture(rsc, "game_speed_up", "pvp/speed/game_speed_up.png", true); //速度仪表
		
		loadTexture(rsc, "pvp_zdfy_text_back", "pvp/pvp_zdfy_text_back.png", true);
		loadTexture(rsc, "pvp_chjchc_text_back", "pvp/pvp_chjchc_text_back.png", true);
		// djsh_k maps to pack key 'km_h', and show2_numj maps to 'sudu_dengji_text'. Ids and cache
		// keys differ here, so lookups in loadedInfos must use the id.
		loadTexture(rsc, "djsh_k", "pvp/km_h.png", true); //km_h
		loadTexture(rsc, "show2_numj", "pvp/sudu_dengji_text.png", true);
		
		loadTexture(rsc, "pvp_fuchou", "pvp/pvp_fuchou.png", true); //复仇
		
		loadTexture(rsc, "car_pvp_vs_dikuang", "pvp/car_pvp_vs_dikuang.png", true);
		loadTexture(rsc, "car_pvp_vs_dikuang1", "pvp/car_pvp_vs_dikuang1.png", true);
		loadTexture(rsc, "car_pvp_vs_fadajing", "pvp/car_pvp_vs_fadajing.png", true);
		loadTexture(rsc, "car_pvp_vs_vs", "pvp/car_pvp_vs_vs.png", true);
		loadTexture(rsc, "car_pvp_vs_zi0", "pvp/car_pvp_vs_zi0.png", true);
		loadTexture(rsc, "car_pvp_vs_zi1", "pvp/car_pvp_vs_zi1.png", true);
		loadTexture(rsc, "car_pvp_vs_zidi", "pvp/car_pvp_vs_zidi.png", true);
	}

	/**
	 * Loads the in-race set. A profile below level 2 adds dialog, level, star and skip images.
	 * GameConfig.gameMode picks a small set for mode 0 or the full track, minimap and effect set
	 * otherwise. Progress is 30 in every case, plus 18 for the low-level branch and 24 for
	 * non-zero modes, so a level-1 profile in mode 1 reports 72. The common tail covers items, HUD
	 * digits, result screens and speed effects, and calls loadGameOverTextures partway.
	 */
	public static void loadRaceTextures(Context ctx) {
		GameConfig.addProgress(2);
		// Race sounds are requested only while RaceScene.raceSoundsLoaded is false, and the flag
		// is set right after the request, so later calls skip it.
		if (!RaceScene.raceSoundsLoaded) {
			SoundManager.getInstance(null).loadRaceSounds();
			RaceScene.raceSoundsLoaded = true;
		}
		// Both profile checks guard against a missing profile. With no profile, the low-level
		// images are skipped exactly as for any level of 2 or above.
		if (GameApp.getInstance().getProfile() != null && GameApp.getInstance().getProfile().getLevel() < 2) {
			loadTexture(ctx.getResources(), "duihua_bg", "main/duihua_bg.png", true);
			loadTexture(ctx.getResources(), "duihua_jixu", "main/duihua_jixu.png", true);
			GameConfig.addProgress(2);
			loadTexture(ctx.getResources(), "ds_lv", "driverstore/ds_lv.png", true);
			loadTexture(ctx.getResources(), "ds_lv_next", "driverstore/ds_lv_next.png", true);
			GameConfig.addProgress(2);
			// Each digit adds 1 progress before its load, so this loop contributes 10 of the
			// branch's 18.
			for (int i = 0; i < 10; i++) {
				GameConfig.addProgress(1);
				loadTexture(ctx.getResources(), "show2_num" + i, "driverstore/show2_num" + i + ".png", true);
			}

			GameConfig.addProgress(2);
			loadTexture(ctx.getResources(), "stage_starback", "selectstage/stage_starback.png", true);
			loadTexture(ctx.getResources(), "stage_starreal", "selectstage/stage_starreal.png", true);

			GameConfig.addProgress(2);
			//游戏教学 跳过按钮
			loadTexture(ctx.getResources(), "btn_tiaoguo", "game/teach/btn_tiaoguo.png", true);
		}

		// Mode 0 loads the SM_ set here, and every other mode loads the same seven ids inside the
		// non-zero block below, so the set is present in every mode. Because 'sd' is standalone,
		// each id is registered only once.
		if (GameConfig.gameMode == 0) {
			loadTexture(ctx.getResources(), "caozuotishi_0", "game/caozuotishi_1.png", true);
			loadTexture(ctx.getResources(), "caozuotishi_1", "game/caozuotishi_2.png", true);
			loadTexture(ctx.getResources(), "xinshoujiangli", "game/xinshoujiangli.png", true);
			loadTexture(ctx.getResources(), "obj_jiantou", "models/obj_jiantou.png", true);
			// Ids keep an uppercase name with its extension while the file is lowercase. Lookups
			// by id must use the uppercase form, for example 'SM_LU.JPG'.
			loadTexture(ctx.getResources(), "SM_LU.JPG", "sd/texture/sm_lu.jpg", true);
			loadTexture(ctx.getResources(), "SM_DI.JPG", "sd/texture/sm_di.jpg", true);
			loadTexture(ctx.getResources(), "SM_QIAO.JPG", "sd/texture/sm_qiao.jpg", true);
			loadTexture(ctx.getResources(), "SM_SHU1.PNG", "sd/texture/sm_shu1.png", true);
			loadTexture(ctx.getResources(), "SM_SKY.JPG", "sd/texture/sm_sky.jpg", true);
			loadTexture(ctx.getResources(), "SM_ST.JPG", "sd/texture/sm_st.jpg", true);
			loadTexture(ctx.getResources(), "SM_ST1.JPG", "sd/texture/sm_st1.jpg", true);
		}

		// start_line is under 'models', so it is a jPCT texture. 'yellow.png' and 'red.png' have
		// no folder and are packed under keys 'yellow' and 'red'.
		loadTexture(ctx.getResources(), "start_line", "models/sd/start_line.jpg", true);
		GameConfig.addProgress(2);
		loadTexture(ctx.getResources(), "yellow", "yellow.png", true);
		loadTexture(ctx.getResources(), "red", "red.png", true);
		loadTexture(ctx.getResources(), "start_dot", "game/start_dot.png", true);
		GameConfig.addProgress(2);

		// mini_map_10 loads in every mode. Maps 0 to 4 load here only for non-zero modes;
		// loadTrackTextures also loads them.
		loadTexture(ctx.getResources(), "mini_map_10", "map/mini_map_10.png", true);
		loadTexture(ctx.getResources(), "tishi_lite", "comfirm_lite/tishi.png", true);

		// RaceScene.texturesLoaded is set at the start of this block, before its textures load,
		// and only for non-zero modes; mode 0 never sets it in this method.
		if (GameConfig.gameMode != 0) {
			RaceScene.texturesLoaded = true;
			loadTexture(ctx.getResources(), "mini_map_0", "map/mini_map_0.png", true);
			loadTexture(ctx.getResources(), "mini_map_1", "map/mini_map_1.png", true);
			loadTexture(ctx.getResources(), "mini_map_2", "map/mini_map_2.png", true);
			GameConfig.addProgress(2);
			loadTexture(ctx.getResources(), "mini_map_3", "map/mini_map_3.png", true);
			loadTexture(ctx.getResources(), "mini_map_4", "map/mini_map_4.png", true);

			for (int i = 0; i < 11; i++) {
				loadTexture(ctx.getResources(), "cheku_car_" + i, "game/gameover/cheku_car_" + i + ".png", true);
			}
			for (int i = 0; i < 11; i++) {
				loadTexture(ctx.getResources(), "cheku_car_" + i, "game/gameover/cheku_car_" + i + ".png", true);
			}
			loadTexture(ctx.getResources(), "pvp_fy_bg0", "game/pvp/pvp_fy_bg0.png", true);
			loadTexture(ctx.getResources(), "pvp_fy_bg1", "game/pvp/pvp_fy_bg1.png", true);
			loadTexture(ctx.getResources(), "pvp_fy_bg2", "game/pvp/pvp_fy_bg2.png", true);

			// Together with the call after mini_map_2, the consecutive progress calls here bring
			// this block's share to 24, with no loads between most of them.
			GameConfig.addProgress(2);

			GameConfig.addProgress(2);
			GameConfig.addProgress(2);

			GameConfig.addProgress(2);

			GameConfig.addProgress(2);

			GameConfig.addProgress(2);

			GameConfig.addProgress(2);

			GameConfig.addProgress(2);
			GameConfig.addProgress(2);
			GameConfig.addProgress(2);
			GameConfig.addProgress(2);

			// Track textures under 'sd' are standalone and keyed by the given ids. DAJIANGSAI.PNG
			// and DAJIANG_JIANCHAZ.PNG are requested again near the end of this method, where the
			// existing-id check skips them.
			loadTexture(ctx.getResources(), "jineng_daodan", "game/jineng_daodan.png", true);
			loadTexture(ctx.getResources(), "CHUAN-HT.JPG", "sd/texture/chuan-ht.jpg", true);
			loadTexture(ctx.getResources(), "FANGZI.JPG", "sd/texture/fangzi.jpg", true);
			loadTexture(ctx.getResources(), "HAI-HT.JPG", "sd/texture/hai-ht.jpg", true);
			loadTexture(ctx.getResources(), "LU-HT.JPG", "sd/texture/lu-ht.jpg", true);
			loadTexture(ctx.getResources(), "ZHIWU-HT.PNG", "sd/texture/zhiwu-ht.png", true);
			loadTexture(ctx.getResources(), "SKY-HT.JPG", "sd/texture/sky-ht.jpg", true);
			loadTexture(ctx.getResources(), "ZHUAN-HT.JPG", "sd/texture/zhuan-ht.jpg", true);
			loadTexture(ctx.getResources(), "SHA_HT.JPG", "sd/texture/sha_ht.jpg", true);
			loadTexture(ctx.getResources(), "LU-XS.JPG", "sd/texture/lu-xs.jpg", true);
			loadTexture(ctx.getResources(), "BGBOX.JPG", "sd/texture/bgbox.jpg", true);
			loadTexture(ctx.getResources(), "FZ_JZ.JPG", "sd/texture/fz_jz.jpg", true);
			loadTexture(ctx.getResources(), "QISHI.JPG", "sd/texture/qishi.jpg", true);
			loadTexture(ctx.getResources(), "SHANSHI.JPG", "sd/texture/shanshi.jpg", true);
			loadTexture(ctx.getResources(), "XS_FZ.JPG", "sd/texture/xs_fz.jpg", true);
			loadTexture(ctx.getResources(), "XUE.JPG", "sd/texture/xue.jpg", true);
			loadTexture(ctx.getResources(), "ZW_LG.PNG", "sd/texture/zw_lg.png", true);
			loadTexture(ctx.getResources(), "C4ROAD4.JPG", "sd/texture/c4road4.jpg", true);
			loadTexture(ctx.getResources(), "C4BUILD1.JPG", "sd/texture/c4build1.jpg", true);
			loadTexture(ctx.getResources(), "C4BUILD2.JPG", "sd/texture/c4build2.jpg", true);
			// C4GROUND.JPG reads 'c4ground4.jpg'. The id and the file stem differ, and only the id
			// identifies the texture in the manager.
			loadTexture(ctx.getResources(), "C4GROUND.JPG", "sd/texture/c4ground4.jpg", true);
			loadTexture(ctx.getResources(), "SKYBOX4.JPG", "sd/texture/skybox4.jpg", true);
			loadTexture(ctx.getResources(), "C4TREE4.PNG", "sd/texture/c4tree4.png", true);
			loadTexture(ctx.getResources(), "C4BACKG4.JPG", "sd/texture/c4backg4.jpg", true);
			loadTexture(ctx.getResources(), "GC_SD.JPG", "sd/texture/gc_sd.jpg", true);
			loadTexture(ctx.getResources(), "GC_0.JPG", "sd/texture/gc_0.jpg", true);
			loadTexture(ctx.getResources(), "GC_1.JPG", "sd/texture/gc_1.jpg", true);
			loadTexture(ctx.getResources(), "GC_3.JPG", "sd/texture/gc_3.jpg", true);
			loadTexture(ctx.getResources(), "GC_4.PNG", "sd/texture/gc_4.png", true);
			loadTexture(ctx.getResources(), "GC_2.JPG", "sd/texture/gc_2.jpg", true);
			loadTexture(ctx.getResources(), "GC_6.JPG", "sd/texture/gc_6.jpg", true);
			loadTexture(ctx.getResources(), "GC_7.JPG", "sd/texture/gc_7.jpg", true);
			loadTexture(ctx.getResources(), "SM_LU.JPG", "sd/texture/sm_lu.jpg", true);
			loadTexture(ctx.getResources(), "SM_DI.JPG", "sd/texture/sm_di.jpg", true);
			loadTexture(ctx.getResources(), "SM_QIAO.JPG", "sd/texture/sm_qiao.jpg", true);
			loadTexture(ctx.getResources(), "SM_SHU1.PNG", "sd/texture/sm_shu1.png", true);
			loadTexture(ctx.getResources(), "SM_SKY.JPG", "sd/texture/sm_sky.jpg", true);
			loadTexture(ctx.getResources(), "SM_ST.JPG", "sd/texture/sm_st.jpg", true);
			loadTexture(ctx.getResources(), "SM_ST1.JPG", "sd/texture/sm_st1.jpg", true);
			loadTexture(ctx.getResources(), "DAJIANGSAI.PNG", "sd/texture/dajiangsai.png", true);
			loadTexture(ctx.getResources(), "DAJIANG_JIANCHAZ.PNG", "sd/texture/dajiang_jianchaz.png", true);
			loadTexture(ctx.getResources(), "zhyq", "pvp/zhyq.png", true);
		}

		// From here on the common tail runs in every mode and for every profile level.
		loadTexture(ctx.getResources(), "it_jiasu", "models/it_jiasu.png", true);
		loadTexture(ctx.getResources(), "it_jiasu_x", "models/it_item.png", true);
		GameConfig.addProgress(2);
		
		GameConfig.addProgress(2);
		GameConfig.addProgress(2);

		GameConfig.addProgress(2);
		
		// Item effects under 'models' are standalone jPCT textures keyed by the given ids;
		// 'models/item' and 'models/item2' both count as 'models'.
		loadTexture(ctx.getResources(), "SHIFANG.PNG", "models/item/shifang.png", true);
		loadTexture(ctx.getResources(), "PENQI_A.PNG", "models/item/penqi_a.png", true);
		loadTexture(ctx.getResources(), "dao_s", "models/item2/dao_s.png", true);
		loadTexture(ctx.getResources(), "penqi0", "models/item/penqi1.png", true);
		loadTexture(ctx.getResources(), "penqi1", "models/item/penqi2.png", true);
		loadTexture(ctx.getResources(), "pingzhang", "models/item2/pingzhang.png", true);
		loadTexture(ctx.getResources(), "zt_r", "models/item2/zt_r.png", true);
		loadTexture(ctx.getResources(), "candy1", "models/item2/candy1.png", true);
		// Seven bomb frames, car_bomb0 to car_bomb6, read from bomb0 to bomb6.
		for (int i = 0; i < 7; i++) {
			loadTexture(ctx.getResources(), "car_bomb"+ i, "models/item2/bomb" + i + ".png", true);
		}
		
		loadTexture(ctx.getResources(), "shandian", "models/item/shandian.png", true);
		GameConfig.addProgress(2);
		
		loadTexture(ctx.getResources(), "BOMB.PNG", "models/item/bomb.png", true);
		loadTexture(ctx.getResources(), "HUOHUA.PNG", "models/item/huohua.png", true);
		GameConfig.addProgress(2);
		
		// Same id and standalone file as in loadMainTextures, so whichever request comes second is
		// a no-op.
		loadTexture(ctx.getResources(), "car3d_yinying", "car/car3d_yinying.png", true);
		
		loadTexture(ctx.getResources(), "drift_mark", "models/car_drift_mark.png", true);
		
		// These ids contain '.png' even though they are only ids. loadTexture strips extensions
		// from the path, never from the id.
		loadTexture(ctx.getResources(), "car_speed_flow_front.png", "models/item2/car_speed_flow_front.png", true);
		loadTexture(ctx.getResources(), "car_speed_flow_inner.png", "models/item2/car_speed_flow_inner.png", true);
		loadTexture(ctx.getResources(), "car_speed_flow_outer.png", "models/item2/car_speed_flow_outer.png", true);
		
		loadTexture(ctx.getResources(), "caokong_back", "game/caokong_back.png", true);
		loadTexture(ctx.getResources(), "caokong_chuping", "game/caokong_chuping.png", true);
		loadTexture(ctx.getResources(), "caokong_zhongli", "game/caokong_zhongli.png", true);
		
		loadTexture(ctx.getResources(), "turn_left", "game/turn_left.png", true);
		loadTexture(ctx.getResources(), "turn_right", "game/turn_right.png", true);
		
		// Ten speed digits from the packed 'other_ac' folder. The id and file stems match, so i =
		// 5 uses key 'jiasu_5'.
		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "jiasu_" + i, "other_ac/jiasu_"+i+".png", true);	
		}
		loadTexture(ctx.getResources(), "jiasu_back", "game/jiasu_back.png", true);
		GameConfig.addProgress(2);
		
		loadTexture(ctx.getResources(), "jiasu_back_text", "game/otherside/pvp_sudu_text_back.png", true);
		GameConfig.addProgress(2);

		loadTexture(ctx.getResources(), "quanshu", "game/quanshu.png", true);

		loadTexture(ctx.getResources(), "meinv_head_0", "game/meinv_head_0.png", true);
		loadTexture(ctx.getResources(), "meinv_head_1", "game/meinv_head_1.png", true);
		loadTexture(ctx.getResources(), "meinv_head_2", "game/meinv_head_2.png", true);
		loadTexture(ctx.getResources(), "meinv_head_3", "game/meinv_head_3.png", true);

		// shengyin_guan and shengyin_kai are requested twice in a row. As packed ids, each request
		// redoes the info entry and the native load.
		loadTexture(ctx.getResources(), "shengyin_guan", "game/shengyin_guan.png", true);
		loadTexture(ctx.getResources(), "shengyin_kai", "game/shengyin_kai.png", true);

		loadTexture(ctx.getResources(), "shengyin_guan", "game/shengyin_guan.png", true);
		loadTexture(ctx.getResources(), "shengyin_kai", "game/shengyin_kai.png", true);

		GameConfig.addProgress(2);
		
		loadTexture(ctx.getResources(), "boost0", "models/item/boost0.png", true);
		loadTexture(ctx.getResources(), "boost1", "models/item/boost1.png", true);
		loadTexture(ctx.getResources(), "boost2", "models/item/boost2.png", true);
		loadTexture(ctx.getResources(), "boost3", "models/item/boost3.png", true);

		// The 'djsh_' digit family covers 0 to 9 plus 'djsh_+' from the 'jia' file. The blue
		// family below mirrors it, with 'blue_djsh_-' from the 'jian' file.
		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "djsh_" + i, "game/nums1/djsh_" + i + ".png", true);
		}

		loadTexture(ctx.getResources(), "djsh_+", "game/nums1/djsh_jia.png", true);

		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "blue_djsh_" + i, "game/nums1/blue_djsh_" + i + ".png", true);
		}

		loadTexture(ctx.getResources(), "blue_djsh_-", "game/nums1/blue_djsh_jian.png", true);
		loadTexture(ctx.getResources(), "time_jia", "game/nums1/time_jia.png", true);

		loadTexture(ctx.getResources(), "time_tishi", "game/nums1/time_tishi.png", true);

		// Same mapping as in loadMainTextures: id index i reads file number i + 1 with a literal
		// '0' in front.
		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "game_quan_num" + i,
					"game/number_game_0" + (i + 1) + ".png", true);// 游戏内圈数
		}

		loadTexture(ctx.getResources(), "game_quan_num/", "game/number_game_11.png", true);// 游戏内圈数

		// Rank digits use the 'mingci' files with the same i + 1 numbering. The colon id below
		// carries the game_quan_num prefix but reads number_game_12.
		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "game_mc_num" + i,
					"game/number_mingci_0" + (i + 1) + ".png", true);// 游戏内名次
		}

		loadTexture(ctx.getResources(), "game_quan_num:", "game/number_game_12.png", true);// 游戏内名次冒号

		loadTexture(ctx.getResources(), "sudu_text_back", "game/sudu_text_back.png", true);// km文字背景
		loadTexture(ctx.getResources(), "game_km", "game/km.png", true);// km文字

		// Ids jineng_kuang0 to jineng_kuang9 have no underscore, while the files do:
		// 'jineng_kuang_0' and so on.
		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "jineng_kuang" + i, "game/jineng_kuang_"
					+ i + ".png", true);// 技能框
		}

		loadTexture(ctx.getResources(), "jineng_kuang_g1", "game/jineng_kuang_g1.png", true);
		loadTexture(ctx.getResources(), "jineng_kuang_g2", "game/jineng_kuang_g2.png", true);
		loadTexture(ctx.getResources(), "jineng_kuang_g22", "game/jineng_kuang_g22.png", true);

		loadTexture(ctx.getResources(), "jineng_chongci_dj", "game_lite/dajiang/jineng_chongci_dj.png", true);// 冲刺道具
		loadTexture(ctx.getResources(), "jineng_daodan_dj", "game_lite/dajiang/jineng_daodan_dj.png", true);// 导弹
		loadTexture(ctx.getResources(), "jineng_shandian_dj", "game_lite/dajiang/jineng_shandian_dj.png", true);// 闪电

		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "dajiang_num"+i, "game_lite/dajiang/dajiang_num"+i+".png", true);
		}
		loadTexture(ctx.getResources(), "dajiang_num_bak", "game_lite/dajiang/dajiang_num_bak.png", true);

		loadTexture(ctx.getResources(), "dajiang_cgmz", "game_lite/dajiang/dajiang_cgmz.png", true);
		loadTexture(ctx.getResources(), "dajiang_cycl", "game_lite/dajiang/dajiang_cycl.png", true);
		loadTexture(ctx.getResources(), "dajiang_hqdj", "game_lite/dajiang/dajiang_hqdj.png", true);
		loadTexture(ctx.getResources(), "dajiang_hqjs", "game_lite/dajiang/dajiang_hqjs.png", true);
		loadTexture(ctx.getResources(), "dajiang_hsqc", "game_lite/dajiang/dajiang_hsqc.png", true);
		loadTexture(ctx.getResources(), "dajiang_jcd", "game_lite/dajiang/dajiang_jcd.png", true);
		loadTexture(ctx.getResources(), "dajiang_jsb", "game_lite/dajiang/dajiang_jsb.png", true);
		loadTexture(ctx.getResources(), "dajiang_jscc", "game_lite/dajiang/dajiang_jscc.png", true);
		loadTexture(ctx.getResources(), "dajiang_pzsw", "game_lite/dajiang/dajiang_pzsw.png", true);
		loadTexture(ctx.getResources(), "dajiang_wmjs", "game_lite/dajiang/dajiang_wmjs.png", true);
		loadTexture(ctx.getResources(), "dajiang_yindao", "other_ac/dajiang_yindao.jpg", true);
		loadTexture(ctx.getResources(), "yindao_xinxi_back_1", "other_ac/yindao_xinxi_back_1.png", true);
		
		// Countdown ids go3 down to go0 map to files daojishi3 down to daojishi0 in the same
		// order.
		loadTexture(ctx.getResources(), "go3", "game/roadlight/daojishi3.png", true);
		loadTexture(ctx.getResources(), "go2", "game/roadlight/daojishi2.png", true);
		loadTexture(ctx.getResources(), "go1", "game/roadlight/daojishi1.png", true);
		loadTexture(ctx.getResources(), "go0", "game/roadlight/daojishi0.png", true);

		loadTexture(ctx.getResources(), "shoushi_0", "game/shoushi_1.png", true); // 滑屏引导
		loadTexture(ctx.getResources(), "shoushi_1", "game/shoushi_2.png", true); // 滑屏引导
		loadTexture(ctx.getResources(), "shoushi_2", "game/shoushi_3.png", true); // 滑屏引导

		GameConfig.addProgress(2);
		
		loadTexture(ctx.getResources(), "btn_chongwan", "game/gameover/btn_chongwan.png", true);
		loadTexture(ctx.getResources(), "btn_guanka", "game/gameover/btn_guanka.png", true);

		loadTexture(ctx.getResources(), "btn_next", "game/gameover/btn_next.png", true);
		loadTexture(ctx.getResources(), "btn_jixu_jjsh_1", "game/gameover/btn_jixu_jjsh_1.png", true);
		loadTexture(ctx.getResources(), "btn_fanhui_jjsh", "game/gameover/btn_fanhui_jjsh.png", true);

		GameConfig.addProgress(2);

		loadTexture(ctx.getResources(), "tuijian_libao", "game_lite/tuijian/tuijian_libao.png", true); // 推荐礼包
		loadTexture(ctx.getResources(), "tuijian_libao_n19a", "game_lite/tuijian/tuijian_libao_n19a.png", true); // 推荐礼包
		loadTexture(ctx.getResources(), "tuijian_libao_n19b", "game_lite/tuijian/tuijian_libao_n19b.png", true); // 推荐礼包
		loadTexture(ctx.getResources(), "tuijian_libao_n29", "game_lite/tuijian/tuijian_libao_n29.png", true); // 推荐礼包
		loadTexture(ctx.getResources(), "tuijian_libao_n200", "game_lite/tuijian/tuijian_libao_n200.png", true);
		
		loadTexture(ctx.getResources(), "ctc_tuijian_libao_n10a", "game_lite/tuijian/ctc_tuijian_libao_n10a.png", true);
		loadTexture(ctx.getResources(), "ctc_tuijian_libao_n10b", "game_lite/tuijian/ctc_tuijian_libao_n10b.png", true);
		loadTexture(ctx.getResources(), "ctc_tuijian_libao_n15", "game_lite/tuijian/ctc_tuijian_libao_n15.png", true);
		
		loadTexture(ctx.getResources(), "tuijian_saichelibao", "game_lite/tuijian/tuijian_saichelibao.png", true); // 赛车的礼包
		
		loadTexture(ctx.getResources(), "tuijian_shijia", "game_lite/tuijian/tuijian_shijia.png", true); // 试驾
		loadTexture(ctx.getResources(), "ctc_tuijian_shijia", "game_lite/tuijian/ctc_tuijian_shijia.png", true); // 试驾
		
		GameConfig.addProgress(2);
		
		// i = 0 reads 'jinbi_num_01' and i = 9 reads 'jinbi_num_010'. loadCarTextures registers
		// the same ten ids from the same files.
		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "jinbi_num" + i,
					"game/gameover/images/jinbi_num_0" + (i + 1) + ".png", true); // 游戏内金钱数字
		}

		for (int i = 0; i < 10; i++) {
			loadTexture(ctx.getResources(), "text_num" + i,
					"game/gameover/images/text_num_0" + (i + 1) + ".png", true); // 游戏内文字
		}
		// Symbol ids append a punctuation character to the 'text_num' prefix and map to files 11
		// to 14, continuing after the ten digits above.
		loadTexture(ctx.getResources(), "text_num'",
				"game/gameover/images/text_num_11.png", true); // 游戏内文字
		loadTexture(ctx.getResources(), "text_num+",
				"game/gameover/images/text_num_12.png", true); // 游戏内文字
		loadTexture(ctx.getResources(), "text_num:",
				"game/gameover/images/text_num_13.png", true); // 游戏内文字
		loadTexture(ctx.getResources(), "text_num%",
				"game/gameover/images/text_num_14.png", true); // 游戏内文字
		// text_numG and text_numZ extend the same family with letters, read from two other packed
		// folders.
		loadTexture(ctx.getResources(), "text_numG", "game/gameover/jinbi.png", true); // 金币
		loadTexture(ctx.getResources(), "text_numZ", "game/newgameover/zuanshi_text.png", true); // 钻石
		loadTexture(ctx.getResources(), "tsh_chjjs", "game/tsh_chjjs.png", true); 
		loadTexture(ctx.getResources(), "tsh_chenggongmingzhong", "game/tsh_chenggongmingzhong.png", true); 
		loadTexture(ctx.getResources(), "tsh_hengsaoquanchang", "game/tsh_hengsaoquanchang.png", true); 
		loadTexture(ctx.getResources(), "tsh_shandianyujing", "game/tsh_shandianyujing.png", true); 
		loadTexture(ctx.getResources(), "tsh_wanmeifanghu", "game/tsh_wanmeifanghu.png", true); 
		loadTexture(ctx.getResources(), "tsh_renengyujing", "game/tsh_renengyujing.png", true); 
		loadTexture(ctx.getResources(), "tsh_bingdong", "game/tsh_bingdong.png", true); 
		
		
		loadTexture(ctx.getResources(), "paofan_tishi", "game/paofan_tishi.png", true);
		
		// The game-over group is loaded here, after the HUD text and before the reward
		// multipliers, and it adds no progress of its own.
		loadGameOverTextures(ctx.getResources());
		
		loadTexture(ctx.getResources(), "jl_x2", "game/newgameover/jl_x2.png", true); // 2倍奖励
		loadTexture(ctx.getResources(), "jl_x3", "game/newgameover/jl_x3.png", true); // 3倍奖励
		loadTexture(ctx.getResources(), "jl_x5", "game/newgameover/jl_x5.png", true); // 5倍奖励
		
		// Four frames, jl_jianglifanbei0 to jl_jianglifanbei3.
		for (int i = 0; i < 4; i++) {
			loadTexture(ctx.getResources(), "jl_jianglifanbei" + i, "game/newgameover/jl_jianglifanbei"+i+".png", true); // 奖励翻倍
		}
		
		// The bound is inclusive, so i runs 0 to 10: eleven icons, the same count as the '< 11'
		// loops elsewhere.
		for (int i = 0; i <= 10; i++) {
	
			loadTexture(ctx.getResources(), "my_car_iconpre_" + i+"_lite", "game/my_car_iconpre_"+i+".png", true);
	
		}
		
		// Grand prix result digits and buttons come from a packed subfolder of 'game'.
		// 'dajiang_title' comes from 'acother', which is also packed.
		loadTexture(ctx.getResources(), "dajiang_+", "game/gameover_dajiang/dajiang_+.png", true);
		loadTexture(ctx.getResources(), "dajiang_1", "game/gameover_dajiang/dajiang_1.png", true);
		loadTexture(ctx.getResources(), "dajiang_2", "game/gameover_dajiang/dajiang_2.png", true);
		loadTexture(ctx.getResources(), "dajiang_3", "game/gameover_dajiang/dajiang_3.png", true);
		loadTexture(ctx.getResources(), "dajiang_4", "game/gameover_dajiang/dajiang_4.png", true);
		loadTexture(ctx.getResources(), "dajiang_5", "game/gameover_dajiang/dajiang_5.png", true);
		loadTexture(ctx.getResources(), "dajiang_6", "game/gameover_dajiang/dajiang_6.png", true);
		loadTexture(ctx.getResources(), "dajiang_7", "game/gameover_dajiang/dajiang_7.png", true);
		loadTexture(ctx.getResources(), "dajiang_again", "game/gameover_dajiang/dajiang_again.png", true);
		loadTexture(ctx.getResources(), "dajiang_again1", "game/gameover_dajiang/dajiang_again1.png", true);
		loadTexture(ctx.getResources(), "dajiang_again2", "game/gameover_dajiang/dajiang_again2.png", true);
		loadTexture(ctx.getResources(), "dajiang_back", "game/gameover_dajiang/dajiang_back.png", true);
		loadTexture(ctx.getResources(), "dajiang_back1", "game/gameover_dajiang/dajiang_back1.png", true);
		loadTexture(ctx.getResources(), "dajiang_back2", "game/gameover_dajiang/dajiang_back2.png", true);
		loadTexture(ctx.getResources(), "dajiang_number0", "game/gameover_dajiang/dajiang_number0.png", true);
		loadTexture(ctx.getResources(), "dajiang_number1", "game/gameover_dajiang/dajiang_number1.png", true);
		loadTexture(ctx.getResources(), "dajiang_number2", "game/gameover_dajiang/dajiang_number2.png", true);
		loadTexture(ctx.getResources(), "dajiang_number3", "game/gameover_dajiang/dajiang_number3.png", true);
		loadTexture(ctx.getResources(), "dajiang_number4", "game/gameover_dajiang/dajiang_number4.png", true);
		loadTexture(ctx.getResources(), "dajiang_number5", "game/gameover_dajiang/dajiang_number5.png", true);
		loadTexture(ctx.getResources(), "dajiang_number6", "game/gameover_dajiang/dajiang_number6.png", true);
		loadTexture(ctx.getResources(), "dajiang_number7", "game/gameover_dajiang/dajiang_number7.png", true);
		loadTexture(ctx.getResources(), "dajiang_number8", "game/gameover_dajiang/dajiang_number8.png", true);
		loadTexture(ctx.getResources(), "dajiang_number9", "game/gameover_dajiang/dajiang_number9.png", true);
		loadTexture(ctx.getResources(), "dajiang_record", "game/gameover_dajiang/dajiang_record.png", true);
		loadTexture(ctx.getResources(), "dajiang_reupload", "game/gameover_dajiang/dajiang_reupload.png", true);
		loadTexture(ctx.getResources(), "dajiang_reupload1", "game/gameover_dajiang/dajiang_reupload1.png", true);
		loadTexture(ctx.getResources(), "dajiang_shine", "game/gameover_dajiang/dajiang_shine.png", true);
		loadTexture(ctx.getResources(), "dajiang_star", "game/gameover_dajiang/dajiang_star.png", true);
		loadTexture(ctx.getResources(), "dajiang_title", "acother/dajiang_title.png", true);
		loadTexture(ctx.getResources(), "dajinag_icon", "game/gameover_dajiang/dajinag_icon.png", true);
		
		// The fuhuo_text ids come from 'other', so these three are standalone jPCT textures,
		// unlike the rest of this block.
		loadTexture(ctx.getResources(), "fuhuo_go_on", "game/gameover_dajiang/fuhuo/go_on.png", true);
		loadTexture(ctx.getResources(), "fuhuo_go_on1", "game/gameover_dajiang/fuhuo/go_on1.png", true);
		loadTexture(ctx.getResources(), "fuhuo_text_50", "other/text_50.png", true);
		loadTexture(ctx.getResources(), "fuhuo_text_100", "other/text_100.png", true);
		loadTexture(ctx.getResources(), "fuhuo_text_200", "other/text_200.png", true);
		loadTexture(ctx.getResources(), "fuhuo_title", "game/gameover_dajiang/fuhuo/title.png", true);
		
		// In non-zero modes this is the second request for these two ids and is skipped by the
		// existing-id check. In mode 0 it is the first and only load.
		loadTexture(ctx.getResources(), "DAJIANGSAI.PNG", "sd/texture/dajiangsai.png", true);
		loadTexture(ctx.getResources(), "DAJIANG_JIANCHAZ.PNG", "sd/texture/dajiang_jianchaz.png", true);
		
		
		// 'game_over' and 'game' are separate folders, and both are packed.
		loadTexture(ctx.getResources(), "car_qi_left", "game_over/car_qi_left.png", true);
		loadTexture(ctx.getResources(), "car_qi_right", "game_over/car_qi_right.png", true);
		loadTexture(ctx.getResources(), "jiesuan_button_fanhui", "game_over/jiesuan_button_fanhui.png", true);
		loadTexture(ctx.getResources(), "jiesuan_button_xiayiguan", "game_over/jiesuan_button_xiayiguan.png", true);
		loadTexture(ctx.getResources(), "jiesuan_button_xuanguan", "game_over/jiesuan_button_xuanguan.png", true);
		loadTexture(ctx.getResources(), "jiesuan_button_zailai", "game_over/jiesuan_button_zailai.png", true);
		loadTexture(ctx.getResources(), "jiesuan_dikuang", "game_over/jiesuan_dikuang.png", true);
		loadTexture(ctx.getResources(), "jiesuan_jiangli_jifen", "game_over/jiesuan_jiangli_jifen.png", true);
		loadTexture(ctx.getResources(), "jiesuan_jiangli_jinbi", "game_over/jiesuan_jiangli_jinbi.png", true);
		loadTexture(ctx.getResources(), "jiesuan_jiangli_jingyan", "game_over/jiesuan_jiangli_jingyan.png", true);
		loadTexture(ctx.getResources(), "jiesuan_score_kuang_shengli", "game_over/jiesuan_score_kuang_shengli.png", true);
		loadTexture(ctx.getResources(), "jiesuan_score_kuang_shibai", "game_over/jiesuan_score_kuang_shibai.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_piaodai", "game_over/jiesuan_shengli_piaodai.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_star", "game_over/jiesuan_shengli_star.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_star_kuang", "game_over/jiesuan_shengli_star_kuang.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shibai_star_kuang", "game_over/jiesuan_shibai_star_kuang.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_texiao_star1", "game_over/jiesuan_shengli_texiao_star1.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_texiao_star2", "game_over/jiesuan_shengli_texiao_star2.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_texiao_star3", "game_over/jiesuan_shengli_texiao_star3.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_yuan", "game_over/jiesuan_shengli_yuan.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_ziti_jiangli", "game_over/jiesuan_shengli_ziti_jiangli.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_ziti_shengli", "game_over/jiesuan_shengli_ziti_shengli.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shengli_ziti_wancheng", "game_over/jiesuan_shengli_ziti_wancheng.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shibai_piaodai", "game_over/jiesuan_shibai_piaodai.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shibai_yuan", "game_over/jiesuan_shibai_yuan.png", true);
		loadTexture(ctx.getResources(), "jiesuan_wansheng_jiangbei", "game_over/jiesuan_wansheng_jiangbei.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shibai_chahao", "game_over/jiesuan_shibai_chahao.png", true);
		loadTexture(ctx.getResources(), "jiesuan_shibai_ziti_kexi", "game_over/jiesuan_shibai_ziti_kexi.png", true);
		
		loadTexture(ctx.getResources(), "shengli_yuan", "game_over/shengli_yuan.png", true);
		loadTexture(ctx.getResources(), "shengli_ziti1", "game_over/shengli_ziti1.png", true);
		loadTexture(ctx.getResources(), "shengli_ziti2", "game_over/shengli_ziti2.png", true);
		loadTexture(ctx.getResources(), "shibai_yuan", "game_over/shibai_yuan.png", true);
		loadTexture(ctx.getResources(), "shibai_ziti1", "game_over/shibai_ziti1.png", true);
		loadTexture(ctx.getResources(), "shibai_ziti2", "game_over/shibai_ziti2.png", true);
		
		// model_coin is under 'models' and created without alpha. The flag matters here because
		// this is the standalone route.
		loadTexture(ctx.getResources(), "model_coin", "models/item/road_item_gold.jpg", false);

		// Effect images under 'turntable' are standalone jPCT textures, the jpg ones included,
		// each requested with alpha.
		loadTexture(ctx.getResources(), "particle_normalsmoke", "turntable/particle_normalsmoke.png", true);
		loadTexture(ctx.getResources(), "effect_fengxian_01", "turntable/effect_fengxian_01.jpg", true);
		loadTexture(ctx.getResources(), "effect_fengxian_02", "turntable/effect_fengxian_02.jpg", true);
		loadTexture(ctx.getResources(), "effect_fengxian_03_1", "turntable/effect_fengxian_03_1.jpg", true);
		loadTexture(ctx.getResources(), "effect_fengxian_03_3", "turntable/effect_fengxian_03_3.jpg", true);	
		loadTexture(ctx.getResources(), "effect_fengxian_04", "turntable/effect_fengxian_04.jpg", true);
		loadTexture(ctx.getResources(), "speed_line_1", "turntable/speed_line_1.png", true);
		loadTexture(ctx.getResources(), "speed_line_2", "turntable/speed_line_2.png", true);
		loadTexture(ctx.getResources(), "car_youxinei_danqiguang", "turntable/car_youxinei_danqiguang.png", true);
		
		loadTexture(ctx.getResources(), "car_effect_speed_a", "turntable/car_effect_speed_a.png", true);
		loadTexture(ctx.getResources(), "car_effect_speed_b", "turntable/car_effect_speed_b.jpg", true);
		loadTexture(ctx.getResources(), "car_effect_speed_c", "turntable/car_effect_speed_c.png", true);
		loadTexture(ctx.getResources(), "car_effect_speed_d", "turntable/car_effect_speed_d.png", true);
		loadTexture(ctx.getResources(), "car_effect_speed_e", "turntable/car_effect_speed_e.png", true);
		loadTexture(ctx.getResources(), "car_effect_speed_f", "turntable/car_effect_speed_f.jpg", true);
		loadTexture(ctx.getResources(), "car_effect_speed_g", "turntable/car_effect_speed_g.jpg", true);
		loadTexture(ctx.getResources(), "car_effect_speed_h", "turntable/car_effect_speed_h.jpg", true);
		// obj_jiantou was already loaded in the mode-0 block. Being standalone, this second call
		// does nothing in mode 0, and obj_jiantou1 is the only new texture there.
		loadTexture(ctx.getResources(), "obj_jiantou", "models/obj_jiantou.png", true);
		loadTexture(ctx.getResources(), "obj_jiantou1", "models/obj_jiantou1.png", true);
		
		loadTexture(ctx.getResources(), "car_pm_kuang", "game_over/car_pm_kuang.png", true);
	}

	/**
	 * Loads the timed-race HUD and the collision target counters, with no progress reported. The
	 * first loop registers five digit families per index, 50 loads in all. For example, i = 7 adds
	 * time_add_7, time_dec_7, time_green7, time_red7 and time_yellow7.
	 */
	public static void loadTimeTrialTextures(Resources rsc) {
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "time_add_" + i, "game_lite/jishi/time_add_" + i + ".png", true);	
			loadTexture(rsc, "time_dec_" + i, "game_lite/jishi/time_dec_" + i + ".png", true);	
			loadTexture(rsc, "time_green" + i, "game_lite/jishi/time_green" + i + ".png", true);	
			loadTexture(rsc, "time_red" + i, "game_lite/jishi/time_red" + i + ".png", true);	
			loadTexture(rsc, "time_yellow" + i, "game_lite/jishi/time_yellow" + i + ".png", true);	
		}
		
		// Symbol ids keep the '+' and '-' characters of their files, so the pack keys are
		// 'time_add_+' and 'time_dec_-'.
		loadTexture(rsc, "time_add_+", "game_lite/jishi/time_add_+.png", true);	
		loadTexture(rsc, "time_add_sec", "game_lite/jishi/time_add_sec.png", true);	
		loadTexture(rsc, "time_dec_-", "game_lite/jishi/time_dec_-.png", true);
		loadTexture(rsc, "time_dec_sec", "game_lite/jishi/time_dec_sec.png", true);	
		loadTexture(rsc, "time_hint1", "game_lite/jishi/time_hint1.png", true);
		loadTexture(rsc, "time_hint2", "game_lite/jishi/time_hint2.png", true);
		loadTexture(rsc, "time_hurry_up", "game_lite/jishi/time_hurry_up.png", true);	
		loadTexture(rsc, "time_level_bk", "game_lite/jishi/time_level_bk.png", true);	
		loadTexture(rsc, "time_speed_up", "game_lite/jishi/time_speed_up.png", true);	
		loadTexture(rsc, "time_time_bk", "game_lite/jishi/time_time_bk.png", true);	
		
		// The three scale images come from 'other', so they are standalone. Only the right piece
		// gets clamping, which works because its id is in the jPCT manager by the time getTexture
		// runs.
		loadTexture(rsc, "time_scale", "other/time_scale.png", true);	
		loadTexture(rsc, "time_scale_left", "other/time_scale_left.png", true);	
		loadTexture(rsc, "time_scale_right", "other/time_scale_right.png", true);
		textureManager.getTexture("time_scale_right").setClamping(true);
		
		loadTexture(rsc, "time_time_watch", "game_lite/jishi/time_time_watch.png", true);	
		
		//碰撞赛
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "pz_mb_num" + i, "game_lite/pengzhuang/pz_mb_num" + i + ".png", true);	
		}
		loadTexture(rsc, "pz_mb_nums", "game_lite/pengzhuang/pz_mb_nums.png", true);	
		// The id ends in '/' while the file ends in '-', so the cache key is 'pz_mb_num-'.
		loadTexture(rsc, "pz_mb_num/", "game_lite/pengzhuang/pz_mb_num-.png", true);
		loadTexture(rsc, "pz_mb_star", "game_lite/pengzhuang/pz_mb_star.png", true);	
		
		
	}
	
	/**
	 * Loads the collision mode speed bar, combo and target images, without progress. The three
	 * speed line pieces come from 'other' and are clamped right after each load. Each clamp needs
	 * its own load to have registered the id first.
	 */
	public static void loadCollisionTextures(Resources rsc) {
		loadTexture(rsc, "pz_speed_bg", "game_lite/pengzhuang/pz_speed_bg.png", true);	
		
		loadTexture(rsc, "pz_speed_line", "other/pz_speed_line.png", true);	
		textureManager.getTexture("pz_speed_line").setClamping(true);
		loadTexture(rsc, "pz_speed_line_left", "other/pz_speed_line_left.png", true);	
		textureManager.getTexture("pz_speed_line_left").setClamping(true);
		loadTexture(rsc, "pz_speed_line_right", "other/pz_speed_line_right.png", true);	
		textureManager.getTexture("pz_speed_line_right").setClamping(true);
		loadTexture(rsc, "pz_speed_line_out", "game_lite/pengzhuang/pz_speed_line_out.png", true);
		
		// Combo info frames 0 to 8 and combo digits 0 to 4. Below them, the id 'pz_combo_numc'
		// reads the plain 'pz_combo' file.
		for (int i = 0; i <9; i++) {
			loadTexture(rsc, "pz_combo_info" + i, "game_lite/pengzhuang/pz_combo_info" + i + ".png", true);	
		}
		for (int i = 0; i <5; i++) {
			loadTexture(rsc, "pz_combo_nu" + i, "game_lite/pengzhuang/pz_combo_nu" + i + ".png", true);	
		}
		loadTexture(rsc, "pz_combo_numc", "game_lite/pengzhuang/pz_combo.png", true);	
		
		// Ids say 'num' while files say 'nu': i = 2 registers 'pz_speed_num2' from key
		// 'pz_speed_nu2'.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "pz_speed_num" + i, "game_lite/pengzhuang/pz_speed_nu" + i + ".png", true);	
		}
		loadTexture(rsc, "pz_speed_numt", "game_lite/pengzhuang/pz_speed_text.png", true);	
		loadTexture(rsc, "pz_speed_num+", "game_lite/pengzhuang/pz_speed_nu+.png", true);	
		loadTexture(rsc, "pz_speed_num%", "game_lite/pengzhuang/pz_speed_nu%.png", true);
		
	
		// Same ten ids and files as in loadTimeTrialTextures. Running both groups sends them
		// through the pack route twice.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "pz_mb_num" + i, "game_lite/pengzhuang/pz_mb_num" + i + ".png", true);	
		}
		loadTexture(rsc, "pz_mb_bg", "game_lite/pengzhuang/pz_mb_bg.png", true);	
		loadTexture(rsc, "pz_mb_star", "game_lite/pengzhuang/pz_mb_star.png", true);
	
	}
	
	/**
	 * Loads car select icons and numbers. Only 'selectcar/buycar/text_gmchg.png' is standalone,
	 * because the exact 'selectcar' folder matches while 'selectcar1' does not.
	 */
	public static void loadSelectCarTextures(Resources rsc) {
		for (int i = 0; i < 11; i++) {
			loadTexture(rsc, "cheku_car_" + i, "game/gameover/cheku_car_" + i + ".png", true);
		}
		
		// Reports 2 progress after the garage images and before the icons, and that is the only
		// progress this group adds.
		GameConfig.addProgress(2);
		for (int i = 0; i < 11; i++) {
			loadTexture(rsc, "car_iconpre_" + i,
					"selectcar1/car_iconpre_" + i + ".png", true); // 选车图标
		}
		for (int i = 0; i < 14; i++) {
			loadTexture(rsc, "text_num_" + i, "track/text_num_" + i + ".png", true);
		}
		loadTexture(rsc, "text_gmchg", "selectcar/buycar/text_gmchg.png", true);
	}

	/**
	 * Loads shop price tags, exchange buttons and card images, with no progress;
	 * loadSelectStageTextures calls it first. Files under 'shop' and 'other' are standalone jPCT
	 * textures, while '826', 'shops' and 'other_ac' are packed.
	 */
	public static void loadShopTextures(Resources rsc) {
		//car4 商店
		loadTexture(rsc, "car4_shop_zhuanshi_kuang0", "826/car4_shop_zhuanshi_kuang1.png", true);
		loadTexture(rsc, "car4_shop_zhuanshi_kuang1", "826/car4_shop_zhuanshi_kuang2.png", true);
		loadTexture(rsc, "car4_shop_zhuanshi_kuang2", "826/car4_shop_zhuanshi_kuang3.png",true);
		loadTexture(rsc, "car4_shop_ziti1", "826/car4_shop_ziti1.png", true);
		loadTexture(rsc, "car4_shop_ziti2", "826/car4_shop_ziti2.png", true);
		loadTexture(rsc, "car4_shop_ziti3", "826/car4_shop_ziti3.png", true);
		loadTexture(rsc, "car4_shop_ziti4", "826/car4_shop_ziti4.png", true);
		loadTexture(rsc, "10yuan", "shop/10yuan.png", true);
		loadTexture(rsc, "15yuan", "shop/15yuan.png", true);
		loadTexture(rsc, "19yuan", "shop/19yuan.png", true);
		loadTexture(rsc, "29yuan", "shop/29yuan.png", true);
		loadTexture(rsc, "2yuan", "shop/2yuan.png", true);
		loadTexture(rsc, "6yuan", "shop/6yuan.png", true);
		loadTexture(rsc, "500yuan", "shop/500yuan.png", true);
		// 200yuan and 60yuan read files whose stems name other amounts. Only the id reaches
		// loadedInfos and the manager, so callers never see the file stem.
		loadTexture(rsc, "200yuan", "shop/car_shangcheng_100yuan.png", true);
		loadTexture(rsc, "60yuan", "shop/car_shangcheng_50yuan.png", true);
	
		loadTexture(rsc, "shop_back", "other_ac/shop_back.png", true);

		loadTexture(rsc, "btn_chongzhi_1", "shops/btn_chongzhi_1.png", true);
		loadTexture(rsc, "btn_chongzhi_2", "shops/btn_chongzhi_2.png", true);
		loadTexture(rsc, "btn_duihua_1", "shops/btn_duihua_1.png", true);
		loadTexture(rsc, "btn_duihua_2", "shops/btn_duihua_2.png", true);
		// The exchange images switch folders. Indices 0 and 1 come from standalone 'other', and
		// indices 2 and 3 from packed 'shops', reading files 4 and 3 in that order.
		loadTexture(rsc, "duihuan_ax_0", "other/duihuan_1_ax.png", true);
		loadTexture(rsc, "duihuan_ax_1", "other/duihuan_2_ax.png", true);
		loadTexture(rsc, "duihuan_ax_2", "shops/duihuan_4_ax.png", true);
		loadTexture(rsc, "duihuan_ax_3", "shops/duihuan_3_ax.png", true);
		loadTexture(rsc, "duihuan_0", "other/duihuan_1.png", true);
		loadTexture(rsc, "duihuan_1", "other/duihuan_2.png", true);
		loadTexture(rsc, "duihuan_2", "shops/duihuan_4.png", true);
		loadTexture(rsc, "duihuan_3", "shops/duihuan_3.png", true);
		loadTexture(rsc, "duihuan0", "other/duihuan1.png", true);
		loadTexture(rsc, "duihuan1", "other/duihuan2.png", true);
		loadTexture(rsc, "duihuan2", "shops/duihuan4.png", true);
		loadTexture(rsc, "duihuan3", "shops/duihuan3.png", true);

		loadTexture(rsc, "shuangbei_text", "shops/shuangbei_text.png", true);
		loadTexture(rsc, "shuangbei", "shops/shuangbei.png", true);
		loadTexture(rsc, "192yuan", "shops/yueka.png", true);
		loadTexture(rsc, "192yuanax", "shops/yueka_2.png", true);
		loadTexture(rsc, "ctc_192yuan", "shops/ctc_yueka.png", true);
		loadTexture(rsc, "ctc_192yuanax", "shops/ctc_yueka_2.png", true);
		// shop_duihuan_no0 to shop_duihuan_no9 from the packed 'shops' folder.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "shop_duihuan_no" + i, "shops/shop_duihuan_no" + i + ".png", true);
		}
		loadTexture(rsc, "shop_huodong", "shops/shop_huodong.png", true); 
		loadTexture(rsc, "shop_tehui", "shops/shop_tehui.png", true); 
	}
	
	/**
	 * Loads nothing and only reports 2 progress.
	 */
	public static void loadEffectTextures(Resources rsc) {
		
		GameConfig.addProgress(2);
	}

	/**
	 * Loads the stage select screen after first loading the shop group, and reports 42 progress in
	 * seven steps of 6. 'task/car_xuanguan_bg.jpg' shows that the pack route also takes jpg files;
	 * its key is 'car_xuanguan_bg'.
	 */
	public static void loadSelectStageTextures(Resources rsc) {
		loadShopTextures(rsc);
		loadTexture(rsc, "car_xuanguan_bg", "task/car_xuanguan_bg.jpg", true);
		loadTexture(rsc, "car_xuanguan_button_fanhui", "selectstage/car_xuanguan_button_fanhui.png", true);
		loadTexture(rsc, "car_xuanguan_button_jiahao", "selectstage/car_xuanguan_button_jiahao.png", true);
		loadTexture(rsc, "car_xuanguan_button_kaishi", "selectstage/car_xuanguan_button_kaishi.png", true);
		loadTexture(rsc, "car_xuanguan_guankatu_suo", "selectstage/car_xuanguan_guankatu_suo.png", true);
		loadTexture(rsc, "car_xuanguan_guankatu_suoluetu_kuang_normal", "selectstage/car_xuanguan_guankatu_suoluetu_kuang_normal.png", true);
		loadTexture(rsc, "car_xuanguan_guankatu_suoluetu_kuang_press", "selectstage/car_xuanguan_guankatu_suoluetu_kuang_press.png", true);
		loadTexture(rsc, "car_xuanguan_guankatu_tubiao_1", "selectstage/car_xuanguan_guankatu_tubiao_1.png", true);
		loadTexture(rsc, "car_xuanguan_guankatu_tubiao_2", "selectstage/car_xuanguan_guankatu_tubiao_2.png", true);
		loadTexture(rsc, "car_xuanguan_jiangli_1st", "selectstage/car_xuanguan_jiangli_1st.png", true);
		loadTexture(rsc, "car_xuanguan_jiangli_2nd", "selectstage/car_xuanguan_jiangli_2nd.png", true);
		loadTexture(rsc, "car_xuanguan_jiangli_3rd", "selectstage/car_xuanguan_jiangli_3rd.png", true);
		loadTexture(rsc, "car_xuanguan_jinbi", "selectstage/car_xuanguan_jinbi.png", true);
		loadTexture(rsc, "car_xuanguan_mubiao_kuang", "selectstage/car_xuanguan_mubiao_kuang.png", true);
		loadTexture(rsc, "car_xuanguan_saidaotu_kuang", "selectstage/car_xuanguan_saidaotu_kuang.png", true);
		loadTexture(rsc, "car_xuanguan_saidaotu_star", "selectstage/car_xuanguan_saidaotu_star.png", true);
		loadTexture(rsc, "car_xuanguan_tili_xin", "selectstage/car_xuanguan_tili_xin.png", true);
		loadTexture(rsc, "car_xuanguan_tilitiao_1", "selectstage/car_xuanguan_tilitiao_1.png", true);
		loadTexture(rsc, "car_xuanguan_tilitiao_2", "selectstage/car_xuanguan_tilitiao_2.png", true);
		loadTexture(rsc, "car_xuanguan_touxiang_01", "selectstage/car_xuanguan_touxiang_01.png", true);
		loadTexture(rsc, "car_xuanguan_touxiang_kuang", "selectstage/car_xuanguan_touxiang_kuang.png", true);
		loadTexture(rsc, "car_xuanguan_tubiao_stage", "selectstage/car_xuanguan_tubiao_stage.png", true);
		loadTexture(rsc, "car_xuanguan_xinxitiao_jinbi", "selectstage/car_xuanguan_xinxitiao_jinbi.png", true);
		loadTexture(rsc, "car_xuanguan_zuanshi", "selectstage/car_xuanguan_zuanshi.png", true);
		loadTexture(rsc, "car_xuanguan_guankatu_kuang_left_ac",	"other_ac/car_xuanguan_guankatu_kuang_left_ac.png", true);
		loadTexture(rsc, "car_xuanguan_guankatu_kuang_right_ac",		"other_ac/car_xuanguan_guankatu_kuang_right_ac.png", true);
		loadTexture(rsc, "car_xuanguan_mubiao_jishi_ziti",		"selectstage/car_xuanguan_mubiao_jishi_ziti.png", true);
		loadTexture(rsc, "car_xuanguan_mubiao_paiwei_ziti",		"selectstage/car_xuanguan_mubiao_paiwei_ziti.png", true);
		loadTexture(rsc, "car_xuanguan_mubiao_pohuai_ziti",		"selectstage/car_xuanguan_mubiao_pohuai_ziti.png", true);

		loadTexture(rsc, "car_xuanguan_tubiao_jishi",		"selectstage/car_xuanguan_tubiao_jishi.png", true);
		loadTexture(rsc, "car_xuanguan_tubiao_paiwei",		"selectstage/car_xuanguan_tubiao_paiwei.png", true);
		loadTexture(rsc, "car_xuanguan_tubiao_pohuai",		"selectstage/car_xuanguan_tubiao_pohuai.png", true);


		// Each index loads two digit images for every i from 0 to 9, plus left and right arrows
		// only for 1 to 5. The loop therefore makes 20 + 10 = 30 loads.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "car_xuanguan_guankatu_tubiao_shuzi_" + i, "selectstage/car_xuanguan_guankatu_tubiao_shuzi_" + i + ".png", true);
			loadTexture(rsc, "car_xuanguan_saidaotu_shuzi_" + i, "selectstage/car_xuanguan_saidaotu_shuzi_" + i + ".png", true);
			if (i>0&&i<6) {
			loadTexture(rsc,"jiantou_left_"+i,"selectstage/jiantou_left_"+i+".png",true);
			loadTexture(rsc,"jiantou_right_"+i,"selectstage/jiantou_right_"+i+".png",true);
			}
		}

		// Thumbnail and track ids are renumbered from their files: id suffix 02 reads file 04_new,
		// 00 reads 03, 010 reads 01 and 01 reads 02. The matching saidaotu_tu ids follow the same
		// pattern.
		loadTexture(rsc, "car_xuanguan_guankatu_suoluetu_02", "selectstage/car_xuanguan_guankatu_suoluetu_04_new.png", true);
		loadTexture(rsc, "car_xuanguan_saidaotu_tu2", "selectstage/car_xuanguan_saidaotu_tu4_new.png", true);

		loadTexture(rsc, "car_xuanguan_guankatu_suoluetu_00", "selectstage/car_xuanguan_guankatu_suoluetu_03.png", true);
		loadTexture(rsc, "car_xuanguan_saidaotu_tu0", "selectstage/car_xuanguan_saidaotu_tu3.png", true);

		loadTexture(rsc, "car_xuanguan_guankatu_suoluetu_010", "selectstage/car_xuanguan_guankatu_suoluetu_01.png", true);
		loadTexture(rsc, "car_xuanguan_saidaotu_tu10", "selectstage/car_xuanguan_saidaotu_tu1.png", true);

		loadTexture(rsc, "car_xuanguan_guankatu_suoluetu_01", "selectstage/car_xuanguan_guankatu_suoluetu_02.png", true);
		loadTexture(rsc, "car_xuanguan_saidaotu_tu1", "selectstage/car_xuanguan_saidaotu_tu2.png", true);


		loadTexture(rsc, "stage_back_lite", "other_ac/stage_back.png", true);
		loadTexture(rsc, "saishi_1_lite", "selectstage_lite/saishi_1.png", true);
		loadTexture(rsc, "saishi_2_lite", "selectstage_lite/saishi_2.png", true);
		loadTexture(rsc, "saishi_3_lite", "selectstage_lite/saishi_3.png", true);
		loadTexture(rsc, "saishi_4_lite", "selectstage_lite/saishi_4.png", true);
		loadTexture(rsc, "saishi_5_lite", "selectstage_lite/saishi_5.png", true);
		loadTexture(rsc, "jiesuotu_lite", "selectstage_lite/jiesuo_tu.png", true);
		loadTexture(rsc, "btn_jiesuogk_2_lite", "selectstage_lite/btn_jiesuogk_2.png", true);
		loadTexture(rsc, "btn_jiesuogk_lite", "selectstage_lite/btn_jiesuogk.png", true);
		loadTexture(rsc, "btn_know_2_lite", "selectstage_lite/btn_know_2.png", true);
		loadTexture(rsc, "btn_know_lite", "selectstage_lite/btn_know.png", true);

		// Same game_quan_num0 to game_quan_num9 as in loadMainTextures, without the '/' separator
		// id.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "game_quan_num" + i,
					"game/number_game_0" + (i + 1) + ".png", true);// 游戏内圈数
		}


		loadTexture(rsc, "jiesuo_tu", "selectstage/jiesuo_tu.png", true); // 解锁图
		loadTexture(rsc, "stage_levelback", "selectstage/stage_levelback.png", true);

		GameConfig.addProgress(6);


		loadTexture(rsc, "fenye_1", "selectstage/fenye_1.png", true);
		loadTexture(rsc, "fenye_2", "selectstage/fenye_2.png", true);

		loadTexture(rsc, "jiangli_text_back_0", "selectstage/jiangli_text_back_1.png", true);
		loadTexture(rsc, "jiangli_text_back_1", "selectstage/jiangli_text_back_2.png", true);
		loadTexture(rsc, "jiangli_text_back_2", "selectstage/jiangli_text_back_3.png", true);
		GameConfig.addProgress(6);

		loadTexture(rsc, "stage_over", "selectstage/stage_over.png", true); // 结束
		loadTexture(rsc, "stage_starback", "selectstage/stage_starback.png", true);
		loadTexture(rsc, "stage_starreal", "selectstage/stage_starreal.png", true);
		loadTexture(rsc, "stage_starback_lite", "selectstage_lite/stage_starback_lite.png", true);
		loadTexture(rsc, "stage_starreal_lite", "selectstage_lite/stage_starreal_lite.png", true);
		GameConfig.addProgress(6);

		loadTexture(rsc, "jineng_chongci", "game/jineng_chongci.png", true);
		loadTexture(rsc, "jineng_chongci_lite", "game_lite/jineng_chongci_lite.png", true);
		loadTexture(rsc, "jineng_kuang", "game/jineng_kuang.png", true);
		loadTexture(rsc, "jineng_fanhudun", "game/jineng_fanhudun.png", true);
		// jineng_fanhudun_lite reads the 'huojiandan' file, so its cache key is
		// 'jineng_huojiandan_lite'.
		loadTexture(rsc, "jineng_fanhudun_lite", "game_lite/jineng_huojiandan_lite.png", true);
		GameConfig.addProgress(6);

		loadTexture(rsc, "jineng_shandian", "game/jineng_shandian.png", true);
		loadTexture(rsc, "jineng_shandian_lite", "game_lite/jineng_shandian_lite.png", true);

		GameConfig.addProgress(6);
		// The show2_num digits and the ds_lv images repeat loadDriverStoreTextures and
		// loadCarTextures, and each repeat redoes the packed registration.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "show2_num" + i, "driverstore/show2_num" + i + ".png", true);
		}

		GameConfig.addProgress(6);
		GameConfig.addProgress(6);

		loadTexture(rsc, "ds_lv", "driverstore/ds_lv.png", true);
		loadTexture(rsc, "ds_lv_next", "driverstore/ds_lv_next.png", true);


	}

	/**
	 * Loads driver info digits, skill icons and six frames, reporting 4 progress in two steps. All
	 * folders here are packed. jineng_chongci, jineng_kuang, jineng_fanhudun and jineng_shandian
	 * repeat ids from the stage group.
	 */
	public static void loadDriverInfoTextures(Resources rsc) {
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "di_shownum" + i, "driverinfo/di_shownum" + i + ".png", true);
		}

		GameConfig.addProgress(2);

		loadTexture(rsc, "jineng_chongci", "game/jineng_chongci.png", true);
		loadTexture(rsc, "jineng_kuang", "game/jineng_kuang.png", true);
		loadTexture(rsc, "jineng_fanhudun", "game/jineng_fanhudun.png", true);

		GameConfig.addProgress(2);
		loadTexture(rsc, "jineng_shandian", "game/jineng_shandian.png", true);
		loadTexture(rsc, "jineng_daodan", "game/jineng_daodan.png", true);


		// yanhuoblue0 to yanhuoblue5 come from the 'texiao' subfolder; only 'driverinfo' counts
		// for routing.
		for (int i = 0; i < 6; i++) {
			loadTexture(rsc, "yanhuoblue" + i, "driverinfo/texiao/yanhuoblue" + i + ".png", true);
		}
	}

	/**
	 * Loads the track info panel, 14 text digits and six minimaps, reporting 18 progress spread
	 * between the early loads. The 'map' images are standalone, so any that loadRaceTextures
	 * already registered are skipped here, and the reverse also holds.
	 */
	public static void loadTrackTextures(Resources rsc) {
		loadTexture(rsc, "Ti_gk_kuang_1_lite", "track_lite/gk_kuang_1.png", true);// gk框
		GameConfig.addProgress(4);
		GameConfig.addProgress(2);
		loadTexture(rsc, "Ti_guanbi_1_lite", "track_lite/guanbi_1.png", true);// 关闭
		loadTexture(rsc, "Ti_jiangbei_1_lite", "track_lite/jiangbei_1.png", true);// 奖杯1
		GameConfig.addProgress(4);
		loadTexture(rsc, "Ti_jiangbei_2_lite", "track_lite/jiangbei_2.png", true);// 奖杯2
		GameConfig.addProgress(2);
		loadTexture(rsc, "Ti_jiangbei_3_lite", "track_lite/jiangbei_3.png", true);// 奖杯3
		loadTexture(rsc, "Ti_kaishi_guanka_1_lite", "track_lite/kaishi_guanka_1.png", true);// 开始关卡
		GameConfig.addProgress(2);
		loadTexture(rsc, "Ti_kaishi_guanka_2_lite", "track_lite/kaishi_guanka_2.png", true);// 开始关卡
		GameConfig.addProgress(2);
		loadTexture(rsc, "Ti_tubiao_back", "track/tubiao_back.png", true);// 图标

		GameConfig.addProgress(2);
		loadTexture(rsc, "Ti_paiweisai_lite", "track_lite/Ti_paiweisai.png", true);
		loadTexture(rsc, "Ti_jishisai_lite", "track_lite/Ti_jishisai.png", true);
		loadTexture(rsc, "Ti_pohuaisai_lite", "track_lite/Ti_pohuaisai.png", true);

		for (int i = 0; i < 14; i++) {
			loadTexture(rsc, "text_num_" + i, "track/text_num_" + i + ".png", true);
		}
		
		//地图
		loadTexture(rsc, "mini_map_0", "map/mini_map_0.png", true);
		loadTexture(rsc, "mini_map_1", "map/mini_map_1.png", true);
		loadTexture(rsc, "mini_map_2", "map/mini_map_2.png", true);
		loadTexture(rsc, "mini_map_3", "map/mini_map_3.png", true);
		loadTexture(rsc, "mini_map_4", "map/mini_map_4.png", true);
		loadTexture(rsc, "mini_map_10", "map/mini_map_10.png", true);
	}

	/**
	 * Loads the show2_num digits and the level images, reporting 2 before, between and after them
	 * for 6 in total. loadCarTextures and loadSelectStageTextures load the same ids.
	 */
	public static void loadDriverStoreTextures(Resources rsc) {
		GameConfig.addProgress(2);

		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "show2_num" + i, "driverstore/show2_num" + i + ".png", true);
		}

		GameConfig.addProgress(2);

		loadTexture(rsc, "ds_lv", "driverstore/ds_lv.png", true);
		loadTexture(rsc, "ds_lv_next", "driverstore/ds_lv_next.png", true);


		GameConfig.addProgress(2);
	}

	/**
	 * Loads the car list art for loadMainTextures: price digits, dialog images, light and base
	 * textures, one body texture per car, avatars and purchase glow frames. Progress is 26 + 2 ×
	 * GameConfig.carCount: 10 from the first loop, 2 per car and 16 from eight fixed calls. For
	 * example, 5 cars give 36.
	 */
	private static void loadCarTextures(Resources rsc) {
		
		// Each of the ten digits adds 1 progress after its load.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "show1_num" + i, "main/show1_num" + i + ".png", true);
			GameConfig.addProgress(1);
		}

		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "jinbi_num" + i,
					"game/gameover/images/jinbi_num_0" + (i + 1) + ".png", true);
		}
		loadTexture(rsc, "jinbi_numz", "shops/shop_cz_zuanshi1.png", true);
		for (int i = 0; i < 10; i++) {
			// jinbi_num_lite0 to jinbi_num_lite9 read the 'shop_djsh_' files. jinbi_numz reads
			// another 'shops' image under the same prefix.
			loadTexture(rsc, "jinbi_num_lite" + i, "shops/shop_djsh_" + i + ".png", true); // 金币数字
		}
		if (GameApp.getInstance().getProfile() != null) {
			GameApp.getInstance().getProfile().getLevel();
		}
		loadTexture(rsc, "duihua_bg", "main/duihua_bg.png", true);
		loadTexture(rsc, "duihua_jixu", "main/duihua_jixu.png", true);

		// weideng and qianchedeng come from 'models/car' and are standalone. qianchedeng is the
		// only texture in this group created without alpha.
		loadTexture(rsc, "weideng", "models/car/weideng.jpg", true);
		loadTexture(rsc, "qianchedeng", "models/car/qianchedeng.jpg", false);

		// 'car/dipan.png' is standalone, as are the body textures below.
		loadTexture(rsc, "dipan", "car/dipan.png", true);
		GameConfig.addProgress(2);

		// The count comes from GameConfig.carCount, so ids run from car0t up to the count minus
		// one, each reading 'car/carN.png'. A count of 0 skips both the loads and their progress.
		for (int i = 0; i < GameConfig.carCount; i++) {
			loadTexture(rsc, "car" + i + "t", "car/car" + i + ".png", true);
			GameConfig.addProgress(2);
		}
		GameConfig.addProgress(2);

		// head0 to head3 come from driverstore and share pack keys with the myinfo avatars.
		for (int i = 0; i < 4; i++) {
			loadTexture(rsc, "head" + i, "driverstore/head" + i + ".png", true);
		}
		// goumai_light_0 to goumai_light_7 read files 1 to 8. 'selectcar/buycar' is standalone.
		loadTexture(rsc, "goumai_light_0", "selectcar/buycar/goumai_light_1.png", true);
		loadTexture(rsc, "goumai_light_1", "selectcar/buycar/goumai_light_2.png", true);
		loadTexture(rsc, "goumai_light_2", "selectcar/buycar/goumai_light_3.png", true);
		loadTexture(rsc, "goumai_light_3", "selectcar/buycar/goumai_light_4.png", true);
		loadTexture(rsc, "goumai_light_4", "selectcar/buycar/goumai_light_5.png", true);
		loadTexture(rsc, "goumai_light_5", "selectcar/buycar/goumai_light_6.png", true);
		loadTexture(rsc, "goumai_light_6", "selectcar/buycar/goumai_light_7.png", true);
		loadTexture(rsc, "goumai_light_7", "selectcar/buycar/goumai_light_8.png", true);
		GameConfig.addProgress(2);
		GameConfig.addProgress(2);
		GameConfig.addProgress(2);

		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "show2_num" + i, "driverstore/show2_num" + i + ".png", true);
		}

		loadTexture(rsc, "ds_lv", "driverstore/ds_lv.png", true);
		loadTexture(rsc, "ds_lv_next", "driverstore/ds_lv_next.png", true);
		GameConfig.addProgress(2);

		GameConfig.addProgress(2);

		GameConfig.addProgress(2);
	}

	
	/**
	 * Loads result-screen, revenge, purchase, reward and prize-draw images for loadRaceTextures,
	 * with no progress of its own. Every folder used here is outside the standalone list, so all
	 * of these go through the pack route.
	 */
	private static void loadGameOverTextures(Resources rsc) {
		loadTexture(rsc, "haochetuijian_back_lite", "other_ac/haochetuijian_back_lite.jpg", true);
		loadTexture(rsc, "shijia", "game_lite/shijia.png", true);
		loadTexture(rsc, "chjpch", "game_lite/newgameover/chjpch.png", true);
		loadTexture(rsc, "xzjiuqu_lite", "game_lite/newgameover/xzjiuqu.png", true);
		loadTexture(rsc, "xzjiuqu2_lite", "game_lite/newgameover/xzjiuqu2.png", true);
		// i + 3 gives ids che_tuijian_3 to che_tuijian_10, eight in all.
		for (int i = 0; i < 8; i++) {
			loadTexture(rsc, "che_tuijian_" + (i + 3), "game_lite/newgameover/che_tuijian_" + (i + 3) + ".png", true);
		}
	
		loadTexture(rsc, "goback", "game_lite/newgameover/goback.png", true);
	
		loadTexture(rsc, "goback1", "game_lite/newgameover/goback1.png", true);
		loadTexture(rsc, "buycar_now0", "game_lite/newgameover/buycar_now0.png", true);
		loadTexture(rsc, "buycar_now1", "game_lite/newgameover/buycar_now1.png", true);
		loadTexture(rsc, "buycarnow_title", "game_lite/newgameover/buycar_title.png", true);

		loadTexture(rsc, "buycar_nowback", "game_lite/newgameover/buycar_nowback.png", true);

		loadTexture(rsc, "buycarsale_3", "game_lite/newgameover/buycarsale_3.png", true);

		loadTexture(rsc, "buycarsale_5", "game_lite/newgameover/buycarsale_5.png", true);

		loadTexture(rsc, "buycarsale_8", "game_lite/newgameover/buycarsale_8.png", true);

		loadTexture(rsc, "buycarsale_9", "game_lite/newgameover/buycarsale_9.png", true);

		// Revenge images come in two sets: '_lite' ids from game_lite and plain ids from game.
		// Because folders are dropped, pairs such as 'biaoti_fuchou_lite' and 'biaoti_fuchou'
		// resolve to the same cache entry.
		loadTexture(rsc, "biaoti_fuchou_lite", "game_lite/newgameover/biaoti_fuchou.png", true);
		loadTexture(rsc, "btn_fuchou_1_lite", "game_lite/newgameover/btn_fuchou_1.png", true);
		loadTexture(rsc, "btn_fuchou_2_lite", "game_lite/newgameover/btn_fuchou_2.png", true);
		loadTexture(rsc, "btn_suanle_1_lite", "game_lite/newgameover/btn_suanle_1.png", true);
		loadTexture(rsc, "btn_suanle_2_lite", "game_lite/newgameover/btn_suanle_2.png", true);
		loadTexture(rsc, "fuchoubg_text_lite", "game_lite/newgameover/fuchou_text.png", true);
		loadTexture(rsc, "fuchou_zuanshi_lite", "game_lite/newgameover/fuchou_zuanshi.png", true);
		
		loadTexture(rsc, "jiangli_3bei", "game/newgameover/jiangli_3bei.png", true);

		loadTexture(rsc, "biaoti_fuchou", "game/newgameover/biaoti_fuchou.png", true);
		loadTexture(rsc, "btn_fuchou_1", "game/newgameover/btn_fuchou_1.png", true);
		loadTexture(rsc, "btn_fuchou_2", "game/newgameover/btn_fuchou_2.png", true);
		loadTexture(rsc, "btn_suanle_1", "game/newgameover/btn_suanle_1.png", true);
		loadTexture(rsc, "btn_suanle_2", "game/newgameover/btn_suanle_2.png", true);
		loadTexture(rsc, "fuchoubg", "game/newgameover/fuchou.png", true);
		// zuanshi_duihuan repeats the id and file used in loadMainTextures.
		loadTexture(rsc, "zuanshi_duihuan", "comfirm/zuanshi_duihuan.png", true);
		
		loadTexture(rsc, "new_gameover_exp", "game/newgameover/gameover_exp.png", true);
		loadTexture(rsc, "new_gameover_jifen", "game/newgameover/gameover_jifen.png", true);
		loadTexture(rsc, "new_gameover_jinbi", "game/newgameover/gameover_jinbi.png", true);
		loadTexture(rsc, "new_gameover_star_1", "game/newgameover/gameover_star_1.png", true);
		loadTexture(rsc, "new_gameover_star_2", "game/newgameover/gameover_star_2.png", true);
		loadTexture(rsc, "new_jinbi_num_+", "game/newgameover/jinbi_num_+.png", true);
		
		loadTexture(rsc, "new_lost", "game/newgameover/lost.png", true);
		loadTexture(rsc, "new_mubiao_text_back", "game/newgameover/mubiao_text_back.png", true);
		loadTexture(rsc, "new_mubiao_text", "game/newgameover/mubiao_text.png", true);
		loadTexture(rsc, "new_mubiaodacheng", "game/newgameover/mubiaodacheng.png", true);
		loadTexture(rsc, "new_mubiaodacheng", "game/newgameover/mubiaodacheng.png", true);

		loadTexture(rsc, "new_text_gameover_1", "game/newgameover/text_gameover_1.png", true);
		loadTexture(rsc, "new_text_gameover_2", "game/newgameover/text_gameover_2.png", true);
		loadTexture(rsc, "new_text_gameover_dengji", "game/newgameover/text_gameover_dengji.png", true);
		loadTexture(rsc, "new_text_gameover_saidao", "game/newgameover/text_gameover_saidao.png", true);
		loadTexture(rsc, "new_text_mubiaojiangli", "game/newgameover/text_mubiaojiangli.png", true);
		loadTexture(rsc, "new_text_num_+", "game/newgameover/text_num_+.png", true);
		loadTexture(rsc, "new_win_1", "game/newgameover/win_1.png", true);
		loadTexture(rsc, "new_win_2", "game/newgameover/win_2.png", true);
		loadTexture(rsc, "new_win_3", "game/newgameover/win_3.png", true);
		loadTexture(rsc, "new_win_back", "game/newgameover/win_back.png", true);
		loadTexture(rsc, "new_B_text", "game/newgameover/B_text.png", true);
		loadTexture(rsc, "new_C_text", "game/newgameover/C_text.png", true);
		loadTexture(rsc, "new_cheshou_text", "game/newgameover/cheshou_text.png", true);
		loadTexture(rsc, "new_gameover_cheshou", "game/newgameover/gameover_cheshou.png", true);
		loadTexture(rsc, "new_gameover_jiazhi", "game/newgameover/gameover_jiazhi.png", true);
		
		loadTexture(rsc, "gameover_chc", "game/newgameover/gameover_chc.png", true);
		loadTexture(rsc, "gameover_fhzh", "game/newgameover/gameover_fhzh.png", true);
		loadTexture(rsc, "gameover_gongji", "game/newgameover/gameover_gongji.png", true);
		loadTexture(rsc, "gameover_daodan", "game/newgameover/gameover_daodan.png", true);
		loadTexture(rsc, "gameover_ljinbi", "game/newgameover/gameover_ljinbi.png", true);
		loadTexture(rsc, "gameover_lzuanshi", "game/newgameover/gameover_lzuanshi.png", true);
		loadTexture(rsc, "new_rybzh_text", "game/newgameover/rybzh_text.png", true);
		
		
		loadTexture(rsc, "new_text_gameover_cishu", "game/newgameover/text_gameover_cishu.png", true);
		loadTexture(rsc, "new_text_gameover_3", "game/newgameover/text_gameover_3.png", true);
		
		// Target digits 0 to 9 plus four symbol ids follow. 'new_num_mubiao_M' reads from the
		// 'text' subfolder, with key 'text_gongli'.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "new_num_mubiao_" + i, "game/newgameover/num_mubiao_" + i + ".png", true);
		}
		loadTexture(rsc, "new_num_mubiao_-", "game/newgameover/num_mubiao_fengexian.png", true);
		loadTexture(rsc, "new_num_mubiao_J", "game/newgameover/num_mubiao_ji.png", true);
		loadTexture(rsc, "new_num_mubiao_M", "game/newgameover/text/text_gongli.png", true);
		loadTexture(rsc, "new_num_mubiao_C", "game/newgameover/num_mubiao_ci.png", true);
		
		// text_title1 to text_title9 map to differently named files in 'text', so only this list
		// ties each number to its image.
		loadTexture(rsc, "text_title1", "game/newgameover/text/text_gameover_guanjun.png", true);
		loadTexture(rsc, "text_title2", "game/newgameover/text/text_gameover_win.png", true);
		loadTexture(rsc, "text_title3", "game/newgameover/text/text_gameover_gjmzh.png", true);
		loadTexture(rsc, "text_title4", "game/newgameover/text/text_gameover_chgmzh.png", true);
		loadTexture(rsc, "text_title5", "game/newgameover/text/text_gameover_chongci.png", true);
		loadTexture(rsc, "text_title6", "game/newgameover/text/text_gameover_xingshi.png", true);
		loadTexture(rsc, "text_title7", "game/newgameover/text/text_gameover_jiasu.png", true);
		loadTexture(rsc, "text_title8", "game/newgameover/text/text_gameover_chaoche.png", true);
		loadTexture(rsc, "text_title9", "game/newgameover/text/text_gameover_saidao.png", true);
		loadTexture(rsc, "new_cheshou_up", "game/newgameover/cheshou_up.png", true);
		loadTexture(rsc, "new_wanjia_up", "game/newgameover/wanjia_up.png", true);
		
		loadTexture(rsc, "text_gameover_success_pvp", "game/newgameover/text/text_gameover_success_pvp.png", true);
		loadTexture(rsc, "gameover_buydaoju_lite", "game/newgameover/gameover_buydaoju.png", true);
		
		loadTexture(rsc, "zlyc_title", "game_lite/newgameover/zlyc_title.png", true);	
		loadTexture(rsc, "zlyc", "other_ac/zlyc.jpg", true);	
			
		// car_yousheng_goumai0 to car_yousheng_goumai4 from the packed 'gameOver01' folder.
		for (int i = 0; i < 5; i++) {
			loadTexture(rsc, "car_yousheng_goumai" + i, "gameOver01/car_yousheng_goumai" + i + ".png", true);
		}
		loadTexture(rsc, "car_yousheng_diban",	"gameOver01/car_yousheng_diban.png",	true);
		loadTexture(rsc, "car_yousheng_xiangou",	"gameOver01/car_yousheng_xiangou.png",	true);
		loadTexture(rsc, "car_youshengicon_guang", "gameOver01/car_youshengicon_guang.png", true);
		loadTexture(rsc, "car_youshengicon_lihe0", "gameOver01/car_youshengicon_lihe0.png", true);
		loadTexture(rsc, "car_youshengicon_lihe1", "gameOver01/car_youshengicon_lihe1.png", true);
		
		loadTexture(rsc, "car4_choujiang_bg", "choujiang/car4_choujiang_bg.png", true);
		loadTexture(rsc, "car4_choujiang_button_19_nomal", "choujiang/car4_choujiang_button_19_nomal.png", true);
		loadTexture(rsc, "car4_choujiang_button_19_pass", "choujiang/car4_choujiang_button_19_pass.png", true);
		loadTexture(rsc, "car4_choujiang_button_29_nomal", "choujiang/car4_choujiang_button_29_nomal.png", true);
		loadTexture(rsc, "car4_choujiang_button_29_pass", "choujiang/car4_choujiang_button_29_pass.png", true);
		// Id 0 maps to the 'mianfei' files, while ids 19 and 29 map to the numbered files above.
		loadTexture(rsc, "car4_choujiang_button_0_nomal", "choujiang/car4_choujiang_button_mianfei_nomal.png", true);
		loadTexture(rsc, "car4_choujiang_button_0_pass", "choujiang/car4_choujiang_button_mianfei_pass.png", true);
		loadTexture(rsc, "car4_choujiang_button_quxiao_nomal", "choujiang/car4_choujiang_button_quxiao_nomal.png", true);
		loadTexture(rsc, "car4_choujiang_button_quxiao_pass", "choujiang/car4_choujiang_button_quxiao_pass.png", true);
		loadTexture(rsc, "car4_choujiang_kapai1", "choujiang/car4_choujiang_kapai1.png", true);
		loadTexture(rsc, "car4_choujiang_kapai2", "choujiang/car4_choujiang_kapai2.png", true);
		loadTexture(rsc, "car4_choujiang_lingqu", "choujiang/car4_choujiang_lingqu.png", true);
		// Digits 0 to 9, then 'x' and 'w' ids for the two symbol files.
		for (int i = 0; i < 10; i++) {
			loadTexture(rsc, "car4_choujiang_shuzi_"+i, "choujiang/car4_choujiang_shuzi_"+i+".png", true);
		}
		loadTexture(rsc, "car4_choujiang_shuzi_x", "choujiang/car4_choujiang_shuzi_chenghao.png", true);
		loadTexture(rsc, "car4_choujiang_shuzi_w", "choujiang/car4_choujiang_shuzi_wan.png", true);
		loadTexture(rsc, "car4_choujiang_ziti_guibin", "choujiang/car4_choujiang_ziti_guibin.png", true);
		loadTexture(rsc, "car4_choujiang_ziti_tuhao", "choujiang/car4_choujiang_ziti_tuhao.png", true);
		loadTexture(rsc, "car4_choujiang_ziti1", "choujiang/car4_choujiang_ziti1.png", true);
		loadTexture(rsc, "car4_choujiang_ziti2", "choujiang/car4_choujiang_ziti2.png", true);
		loadTexture(rsc, "car4_choujiang_ziti3", "choujiang/car4_choujiang_ziti3.png", true);
		loadTexture(rsc, "car4_choujiang_ziti4", "choujiang/car4_choujiang_ziti4.png", true);
		loadTexture(rsc, "car4_choujiang_ziti5", "choujiang/car4_choujiang_ziti5.png", true);
		loadTexture(rsc, "car4_choujiang_ziti6", "choujiang/car4_choujiang_ziti6.png", true);
		loadTexture(rsc, "car4_choujiang_ziti7", "choujiang/car4_choujiang_ziti7.png", true);
		loadTexture(rsc, "choujiang_chongci", "choujiang/choujiang_chongci.png", true);
		loadTexture(rsc, "choujiang_daodan", "choujiang/choujiang_daodan.png", true);
		loadTexture(rsc, "choujiang_sandian", "choujiang/choujiang_sandian.png", true);
		loadTexture(rsc, "choujiang_zuanshi", "choujiang/choujiang_zuanshi.png", true);
		// This is the key that loadTexture looks up on every packed call. Registering it here does
		// not affect that lookup, which reads textureCache.entries rather than loadedInfos.
		loadTexture(rsc, "car_youxinei_danqidikuang", "choujiang/car_youxinei_danqidikuang.png", true);
		loadTexture(rsc, "car_youxinei_danqitiao", "choujiang/car_youxinei_danqitiao.png", true);
		loadTexture(rsc, "car_youxinei_danqitiao1", "choujiang/car_youxinei_danqitiao1.png", true);
		
	}
}
