/*
 * Keeps the player's persistent state (gold, diamonds, strength, level, tutorial flags, counters
 * and the dated "peck" period) as keyed values in a PrefsStore named car4_user, reached through
 * the single instance from getInstance. Most mutators read a key, clamp or adjust it, write it
 * back, and then mirror the result into the Profile held by GameApp or passed in. loadUserModel
 * builds the session Profile at startup. On first run it seeds defaults and starts UserSyncThread
 * to write them out; otherwise it reads the saved fields. It then settles the peck state and loads
 * the item, task, config and event managers. Diamond purchases share one sequence: check the
 * balance, call addDiamond with a negative amount, log, reread and clamp, then push the balance to
 * the Profile.
 */
package com.a.user.cache;

import com.a.app.Game;
import com.a.app.GameApp;
import com.a.g.TaskManager;
import com.game.lottery.LotteryManager;
import com.game.model.ConfigProvider;
import com.game.model.Profile;
import com.game.user.service.ServiceHelper;
import com.a.j.data.DataHelper;
import com.game.util.DateUtil;
import com.gamecore.manager.ItemManager;
import com.jallatro.device.SimInfo;
import com.jallatro.car3d4.track.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public final class UserData extends PrefsStore {

	/**
	 * Created eagerly when the class loads and never reassigned, so getInstance never returns
	 * null.
	 */
	private static UserData instance = new UserData();

	private UserData() {
		// Every key read or written below belongs to this one named store.
		super("car4_user");
	}

	/**
	 * Returns the non-blank string stored under todayDate, or else the current local date as
	 * yyyy-MM-dd. The daybhDate check compares against this value.
	 */
	private String getTodayDate() {
		String date = getString("todayDate", null);
		if ((date == null) || (date.trim().length() == 0)) {
			date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		}
		return date;
	}

	/**
	 * Copies userCar1 through userCar10 into the profile's ten car-trial slots. A failed read
	 * leaves that slot at 0 instead of ending the loop.
	 */
	private void fillCarCounts(Profile profile) {
		for (int i = 1; i < 11; i++) {
			int count = 0;
			try {
				count = getInt("userCar" + i, 0);
				System.out.println("----车试用--" + count);
			} catch (Exception e) {
				System.out.println("----车试用ex--" + count);
			}
			profile.setCarTrial(i, count);
		}
	}

	/**
	 * Asks LotteryManager for prizes with argument 1 and claims them before returning, so the
	 * caller receives prizes that have already been applied.
	 */
	public static List drawFreeLottery(int type) {
		Stats.getInstance().logEvent("22", 1);
		List prizes = LotteryManager.getInstance().getPrizes(1);
		LotteryManager.getInstance().claimPrizes(prizes);
		return prizes;
	}

	public static UserData getInstance() {
		return instance;
	}

	/**
	 * Comes from ConfigProvider, not from this store.
	 */
	public static int getCurrentCount() {
		return ConfigProvider.getInstance().getCarCount();
	}

	/**
	 * Stamps today's yyyy-MM-dd under yueKaYd; isYuekaToday compares against this value.
	 */
	public final void setYuekaDate() {
		putString("yueKaYd", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	public final void setLotteryChargeType(int type) {
		putInt("lotteryChargeType", type);
	}

	public final int getUserDbFlag() {
		return getInt("isHaveUserDb", 0);
	}

	public final void setLotterySuccessTimes(int times) {
		putInt("lotterySuccessTimes", times);
	}

	public final void setMorecharge() {
		putInt("morecharge", 1);
	}

	/**
	 * Adds a signed amount and floors the stored total at 0. For example, 3 plus -5 stores 0 and 3
	 * plus 4 stores 7. addCandy, addCarOneNum, addCarTwoNum, addYuanxiaoRe, addRankNum and
	 * addInitRank follow the same pattern.
	 */
	public final void addBhgateNum(int amount) {
		int count = getInt("bhgatenum", 0);
		if (count + amount < 0)
			putInt("bhgatenum", 0);
		else
			putInt("bhgatenum", count + amount);

	}

	public final void addCandy(int amount) {
		int count = getInt("candy", 0);
		if (count + amount < 0)
			putInt("candy", 0);
		else
			putInt("candy", count + amount);

	}

	/**
	 * True until setMorecharge writes 1, so it gates a one-time action.
	 */
	public final boolean isMorechargeAvailable() {
		return getInt("morecharge", 0) == 0;
	}

	public final void addCarOneNum(int amount) {
		int count = getInt("carOneNum", 0) + amount;
		if (count < 0)
			putInt("carOneNum", 0);
		else
			putInt("carOneNum", count);

	}

	/**
	 * True until markTempCarReco writes 1.
	 */
	public final boolean isTempCarRecoAvailable() {
		return getInt("tempCarReco", 0) == 0;
	}

	public final void markTempCarReco() {
		putInt("tempCarReco", 1);
	}

	public final void addCarTwoNum(int amount) {
		int count = getInt("carTwoNum", 0);
		if (count + amount < 0)
			putInt("carTwoNum", 0);
		else
			putInt("carTwoNum", count + amount);

	}

	public final void addYuanxiaoRe(int amount) {
		int count = getInt("YuanxiaoRe", 0);
		if (count + amount < 0)
			putInt("YuanxiaoRe", 0);
		else
			putInt("YuanxiaoRe", count + amount);

	}

	/**
	 * Reads the default 0 as false, so it is true only after markFirstFailed has run.
	 */
	public final boolean isFirstFailed() {
		return getInt("isFirstFailyd", 0) != 0;
	}

	public final void markFirstFailed() {
		putInt("isFirstFailyd", 1);
	}

	public final void addRankNum(int amount) {
		int count = getInt("RankNum", 0);
		if (count + amount < 0)
			putInt("RankNum", 0);
		else
			putInt("RankNum", count + amount);
	}

	/**
	 * Falls back to 5 when setChargeIdToClient has never written a value.
	 */
	public final int getChargeIdToClient() {
		return getInt("chargeIdToClient", 5);
	}

	public final void addInitRank(int amount) {
		int count = getInt("isInitRank", 0);
		if (count + amount < 0)
			putInt("isInitRank", 0);
		else
			putInt("isInitRank", count + amount);

	}

	/**
	 * Returns 0 until markLotteryType sets lotteryType. After that it returns the stored
	 * lotteryChargeType, or 29 if none was set.
	 */
	public final int getLotteryChargeValue() {
		if (getInt("lotteryType", 0) != 0)
			return getInt("lotteryChargeType", 29);
		return 0;
	}

	public final void markLotteryType() {
		putInt("lotteryType", 1);
	}

	public final int getLotterySuccessTimes() {
		return getInt("lotterySuccessTimes", 0);
	}

	/**
	 * Sets all three daoju flags to true and clears timeType and breakingType; unlockAllTrack
	 * repeats these steps.
	 */
	public final void resetDailyFlags() {
		markDaojuFlag(1);
		markDaojuFlag(2);
		markDaojuFlag(3);
		putBoolean("timeType", false);
		putBoolean("breakingType", false);
	}

	/**
	 * True when no daybhDate is saved or it differs from getTodayDate. saveDayBhDate writes that
	 * same value, so the check stays false until the date string changes.
	 */
	public final boolean isDayBhDateChanged() {
		String saved = getString("daybhDate", null);
		String today = getTodayDate();
		if ((saved == null) || (!saved.equals(today))) {
			return true;
		}
		return false;
	}

	public final void saveDayBhDate() {
		putString("daybhDate", getTodayDate());
	}

	public final int getBhgateNum() {
		return getInt("bhgatenum", 0);
	}

	public final int getCandy() {
		return getInt("candy", 0);
	}

	public final int getCarOneNum() {
		return getInt("carOneNum", 0);
	}

	public final int getCarTwoNum() {
		return getInt("carTwoNum", 0);
	}

	public final int getYuanxiaoRe() {
		return getInt("YuanxiaoRe", 0);
	}

	public final int getRankNum() {
		return getInt("RankNum", 0);
	}

	public final int getInitRank() {
		return getInt("isInitRank", 0);
	}

	/**
	 * Writes the balance directly without going through addDiamond, so totalDiamond is not touched
	 * and no events are recorded.
	 */
	public final void setDiamond(int diamond) {
		putInt("diamond", diamond);
	}

	/**
	 * Costs 200 diamonds and adds strength through addStrength, which caps it at 1000. A
	 * stored negative balance is first reset to 0, and below 200 nothing changes.
	 */
	public final void spendDiamondsForEnergy(int paramInt1, int strength) {
		int diamond = getInt("diamond");
		if (diamond < 0) {
			putInt("diamond", 0);
			diamond = 0;
		}
		if (200 <= diamond) {
			Profile profile = GameApp.getInstance().getProfile();
			addDiamond(-200);
			Stats.getInstance().logEvent("10", 200);
			// The profile is given the value reread from the store rather than a computed one, so
			// the two agree after addDiamond's own clamping.
			int balance = getInt("diamond");
			if (balance < 0) {
				putInt("diamond", 0);
				balance = 0;
			}
			profile.setDiamond(balance);
			addStrength(strength);
		}
	}

	/**
	 * Keeps pvpWin as a running maximum: stored 5 with input 3 leaves 5, and input 8 stores 8. The
	 * other arguments are only printed.
	 */
	public final void recordLadderResult(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int pvpWin) {
		if (pvpWin > getInt("pvpWin")) {
			putInt("pvpWin", pvpWin);
		}
		System.out.println("ladder_--" + paramInt1);
		System.out.println("ladder_--" + paramInt2);
		System.out.println("ladder_--" + paramInt3);
		System.out.println("ladder_--" + paramInt4);
	}

	/**
	 * Returns without change for a non-positive amount or one above the clamped balance. Otherwise
	 * it removes amount diamonds and adds amount times 1000 gold; for example, 7 diamonds from a
	 * balance of 10 leaves 3 and adds 7000 gold.
	 */
	public final void spendDiamondsForGold(int amount, Profile profile) {
		int diamond = getInt("diamond");
		if (diamond < 0) {
			putInt("diamond", 0);
			diamond = 0;
		}
		if ((amount <= 0) || (amount > diamond))
			return;
		addDiamond(0 - amount);
		Stats.getInstance().logEvent("7", amount);
		int balance = getInt("diamond");
		if (balance < 0) {
			putInt("diamond", 0);
			balance = 0;
		}
		profile.setDiamond(balance);
		// each diamond buys 1000 gold
		int gold = amount * 1000;
		putLong("gold", Long.valueOf(getGold() + gold));
		if (gold < 0)
			Game.recordEvent(11, -gold);
		// The profile is set from getGold, which floors a negative stored value at 0.
		profile.setGold(getGold());
	}

	/**
	 * Maps indexes 0 to 18 to separate boolean keys, and any other index writes nothing.
	 * loadUserModel reads back only indexes 7 and 9 to 18.
	 */
	public final void setGuideFlag(int index, boolean value) {
		if (index == 0)
			putBoolean("racerCenter", value);
		else if (index == 1)
			putBoolean("lotteryRacer", value);
		else if (index == 2)
			putBoolean("racerIntroduce", value);
		else if (index == 3)
			putBoolean("isWakeStep1", value);
		else if (index == 4)
			putBoolean("isWakeStep2", value);
		else if (index == 5)
			putBoolean("isAddValue1", value);
		else if (index == 6)
			putBoolean("isAddValue2", value);
		else if (index == 7)
			putBoolean("propsGuide", value);
		else if (index == 8)
			putBoolean("skillGuide", value);
		else if (index == 9)
			putBoolean("gotoPvp", value);
		else if (index == 10)
			putBoolean("PvpCenter", value);
		else if (index == 11)
			putBoolean("PvpIntroduce", value);
		else if (index == 12)
			putBoolean("PvpuseSkill1", value);
		else if (index == 13)
			putBoolean("PvpuseSkill2", value);
		else if (index == 14)
			putBoolean("PvpuseSkill3", value);
		else if (index == 15)
			putBoolean("Pvpend", value);
		else if (index == 16)
			putBoolean("Pvpuplv", value);
		else if (index == 17)
			putBoolean("PvpJiasu", value);
		else if (index == 18)
			putBoolean("PvpJiasuxuMan", value);
	}

	public final void setGold(long gold) {
		putLong("gold", Long.valueOf(gold));
	}

	/**
	 * Grants 20000 gold, three of item 2 and diamonds. The diamond amount is 300, or 150 when
	 * SimInfo reports operator type 3 and chargetype is 1.
	 */
	public final void grantStartingReward(Profile profile) {
		// getGold floors a negative balance at 0 first, so a negative stored value restarts from
		// 20000.
		putLong("gold", Long.valueOf(getGold() + 20000L));
		profile.setGold(getGold());
		ItemManager.getInstance().addItem(2, 3);
		int diamonds = 300;
		if ((SimInfo.getOperatorType(MainActivity.context) == 3)
				&& (getInt("chargetype", 0) == 1))
			diamonds = 150;
		addDiamond(diamonds);
		Stats.getInstance().logEvent("4", diamonds);
		int balance = getInt("diamond");
		if (balance < 0) {
			putInt("diamond", 0);
			balance = 0;
		}
		profile.setDiamond(balance);
	}

	public final void markFirstHand(boolean dismissed) {
		putBoolean("isFirstHand", true);
	}

	/**
	 * isFirst defaults to true, so a store without that key takes the first-run branch until
	 * UserSyncThread writes false. Call this before relying on the four managers, because their
	 * load calls at the end depend on it.
	 */
	public final Profile loadUserModel() {
		Profile profile = new Profile();
		boolean first = getBoolean("isFirst", true);
		ServiceHelper.getInstance();
		ServiceHelper.update();
		// Even on first run, gold and diamonds are read from the store, so amounts written before
		// the first load are kept; the other fields get fixed defaults.
		if (first) {
			profile.setNickname(DataHelper.defaultNickname());
			profile.setGold(getLong("gold", Long.valueOf(0L)).longValue());
			profile.setStrength(0);
			profile.setLevel(1);
			profile.setDiamond(getInt("diamond"));
			// Picks a random avatar index from 0 to 3.
			profile.setAvatar(new Random().nextInt(4));
			profile.setSelectedCar(1);
			profile.setSelectedTrack(1);
			profile.setEnergy(150);
			profile.setChargeTimes(0);
			profile.setHavePeck(0);
			profile.initCars();
			profile.initTracks();
			profile.setTeachState(getInt("teachState"));
			// The thread reads the profile's fields when it runs, so edits made to this profile
			// before then are what get persisted.
			new UserSyncThread(this, profile).start();
			ConfigProvider.getInstance().init();
		} else {
			// The nickname falls back to a fixed default when none is stored.
			profile.setNickname(getString("nickname", "高手"));
			profile.setGold(getLong("gold", Long.valueOf(0L)).longValue());
			profile.setStrength(getInt("strength"));
			profile.setLevel(getInt("level"));
			profile.setDiamond(getInt("diamond"));
			profile.setExperience(getInt("experience"));
			profile.setAvatar(getInt("avatarImg"));
			profile.setUserId(getInt("userId"));
			profile.setTeachState(getInt("teachState"));
			profile.setGuideFlag(7, getBoolean("propsGuide", false));
			profile.setGuideFlag(9, getBoolean("gotoPvp", false));
			profile.setGuideFlag(10, getBoolean("PvpCenter", false));
			profile.setGuideFlag(11, getBoolean("PvpIntroduce", false));
			profile.setGuideFlag(12, getBoolean("PvpuseSkill1", false));
			profile.setGuideFlag(13, getBoolean("PvpuseSkill2", false));
			profile.setGuideFlag(14, getBoolean("PvpuseSkill3", false));
			profile.setGuideFlag(15, getBoolean("Pvpend", false));
			profile.setGuideFlag(16, getBoolean("Pvpuplv", false));
			profile.setGuideFlag(17, getBoolean("PvpJiasu", false));
			profile.setGuideFlag(18, getBoolean("PvpJiasuxuMan", false));
			fillCarCounts(profile);
			profile.setChargeTimes(getInt("chargeTimes"));
			profile.setHavePeck(getInt("isHavePeck"));
			profile.setPvpWin(getInt("pvpWin"));
			profile.setOpenAllTrack(getBoolean("isOpenAllTrack", false));
		}
		profile.refresh();
		// peck state: 1 reward granted today, 2 peck expired, 3 unchanged, 4 no peck
		int peckState;
		// The peck logic runs only for peck type 3, the same number initPeckDates writes to
		// isHavePeck.
		if (profile.getPeckType() == 3) {
			String today = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			String startDate = getString("peckStartDate", "0000-00-00");
			String endDate = getString("peckEndDate", "0000-00-00");
			// Moving peckStartDate to today means a later grant needs today to pass that new start
			// again. Past the end date, both dates are blanked and isHavePeck is reset.
			if (DateUtil.isAfter(today, startDate)) {
				if (DateUtil.isAfter(today, endDate)) {
					putString("peckStartDate", "");
					putString("peckEndDate", "");
					putInt("isHavePeck", 0);
					peckState = 2;
				} else {
					putString("peckStartDate", today);
					grantStartingReward(profile);
					peckState = 1;
				}
			} else
				peckState = 3;
		} else {
			peckState = 4;
		}
		profile.setPeckState(peckState);
		profile.setPeckDays(getPeckDays());
		ItemManager.getInstance().addItem(0, 0);
		ItemManager.getInstance().addItem(1, 0);
		ItemManager.getInstance().addItem(2, 0);
		ConfigProvider.getInstance().load();
		TaskManager.getInstance().load();
		ItemManager.getInstance().load();
		EventManager.getInstance().load();
		return profile;
	}

	/**
	 * Floors the stored balance at 0, then applies a signed amount. A gain also raises
	 * totalDiamond: if totalDiamond lags the balance it becomes balance plus amount, otherwise
	 * amount is added to it. A spend larger than the balance returns without writing, so callers
	 * reread the store to learn the outcome. For example, with a balance of 100, -150 leaves 100,
	 * while -60 stores 40 and records both events with 60. Zero takes the spend path.
	 */
	public final void addDiamond(int amount) {
		int diamond = getInt("diamond");
		if (diamond < 0) {
			putInt("diamond", 0);
			diamond = 0;
		}
		if (amount > 0) {
			if (getInt("totalDiamond") < diamond)
				putInt("totalDiamond", diamond + amount);
			else
				putInt("totalDiamond", getInt("totalDiamond") + amount);
		} else {
			if (diamond < 0 - amount)
				return;
			Game.recordEvent(6, -amount);
			Game.recordEvent(10, -amount);
		}
		putInt("diamond", diamond + amount);
	}

	/**
	 * Writes only when the name differs from the stored one, or from the fallback when none is
	 * stored.
	 */
	public final void setNickname(String nickname) {
		if (!nickname.equals(getString("nickname", "高手A")))
			putString("nickname", nickname);
	}

	/**
	 * Negative results can be stored here; the next getGold floors them at 0. A spend records
	 * event 11 with the positive amount.
	 */
	public final void addGold(int amount) {
		putLong("gold", Long.valueOf(getGold() + amount));
		if (amount < 0)
			Game.recordEvent(11, -amount);
	}

	/**
	 * Ignores blank serials and repeats of the stored one. A new serial is saved, and a positive
	 * count sets the c01mnum limit that isNewCountBelowLimit checks.
	 */
	public final void recordC01Serial(String serial, int count) {
		if ((serial == null) || (serial.trim().length() == 0))
			return;
		String stored = getString("c01serdate", null);
		if ((stored == null) || (!serial.equals(stored))) {
			putString("c01serdate", serial);
			if (count > 0)
				putInt("c01mnum", count);
		}
	}

	public final boolean isFirst() {
		return getBoolean("isFirst", true);
	}

	/**
	 * Also repairs a negative stored balance to 0 as it reads.
	 */
	public final int getDiamond() {
		int diamond = getInt("diamond");
		if (diamond < 0) {
			putInt("diamond", 0);
			return 0;
		}
		return diamond;
	}

	/**
	 * Profile.addExperience works out any level change; both results are then persisted from the
	 * profile.
	 */
	public final void applyExperience(int amount) {
		Profile profile = GameApp.getInstance().getProfile();
		profile.addExperience(amount);
		putInt("experience", profile.getExperience());
		putInt("level", profile.getLevel());
	}

	public final int getLevel() {
		return getInt("level");
	}

	public final void setAvatarImg(int avatar) {
		if (avatar != getInt("avatarImg"))
			putInt("avatarImg", avatar);
	}

	public final int getExperience() {
		return getInt("experience");
	}

	public final void setUserId(int userId) {
		putInt("userId", userId);
	}

	public final int getTotalDiamond() {
		return getInt("totalDiamond");
	}

	public final void markTeachDone(int state) {
		putInt("teachState", 2);
	}

	/**
	 * Stores the incremented count and pushes it to the session profile.
	 */
	public final void incrementChargeTimes() {
		int times = getInt("chargeTimes") + 1;
		putInt("chargeTimes", times);
		GameApp.getInstance().getProfile().setChargeTimes(times);
	}

	// 体力
	public final void addStrength(int amount) {
		// Ignores non-positive amounts and caps the total at 1000; for example, 950 plus 100
		// stores 1000.
		if (amount > 0) {
			int strength = getInt("strength") + amount;
			if (strength > 1000)
				strength = 1000;
			putInt("strength", strength);
			GameApp.getInstance().getProfile().setStrength(strength);
		}
	}

	public final long getGold() {
		// Defaults to 0 when missing, and a negative value is rewritten as 0, so callers that read
		// through here never see a negative balance.
		long stored = getLong("gold", 0L);
		if (stored < 0) {
			putLong("gold", Long.valueOf(0L));
			return 0L;
		}
		return stored;
	}

	public final void reduceStrength(int amount) {
		// Subtracts a fixed 100 and writes only when the result is not negative, so 80 stays 80.
		int strength = getInt("strength") - 100;
		if (strength >= 0)
			putInt("strength", strength);
	}

	public final void incrementTeachState() {
		putInt("teachState", getInt("teachState") + 1);
	}

	public final void addStrengthCapped(int amount) {
		// Accepts negative amounts and leaves the profile unchanged. The total is capped at 1000
		// but not floored.
		int strength = getInt("strength") + amount;
		if (strength <= 1000) {
			putInt("strength", strength);
			return;
		}
		putInt("strength", 1000);
	}

	public final int getTeachState() {
		return getInt("teachState");
	}

	public final void addLadderScore(int score) {
		putInt("ladderScore", score + getInt("ladderScore"));
	}

	public final int getNewVersion() {
		return getInt("newversion", 0);
	}

	/**
	 * Checks the profile's diamond figure, not the store. At 300 or more it charges 300 and adds
	 * five each of items 0, 1 and 2.
	 */
	public final void buyItemPack(int count) {
		Profile profile = GameApp.getInstance().getProfile();
		if (profile.getDiamond() >= 300) {
			addDiamond(-300);
			Stats.getInstance().logEvent("9", 300);
			int balance = getInt("diamond");
			if (balance < 0) {
				putInt("diamond", 0);
				balance = 0;
			}
			profile.setDiamond(balance);
			ItemManager.getInstance().addItem(0, 5);
			ItemManager.getInstance().addItem(1, 5);
			ItemManager.getInstance().addItem(2, 5);
		}
	}

	/**
	 * Stores the app's current version code; getNewVersion reads it back with a default of 0.
	 */
	public final void saveNewVersion() {
		putInt("newversion", GameApp.getInstance().getVersionCode());
	}

	/**
	 * Charges 200 from a profile balance of at least 200 and adds ten of item 0.
	 */
	public final void buyRockets(int count) {
		Profile profile = GameApp.getInstance().getProfile();
		if (profile.getDiamond() >= 200) {
			addDiamond(-200);
			Stats.getInstance().logEvent("9", 200);
			int balance = getInt("diamond");
			if (balance < 0) {
				putInt("diamond", 0);
				balance = 0;
			}
			profile.setDiamond(balance);
			ItemManager.getInstance().addItem(0, 10);
		}
	}

	public final int getStrength() {
		return getInt("strength");
	}

	/**
	 * Charges 350 from a profile balance of at least 350 and adds ten of item 1.
	 */
	public final void buyLightnings(int count) {
		Profile profile = GameApp.getInstance().getProfile();
		if (profile.getDiamond() >= 350) {
			addDiamond(-350);
			Stats.getInstance().logEvent("9", 350);
			int balance = getInt("diamond");
			if (balance < 0) {
				putInt("diamond", 0);
				balance = 0;
			}
			profile.setDiamond(balance);
			ItemManager.getInstance().addItem(1, 10);
		}
	}

	public final int getLadderScore() {
		return getInt("ladderScore");
	}

	/**
	 * Charges 200 from a profile balance of at least 200 and adds ten of item 2.
	 */
	public final void buyDashes(int count) {
		Profile profile = GameApp.getInstance().getProfile();
		if (profile.getDiamond() >= 200) {
			addDiamond(-200);
			Stats.getInstance().logEvent("9", 200);
			int balance = getInt("diamond");
			if (balance < 0) {
				putInt("diamond", 0);
				balance = 0;
			}
			profile.setDiamond(balance);
			ItemManager.getInstance().addItem(2, 10);
		}
	}

	/**
	 * Checks the clamped store balance for 1000 diamonds. On success it opens every track in the
	 * profile, persists that flag and repeats the flag reset from resetDailyFlags.
	 */
	public final void unlockAllTrack(int price) {
		int diamond = getInt("diamond");
		if (diamond < 0) {
			putInt("diamond", 0);
			diamond = 0;
		}
		if (1000 <= diamond) {
			Profile profile = GameApp.getInstance().getProfile();
			addDiamond(-1000);
			Stats.getInstance().logEvent("8", 1000);
			int balance = getInt("diamond");
			if (balance < 0) {
				putInt("diamond", 0);
				balance = 0;
			}
			profile.setDiamond(balance);
			profile.setOpenAllTrack(true);
			putBoolean("isOpenAllTrack", profile.isOpenAllTrack());
			markDaojuFlag(1);
			markDaojuFlag(2);
			markDaojuFlag(3);
			putBoolean("timeType", false);
			putBoolean("breakingType", false);
		}
	}

	/**
	 * Keeps an existing start date and replaces only a blank one with today. Each call pushes the
	 * end 30 days further, so an end 10 days out becomes 40 days out. Afterwards isHavePeck is 3.
	 */
	public final void initPeckDates() {
		String startDate = getString("peckStartDate", "");
		if ((startDate == null) || (startDate.trim().length() == 0)) {
			putString("peckStartDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		}
		String endDate = getString("peckEndDate", "");
		Date newEndDate;
		// the peck runs 30 days past the stored end date, or past today when none is stored
		if ((endDate != null) && (endDate.trim().length() != 0)) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(DateUtil.parse(endDate));
			// Adding days to DATE rolls over into later months as needed.
			calendar.add(Calendar.DATE, 30);
			newEndDate = calendar.getTime();
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.add(Calendar.DATE, 30);
			newEndDate = calendar.getTime();
		}
		if (newEndDate == null)
			newEndDate = new Date();
		putString("peckEndDate", new SimpleDateFormat("yyyy-MM-dd").format(newEndDate));
		putInt("isHavePeck", 3);
	}

	/**
	 * Type 0 gives 50 diamonds, type 1 gives one each of items 1 and 2, and type 2 gives 20000
	 * gold. Every call, whatever the type, increments c01newnum, which isNewCountBelowLimit
	 * compares with c01mnum.
	 */
	public final void rewardPeck(int type) {
		Profile profile = GameApp.getInstance().getProfile();
		if (type == 0) {
			addDiamond(50);
			Stats.getInstance().logEvent("4", 50);
			int balance = getInt("diamond");
			if (balance < 0) {
				putInt("diamond", 0);
				balance = 0;
			}
			profile.setDiamond(balance);
		} else if (type == 1) {
			ItemManager.getInstance().addItem(1, 1);
			ItemManager.getInstance().addItem(2, 1);
		} else if (type == 2) {
			putLong("gold", Long.valueOf(getGold() + 20000L));
			profile.setGold(getGold());
		}
		putInt("c01newnum", 1 + getInt("c01newnum"));
	}

	/**
	 * Counts whole days from start to end, subtracts one and floors the result at 0. For example,
	 * a start on the 1st and an end on the 31st of one month are 30 days apart and give 29. Blank
	 * dates use the 0000-00-00 fallback, and a parse failure returns 0.
	 */
	public final int getPeckDays() {
		int peckDays = 0;
		String startDate = getString("peckStartDate", "0000-00-00");
		String endDate = getString("peckEndDate", "0000-00-00");
		try {
			String start = ((startDate == null) || (startDate.trim().length() == 0)) ? "0000-00-00" : startDate;
			String end = ((endDate == null) || (endDate.trim().length() == 0)) ? "0000-00-00" : endDate;
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(start));
			long startMillis = calendar.getTimeInMillis();
			calendar.setTime(format.parse(end));
			long endMillis = calendar.getTimeInMillis();
			// Integer division drops any partial day.
			String dayCount = String.valueOf((endMillis - startMillis) / 86400000L);
			int days = Integer.parseInt(dayCount) - 1;
			if (days >= 0)
				peckDays = days;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return peckDays;
	}

	/**
	 * Type 1 costs 10000 gold and increments goldLottery_num, whose new value is passed to
	 * getPrizes; type 11 costs 100000 and passes 11. The balance check uses the raw stored gold.
	 * The result is null for any other type or a short balance, so callers must handle null.
	 */
	public final List drawGoldLottery(int type) {
		List prizes = null;
		Profile profile = GameApp.getInstance().getProfile();
		long gold = getLong("gold", 0L);
		if (type == 1) {
			if(gold >= 10000L){
				Stats.getInstance().logEvent("20",1);
				putInt("goldLottery_num",1+getInt("goldLottery_num",0));
				int drawCount = getInt("goldLottery_num",0) ;
				prizes = LotteryManager.getInstance().getPrizes(drawCount);
				// Gold is deducted from both the session profile and the store, and getGold floors
				// the store value before subtracting.
				profile.addGold(-10000);
				putLong("gold", Long.valueOf(getGold() + -10000L));
				Game.recordEvent(11, 10000);
				LotteryManager.getInstance().claimPrizes(prizes);
			}
		} else if (type == 11) {
			if(gold >= 100000L){
				Stats.getInstance().logEvent("21",1);
				prizes = LotteryManager.getInstance().getPrizes(type);
				profile.addGold(-100000);
				putLong("gold", Long.valueOf(getGold() + -100000L));
				Game.recordEvent(11, 100000);
				LotteryManager.getInstance().claimPrizes(prizes);
			}
		}
		return prizes;
	}

	/**
	 * Adds 2000 gold and one each of items 0 to 2. The profile update is skipped while GameApp has
	 * no profile.
	 */
	public final void addGoldReward() {
		Profile profile = GameApp.getInstance().getProfile();
		putLong("gold", Long.valueOf(getGold() + 2000L));
		if (profile != null)
			profile.setGold(getGold());
		ItemManager.getInstance().addItem(0, 1);
		ItemManager.getInstance().addItem(1, 1);
		ItemManager.getInstance().addItem(2, 1);
	}

	/**
	 * Gives 20000 gold, one each of items 1 and 2 and 50 diamonds, and increments c01newnum as
	 * rewardPeck does. If the stored balance is negative it is reset and the profile gets 0.
	 */
	public final void addDailyReward() {
		int balance = 0;
		Profile profile = GameApp.getInstance().getProfile();
		putLong("gold", Long.valueOf(getGold() + 20000L));
		profile.setGold(getGold());
		ItemManager.getInstance().addItem(1, 1);
		ItemManager.getInstance().addItem(2, 1);
		addDiamond(50);
		int stored = getInt("diamond");
		if (stored < 0)
			putInt("diamond", 0);
		else
			balance = stored;
		profile.setDiamond(balance);
		putInt("c01newnum", 1 + getInt("c01newnum"));
	}

	/**
	 * Items 1 to 3 each set their own flag; other values write nothing.
	 */
	public final void markDaojuFlag(int item) {
		if (item == 1)
			putBoolean("daojuchci1", true);
		else if (item == 2)
			putBoolean("djhjci2", true);
		else if (item == 3)
			putBoolean("djsdchci3", true);
	}

	public final void resetSkipDiscount(int paramInt) {
		putInt("skipDiscountNum", 0);
	}

	/**
	 * The limit defaults to 1, so with no serial recorded the check holds only until c01newnum
	 * reaches 1.
	 */
	public final boolean isNewCountBelowLimit() {
		int limit = getInt("c01mnum", 1);
		return getInt("c01newnum") < limit;
	}

	/**
	 * Game type 3 clears breakingType and type 1 clears timeType; other types change nothing.
	 */
	public final void clearTimeFlag(int gameType) {
		if (gameType == 3)
			putBoolean("breakingType", false);
		else if (gameType == 1)
			putBoolean("timeType", false);
	}

	public final boolean isFirstPunch() {
		return getBoolean("isFirstPunch", false);
	}

	public final void markFirstPunch() {
		putBoolean("isFirstPunch", true);
	}

	/**
	 * Types 1 and 3 read true until their flag is written. Any other type always reads false.
	 */
	public final boolean getTimeFlag(int gameType) {
		if (gameType == 3)
			return getBoolean("breakingType", true);
		if (gameType == 1)
			return getBoolean("timeType", true);
		return false;
	}

	public final void markUserDb(int paramInt) {
		putInt("isHaveUserDb", 1);
	}

	public final boolean isReinforceDone() {
		return getInt("reinforceYd", 0) != 0;
	}

	public final void markReinforce() {
		putInt("reinforceYd", 1);
	}

	public final void setChargeType(int type) {
		putInt("chargetype", type);
	}

	public final void setChargeIdToClient(int chargeId) {
		putInt("chargeIdToClient", chargeId);
	}

	/**
	 * Compares against the current local date rather than getTodayDate, so a stored todayDate does
	 * not affect this check.
	 */
	public final boolean isYuekaToday() {
		String stored = getString("yueKaYd", null);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		return (stored != null) && (stored.equals(today));
	}

}
