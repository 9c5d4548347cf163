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

/**
 * Player state kept under string keys in the "car4_user" store, used through the single shared
 * instance.
 */
public final class UserData extends PrefsStore {

	private static UserData instance = new UserData();

	private UserData() {
		super("car4_user");
	}

	/**
	 * Falls back to today's local date in yyyy-MM-dd, the same format saveDayBhDate writes and
	 * isDayBhDateChanged compares.
	 */
	private String getTodayDate() {
		String str = getString("todayDate", (String) null);
		if ((str == null) || (str.trim().length() == 0)) {
			Date localDate = new Date();
			str = new SimpleDateFormat("yyyy-MM-dd").format(localDate);
		}
		return str;
	}

	/**
	 * Reads trial counts for cars 1 to 10. A failed read leaves 0 for that car and the loop goes
	 * on.
	 */
	private void fillCarCounts(Profile paramUser) {
		for (int i = 1; i < 11; i++) {
			int j = 0;
			try {
				j = getInt("userCar" + i, 0);
				System.out.println("----车试用--" + j);
			} catch (Exception localException) {
				System.out.println("----车试用ex--" + j);
			}
			paramUser.setCarTrial(i, j);
		}
	}

	public static List loadRankList(int paramInt) {
		Stats.getInstance().logEvent("22", 1);
		List localList = LotteryManager.getInstance().getPrizes(1);
		LotteryManager.getInstance().claimPrizes(localList);
		return localList;
	}

	public static UserData getInstance() {
		return instance;
	}

	public static int getCurrentCount() {
		return ConfigProvider.getInstance().getCarCount();
	}

	public final void setYuekaDate() {
		Date localDate = new Date();
		putString("yueKaYd", new SimpleDateFormat("yyyy-MM-dd").format(localDate));
	}

	public final void setLotteryChargeType(int paramInt) {
		putInt("lotteryChargeType", paramInt);
	}

	public final int getUserDbFlag() {
		return getInt("isHaveUserDb", 0);
	}

	public final void setLotterySuccessTimes(int paramInt) {
		putInt("lotterySuccessTimes", paramInt);
	}

	public final void setMorecharge() {
		putInt("morecharge", 1);
	}

	/**
	 * Never stores below 0: stored 3 plus -5 saves 0. The add counters below follow the same
	 * floor.
	 */
	public final void addBhgateNum(int paramInt) {
		int i = getInt("bhgatenum", 0);
		if (i + paramInt < 0)
			putInt("bhgatenum", 0);
		else
			putInt("bhgatenum", i + paramInt);

	}

	public final void addCandy(int paramInt) {
		int i = getInt("candy", 0);
		if (i + paramInt < 0)
			putInt("candy", 0);
		else
			putInt("candy", i + paramInt);

	}

	public final boolean isMorechargeAvailable() {
		return getInt("morecharge", 0) == 0;
	}

	public final void addCarOneNum(int paramInt) {
		int i = getInt("carOneNum", 0) + paramInt;
		if (i < 0)
			putInt("carOneNum", 0);
		else
			putInt("carOneNum", i);

	}

	public final boolean isTempCarRecoAvailable() {
		return getInt("tempCarReco", 0) == 0;
	}

	public final void markTempCarReco() {
		putInt("tempCarReco", 1);
	}

	public final void addCarTwoNum(int paramInt) {
		int i = getInt("carTwoNum", 0);
		if (i + paramInt < 0)
			putInt("carTwoNum", 0);
		else
			putInt("carTwoNum", i + paramInt);

	}

	public final void addYuanxiaoRe(int paramInt) {
		int i = getInt("YuanxiaoRe", 0);
		if (i + paramInt < 0)
			putInt("YuanxiaoRe", 0);
		else
			putInt("YuanxiaoRe", i + paramInt);

	}

	public final boolean isFirstFailed() {
		return getInt("isFirstFailyd", 0) != 0;
	}

	public final void markFirstFailed() {
		putInt("isFirstFailyd", 1);
	}

	public final void addRankNum(int paramInt) {
		int i = getInt("RankNum", 0);
		if (i + paramInt < 0)
			putInt("RankNum", 0);
		else
			putInt("RankNum", i + paramInt);
	}

	public final int getChargeIdToClient() {
		return getInt("chargeIdToClient", 5);
	}

	public final void addInitRank(int paramInt) {
		int i = getInt("isInitRank", 0);
		if (i + paramInt < 0)
			putInt("isInitRank", 0);
		else
			putInt("isInitRank", i + paramInt);

	}

	/**
	 * Returns 0 until markLotteryType has run, then the stored charge type, or 29 if none is
	 * stored.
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

	public final void resetDailyFlags() {
		markDaojuFlag(1);
		markDaojuFlag(2);
		markDaojuFlag(3);
		putBoolean("timeType", false);
		putBoolean("breakingType", false);
	}

	/**
	 * True when nothing is saved or the saved date differs from getTodayDate.
	 */
	public final boolean isDayBhDateChanged() {
		String str1 = getString("daybhDate", (String) null);
		String str2 = getTodayDate();
		if ((str1 == null) || (!str1.equals(str2))) {
			return true;
		}
		return false;
	}

	public final void saveDayBhDate() {
		String str = getTodayDate();
		putString("daybhDate", str);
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

	public final void setDiamond(int paramInt) {
		putInt("diamond", paramInt);
	}

	/**
	 * Costs 200 diamonds and adds paramInt2 strength through addStrength, which caps it at 1000. A
	 * stored negative balance is first reset to 0, and below 200 nothing changes.
	 */
	public final void spendDiamondsForEnergy(int paramInt1, int paramInt2) {
		int i = getInt("diamond");
		if (i < 0) {
			putInt("diamond", 0);
			i = 0;
		}
		if (200 <= i) {
			Profile localProfile = GameApp.getInstance().getProfile();
			addDiamond(-200);
			Stats.getInstance().logEvent("10", 200);
			int j = getInt("diamond");
			if (j < 0) {
				putInt("diamond", 0);
				j = 0;
			}
			// The profile takes the stored balance after the spend, clamped at 0, so both copies
			// agree.
			localProfile.setDiamond(j);
			addStrength(paramInt2);
		}
	}

	/**
	 * Keeps only the highest pvpWin seen; the other values are only printed.
	 */
	public final void recordLadderResult(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
		if (paramInt5 > getInt("pvpWin")) {
			putInt("pvpWin", paramInt5);
		}
		System.out.println("ladder_--" + paramInt1);
		System.out.println("ladder_--" + paramInt2);
		System.out.println("ladder_--" + paramInt3);
		System.out.println("ladder_--" + paramInt4);
	}

	/**
	 * Zero, negative, or amounts above the balance are rejected before anything changes. Spending
	 * 5 diamonds adds 5000 gold.
	 */
	public final void spendDiamondsForGold(int paramInt, Profile paramUser) {
		int i = getInt("diamond");
		if (i < 0) {
			putInt("diamond", 0);
			i = 0;
		}
		if ((paramInt <= 0) || (paramInt > i))
			return;
		addDiamond(0 - paramInt);
		Stats.getInstance().logEvent("7", paramInt);
		int j = getInt("diamond");
		if (j < 0) {
			putInt("diamond", 0);
			j = 0;
		}
		paramUser.setDiamond(j);
		// each diamond buys 1000 gold
		int k = paramInt * 1000;
		putLong("gold", Long.valueOf(getGold() + k));
		if (k < 0)
			Game.recordEvent(11, -k);
		paramUser.setGold(getGold());
	}

	/**
	 * Indexes 0 to 18 each map to one key; any other index writes nothing. loadUserModel restores
	 * only 7 and 9 to 18.
	 */
	public final void setGuideFlag(int paramInt, boolean paramBoolean) {
		if (paramInt == 0)
			putBoolean("racerCenter", paramBoolean);
		else if (paramInt == 1)
			putBoolean("lotteryRacer", paramBoolean);
		else if (paramInt == 2)
			putBoolean("racerIntroduce", paramBoolean);
		else if (paramInt == 3)
			putBoolean("isWakeStep1", paramBoolean);
		else if (paramInt == 4)
			putBoolean("isWakeStep2", paramBoolean);
		else if (paramInt == 5)
			putBoolean("isAddValue1", paramBoolean);
		else if (paramInt == 6)
			putBoolean("isAddValue2", paramBoolean);
		else if (paramInt == 7)
			putBoolean("propsGuide", paramBoolean);
		else if (paramInt == 8)
			putBoolean("skillGuide", paramBoolean);
		else if (paramInt == 9)
			putBoolean("gotoPvp", paramBoolean);
		else if (paramInt == 10)
			putBoolean("PvpCenter", paramBoolean);
		else if (paramInt == 11)
			putBoolean("PvpIntroduce", paramBoolean);
		else if (paramInt == 12)
			putBoolean("PvpuseSkill1", paramBoolean);
		else if (paramInt == 13)
			putBoolean("PvpuseSkill2", paramBoolean);
		else if (paramInt == 14)
			putBoolean("PvpuseSkill3", paramBoolean);
		else if (paramInt == 15)
			putBoolean("Pvpend", paramBoolean);
		else if (paramInt == 16)
			putBoolean("Pvpuplv", paramBoolean);
		else if (paramInt == 17)
			putBoolean("PvpJiasu", paramBoolean);
		else if (paramInt == 18)
			putBoolean("PvpJiasuxuMan", paramBoolean);
	}

	public final void setGold(long paramLong) {
		putLong("gold", Long.valueOf(paramLong));
	}

	/**
	 * Grants 20000 gold, 3 of item 2, and 300 diamonds, or 150 when the operator type is 3 and
	 * chargetype is 1. The diamonds are logged under event "4".
	 */
	public final void grantStartingReward(Profile paramUser) {
		putLong("gold", Long.valueOf(getGold() + 20000L));
		paramUser.setGold(getGold());
		ItemManager.getInstance().addItem(2, 3);
		int i = 300;
		if ((SimInfo.getOperatorType(MainActivity.context) == 3)
				&& (getInt("chargetype", 0) == 1))
			i = 150;
		addDiamond(i);
		Stats.getInstance().logEvent("4", i);
		int j = getInt("diamond");
		if (j < 0) {
			putInt("diamond", 0);
			j = 0;
		}
		paramUser.setDiamond(j);
	}

	public final void markFirstHand(boolean paramBoolean) {
		putBoolean("isFirstHand", true);
	}

	/**
	 * On first launch, or when "isFirst" was never written, this builds a default profile and
	 * hands it to UserSyncThread, which stores it and clears "isFirst". Later launches rebuild
	 * every field from stored keys.
	 */
	public final Profile loadUserModel() {
		int k = 3;
		Profile localProfile = new Profile();
		boolean bool = getBoolean("isFirst", true);
		ServiceHelper.getInstance();
		ServiceHelper.update();
		if (bool) {
			localProfile.setNickname(DataHelper.defaultNickname());
			// Even on first launch, gold and diamond come from the store, not from fixed defaults.
			localProfile.setGold(getLong("gold", Long.valueOf(0L)).longValue());
			localProfile.setStrength(0);
			localProfile.setLevel(1);
			localProfile.setDiamond(getInt("diamond"));
			localProfile.setAvatar(new Random().nextInt(4));
			localProfile.setSelectedCar(1);
			localProfile.setSelectedTrack(1);
			localProfile.setEnergy(150);
			localProfile.setChargeTimes(0);
			localProfile.setHavePeck(0);
			localProfile.initCars();
			localProfile.initTracks();
			localProfile.setTeachState(getInt("teachState"));
			new UserSyncThread(this, localProfile).start();
			ConfigProvider.getInstance().init();
		} else {
			localProfile.setNickname(getString("nickname", "高手"));
			localProfile.setGold(getLong("gold", Long.valueOf(0L)).longValue());
			localProfile.setStrength(getInt("strength"));
			localProfile.setLevel(getInt("level"));
			localProfile.setDiamond(getInt("diamond"));
			localProfile.setExperience(getInt("experience"));
			localProfile.setAvatar(getInt("avatarImg"));
			localProfile.setUserId(getInt("userId"));
			localProfile.setTeachState(getInt("teachState"));
			localProfile.setGuideFlag(7, getBoolean("propsGuide", false));
			localProfile.setGuideFlag(9, getBoolean("gotoPvp", false));
			localProfile.setGuideFlag(10, getBoolean("PvpCenter", false));
			localProfile.setGuideFlag(11, getBoolean("PvpIntroduce", false));
			localProfile.setGuideFlag(12, getBoolean("PvpuseSkill1", false));
			localProfile.setGuideFlag(13, getBoolean("PvpuseSkill2", false));
			localProfile.setGuideFlag(14, getBoolean("PvpuseSkill3", false));
			localProfile.setGuideFlag(15, getBoolean("Pvpend", false));
			localProfile.setGuideFlag(16, getBoolean("Pvpuplv", false));
			localProfile.setGuideFlag(17, getBoolean("PvpJiasu", false));
			localProfile.setGuideFlag(18, getBoolean("PvpJiasuxuMan", false));
			fillCarCounts(localProfile);
			localProfile.setChargeTimes(getInt("chargeTimes"));
			localProfile.setHavePeck(getInt("isHavePeck"));
			localProfile.setPvpWin(getInt("pvpWin"));
			localProfile.setOpenAllTrack(getBoolean("isOpenAllTrack", false));
		}
		localProfile.refresh();
		// peck state: 1 reward granted today, 2 peck expired, 3 unchanged, 4 no peck
		int i;
		// Only peck type 3 checks dates. The dates are yyyy-MM-dd strings compared through
		// DateUtil.isAfter, and "0000-00-00" is used when unset.
		if (localProfile.getPeckType() == 3) {
			Date localDate1 = new Date();
			String str1 = new SimpleDateFormat("yyyy-MM-dd")
					.format(localDate1);
			String str2 = getString("peckStartDate", "0000-00-00");
			String str3 = getString("peckEndDate", "0000-00-00");
			if (DateUtil.isAfter(str1, str2)) {
				if (DateUtil.isAfter(str1, str3)) {
					putString("peckStartDate", "");
					putString("peckEndDate", "");
					putInt("isHavePeck", 0);
					i = 2;
				} else {
					// Moving the start date to today means the next load on the same day compares
					// against today.
					putString("peckStartDate", str1);
					grantStartingReward(localProfile);
					i = 1;
				}
			} else
				i = k;
		} else {
			i = 4;
		}
		localProfile.setPeckState(i);
		localProfile.setPeckDays(getPeckDays());
		ItemManager.getInstance().addItem(0, 0);
		ItemManager.getInstance().addItem(1, 0);
		ItemManager.getInstance().addItem(2, 0);
		ConfigProvider.getInstance().load();
		TaskManager.getInstance().load();
		ItemManager.getInstance().load();
		EventManager.getInstance().load();
		return localProfile;
	}

	/**
	 * Raising the balance also raises totalDiamond. When totalDiamond lags the balance it restarts
	 * from balance plus amount: balance 500, total 100, add 50 gives total 550. A spend larger
	 * than the balance returns with no change, so callers re-read "diamond" afterwards.
	 */
	public final void addDiamond(int paramInt) {
		int i = getInt("diamond");
		if (i < 0) {
			putInt("diamond", 0);
			i = 0;
		}
		if (paramInt > 0) {
			if (getInt("totalDiamond") < i)
				putInt("totalDiamond", i + paramInt);
			else
				putInt("totalDiamond", getInt("totalDiamond") + paramInt);
		} else {
			// A zero amount lands in this branch too and records a spend of 0.
			if (i < 0 - paramInt)
				return;
			Game.recordEvent(6, -paramInt);
			Game.recordEvent(10, -paramInt);
		}
		putInt("diamond", i + paramInt);
	}

	public final void setNickname(String paramString) {
		if (!paramString.equals(getString("nickname", "高手A")))
			putString("nickname", paramString);
	}

	/**
	 * Negative amounts also record a spend under wallet type 11.
	 */
	public final void addGold(int paramInt) {
		putLong("gold", Long.valueOf(getGold() + paramInt));
		if (paramInt < 0)
			Game.recordEvent(11, -paramInt);
	}

	/**
	 * Blank serials are ignored, and a serial equal to the stored one changes nothing. A new
	 * serial stores the count only when it is positive.
	 */
	public final void recordC01Serial(String paramString, int paramInt) {
		if ((paramString == null) || (paramString.trim().length() == 0))
			return;
		String str = getString("c01serdate", (String) null);
		if ((str == null) || (!paramString.equals(str))) {
			putString("c01serdate", paramString);
			if (paramInt > 0)
				putInt("c01mnum", paramInt);
		}
	}

	public final boolean isFirst() {
		return getBoolean("isFirst", true);
	}

	public final int getDiamond() {
		int i = getInt("diamond");
		if (i < 0) {
			putInt("diamond", 0);
			return 0;
		}
		return i;
	}

	/**
	 * Profile applies the experience and works out the level, and both results are then stored.
	 */
	public final void applyExperience(int paramInt) {
		Profile localUser = GameApp.getInstance().getProfile();
		localUser.addExperience(paramInt);
		putInt("experience", localUser.getExperience());
		putInt("level", localUser.getLevel());
	}

	public final int getLevel() {
		return getInt("level");
	}

	public final void setAvatarImg(int paramInt) {
		if (paramInt != getInt("avatarImg"))
			putInt("avatarImg", paramInt);
	}

	public final int getExperience() {
		return getInt("experience");
	}

	public final void setUserId(int paramInt) {
		putInt("userId", paramInt);
	}

	public final int getTotalDiamond() {
		return getInt("totalDiamond");
	}

	public final void markTeachDone(int paramInt) {
		putInt("teachState", 2);
	}

	public final void incrementChargeTimes() {
		int i = getInt("chargeTimes") + 1;
		putInt("chargeTimes", i);
		GameApp.getInstance().getProfile().setChargeTimes(i);
	}

	// 体力
	public final void addStrength(int paramInt) {
		if (paramInt > 0) {
			int i = getInt("strength") + paramInt;
			if (i > 1000)
				i = 1000;
			putInt("strength", i);
			GameApp.getInstance().getProfile().setStrength(i);
		}
	}

	/**
	 * A negative stored amount is rewritten as 0 when read.
	 */
	public final long getGold() {
		long stored = getLong("gold", 0L);
		if (stored < 0) {
			putLong("gold", Long.valueOf(0L));
			return 0L;
		}
		return stored;
	}

	/**
	 * Takes a fixed 100 whatever the argument; with less than 100 stored, nothing changes.
	 */
	public final void reduceStrength(int paramInt) {
		int i = getInt("strength") - 100;
		if (i >= 0)
			putInt("strength", i);
	}

	public final void incrementTeachState() {
		putInt("teachState", getInt("teachState") + 1);
	}

	/**
	 * Unlike addStrength, negative amounts are applied and the current profile is not updated. The
	 * cap is still 1000.
	 */
	public final void addStrengthCapped(int paramInt) {
		int i = getInt("strength") + paramInt;
		if (i <= 1000) {
			putInt("strength", i);
			return;
		}
		putInt("strength", 1000);
	}

	public final int getTeachState() {
		return getInt("teachState");
	}

	public final void addLadderScore(int paramInt) {
		putInt("ladderScore", paramInt + getInt("ladderScore"));
	}

	public final int getNewVersion() {
		return getInt("newversion", 0);
	}

	public final void spendDiamondsForPvp(int paramInt) {
		Profile localUser = GameApp.getInstance().getProfile();
		// Gated on the profile's cached diamond count, not the stored one. Costs 300 diamonds for
		// 5 each of items 0, 1 and 2.
		if (localUser.getDiamond() >= 300) {
			addDiamond(-300);
			Stats.getInstance().logEvent("9", 300);
			int i = getInt("diamond");
			if (i < 0) {
				putInt("diamond", 0);
				i = 0;
			}
			localUser.setDiamond(i);
			ItemManager.getInstance().addItem(0, 5);
			ItemManager.getInstance().addItem(1, 5);
			ItemManager.getInstance().addItem(2, 5);
		}
	}

	public final void saveNewVersion() {
		putInt("newversion", GameApp.getInstance().getVersionCode());
	}

	public final void spendDiamondsForCard(int paramInt) {
		Profile localUser = GameApp.getInstance().getProfile();
		// Same pattern: 200 diamonds for 10 of item 0.
		if (localUser.getDiamond() >= 200) {
			addDiamond(-200);
			Stats.getInstance().logEvent("9", 200);
			int i = getInt("diamond");
			if (i < 0) {
				putInt("diamond", 0);
				i = 0;
			}
			localUser.setDiamond(i);
			ItemManager.getInstance().addItem(0, 10);
		}
	}

	public final int getStrength() {
		return getInt("strength");
	}

	public final void spendDiamondsForTrack(int paramInt) {
		Profile localUser = GameApp.getInstance().getProfile();
		// Same pattern: 350 diamonds for 10 of item 1.
		if (localUser.getDiamond() >= 350) {
			addDiamond(-350);
			Stats.getInstance().logEvent("9", 350);
			int i = getInt("diamond");
			if (i < 0) {
				putInt("diamond", 0);
				i = 0;
			}
			localUser.setDiamond(i);
			ItemManager.getInstance().addItem(1, 10);
		}
	}

	public final int getLadderScore() {
		return getInt("ladderScore");
	}

	public final void spendDiamondsForRank(int paramInt) {
		Profile localUser = GameApp.getInstance().getProfile();
		// Same pattern: 200 diamonds for 10 of item 2.
		if (localUser.getDiamond() >= 200) {
			addDiamond(-200);
			Stats.getInstance().logEvent("9", 200);
			int i = getInt("diamond");
			if (i < 0) {
				putInt("diamond", 0);
				i = 0;
			}
			localUser.setDiamond(i);
			ItemManager.getInstance().addItem(2, 10);
		}
	}

	/**
	 * Costs 1000 diamonds. Besides opening all tracks, it sets the three daoju flags and clears
	 * both time flags, the same steps as resetDailyFlags.
	 */
	public final void unlockAllTrack(int paramInt) {
		int i = getInt("diamond");
		if (i < 0) {
			putInt("diamond", 0);
			i = 0;
		}
		if (1000 <= i) {
			Profile localUser = GameApp.getInstance().getProfile();
			addDiamond(-1000);
			Stats.getInstance().logEvent("8", 1000);
			int j = getInt("diamond");
			if (j < 0) {
				putInt("diamond", 0);
				j = 0;
			}
			localUser.setDiamond(j);
			localUser.setOpenAllTrack(true);
			putBoolean("isOpenAllTrack", localUser.isOpenAllTrack());
			markDaojuFlag(1);
			markDaojuFlag(2);
			markDaojuFlag(3);
			putBoolean("timeType", false);
			putBoolean("breakingType", false);
		}
	}

	/**
	 * The start date is written only when blank, so repeat calls keep it while each call pushes
	 * the end date another 30 days.
	 */
	public final void initPeckDates() {
		String str1 = getString("peckStartDate", "");
		if ((str1 == null) || (str1.trim().length() == 0)) {
			Date localDate1 = new Date();
			putString("peckStartDate", new SimpleDateFormat("yyyy-MM-dd").format(localDate1));
		}
		String str2 = getString("peckEndDate", "");
		Date localDate2;
		// the peck runs 30 days past the stored end date, or past today when none is stored
		if ((str2 != null) && (str2.trim().length() != 0)) {
			Calendar localCalendar = Calendar.getInstance();
			localCalendar.setTime(DateUtil.parse(str2));
			// Calendar field 5 is DATE, so adding days rolls over into later months as needed.
			localCalendar.add(5, 30);
			localDate2 = localCalendar.getTime();
		} else {
			Calendar localCalendar = Calendar.getInstance();
			localCalendar.setTime(new Date());
			localCalendar.add(5, 30);
			localDate2 = localCalendar.getTime();
		}
		if (localDate2 == null)
			localDate2 = new Date();
		putString("peckEndDate", new SimpleDateFormat("yyyy-MM-dd").format(localDate2));
		putInt("isHavePeck", 3);
	}

	/**
	 * 0 gives 50 diamonds, 1 gives one each of items 1 and 2, and 2 gives 20000 gold. Every call,
	 * whatever the value, counts one more c01newnum.
	 */
	public final void rewardPeck(int paramInt) {
		Profile localUser = GameApp.getInstance().getProfile();
		if (paramInt == 0) {
			addDiamond(50);
			Stats.getInstance().logEvent("4", 50);
			int i = getInt("diamond");
			if (i < 0) {
				putInt("diamond", 0);
				i = 0;
			}
			localUser.setDiamond(i);
		} else if (paramInt == 1) {
			ItemManager.getInstance().addItem(1, 1);
			ItemManager.getInstance().addItem(2, 1);
		} else if (paramInt == 2) {
			putLong("gold", Long.valueOf(getGold() + 20000L));
			localUser.setGold(getGold());
		}
		putInt("c01newnum", 1 + getInt("c01newnum"));
	}

	/**
	 * Whole days from start to end, minus one, never below 0: dates 30 days apart give 29. Blank
	 * dates fall back to "0000-00-00", and a parse failure returns 0.
	 */
	public final int getPeckDays() {
		int k = 0;
		String str1 = getString("peckStartDate", "0000-00-00");
		String str2 = getString("peckEndDate", "0000-00-00");
		try {
			String str3 = ((str1 == null) || (str1.trim().length() == 0)) ? "0000-00-00" : str1;
			String str4 = ((str2 == null) || (str2.trim().length() == 0)) ? "0000-00-00" : str2;
			SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			Calendar localCalendar = Calendar.getInstance();
			localCalendar.setTime(localSimpleDateFormat.parse(str3));
			long l1 = localCalendar.getTimeInMillis();
			localCalendar.setTime(localSimpleDateFormat.parse(str4));
			long l2 = localCalendar.getTimeInMillis();
			String str5 = String.valueOf((l2 - l1) / 86400000L);
			int i = Integer.parseInt(str5) - 1;
			if (i >= 0)
				k = i;
		} catch (ParseException localParseException) {
			localParseException.printStackTrace();
		}
		return k;
	}

	/**
	 * Type 1 costs 10000 gold and bumps goldLottery_num before drawing, so the first draw passes
	 * 1. Type 11 costs 100000. Any other type, or too little gold, returns null without spending.
	 */
	public final List loadRankRewards(int paramInt) {
		Object localObject1 = null;
		Profile localUser = GameApp.getInstance().getProfile();
		long l = getLong("gold", 0L);
		if (paramInt == 1) {
			if(l >= 10000L){
				Stats.getInstance().logEvent("20",1);
				putInt("goldLottery_num",1+getInt("goldLottery_num",0));
				int k = getInt("goldLottery_num",0) ;
				localObject1 = LotteryManager.getInstance().getPrizes(k);
				// Gold is deducted from the profile and from the store separately.
				localUser.addGold(-10000);
				putLong("gold", Long.valueOf(getGold() + -10000L));
				Game.recordEvent(11, 10000);
				LotteryManager.getInstance().claimPrizes((List)localObject1);
			}
		} else if (paramInt == 11) {
			if(l >= 100000L){
				Stats.getInstance().logEvent("21",1);
				localObject1 = LotteryManager.getInstance().getPrizes(paramInt);
				localUser.addGold(-100000);
				putLong("gold", Long.valueOf(getGold() + -100000L));
				Game.recordEvent(11, 100000);
				LotteryManager.getInstance().claimPrizes((List)localObject1);
			}
		}
		return (List)localObject1;
	}

	public final void addGoldReward() {
		Profile localUser = GameApp.getInstance().getProfile();
		putLong("gold", Long.valueOf(getGold() + 2000L));
		if (localUser != null)
			localUser.setGold(getGold());
		ItemManager.getInstance().addItem(0, 1);
		ItemManager.getInstance().addItem(1, 1);
		ItemManager.getInstance().addItem(2, 1);
	}

	/**
	 * Gives the same gold and items as rewardPeck types 1 and 2, plus 50 diamonds that are not
	 * logged to Stats, and one more c01newnum.
	 */
	public final void addDailyReward() {
		int i = 0;
		Profile localUser = GameApp.getInstance().getProfile();
		putLong("gold", Long.valueOf(getGold() + 20000L));
		localUser.setGold(getGold());
		ItemManager.getInstance().addItem(1, 1);
		ItemManager.getInstance().addItem(2, 1);
		addDiamond(50);
		int j = getInt("diamond");
		if (j < 0)
			putInt("diamond", 0);
		else
			i = j;
		localUser.setDiamond(i);
		putInt("c01newnum", 1 + getInt("c01newnum"));
	}

	public final void markDaojuFlag(int paramInt) {
		if (paramInt == 1)
			putBoolean("daojuchci1", true);
		else if (paramInt == 2)
			putBoolean("djhjci2", true);
		else if (paramInt == 3)
			putBoolean("djsdchci3", true);
	}

	public final void resetSkipDiscount(int paramInt) {
		putInt("skipDiscountNum", 0);
	}

	/**
	 * c01newnum is raised by rewardPeck and addDailyReward. The limit c01mnum defaults to 1 until
	 * recordC01Serial stores a positive count.
	 */
	public final boolean isNewCountBelowLimit() {
		int i = getInt("c01mnum", 1);
		return getInt("c01newnum") < i;
	}

	public final void clearTimeFlag(int paramInt) {
		if (paramInt == 3)
			putBoolean("breakingType", false);
		else if (paramInt == 1)
			putBoolean("timeType", false);
	}

	public final boolean isFirstPunch() {
		return getBoolean("isFirstPunch", false);
	}

	public final void markFirstPunch() {
		putBoolean("isFirstPunch", true);
	}

	/**
	 * Unset flags read as true; types other than 1 and 3 read false.
	 */
	public final boolean getTimeFlag(int paramInt) {
		if (paramInt == 3)
			return getBoolean("breakingType", true);
		if (paramInt == 1)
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

	public final void setChargeType(int paramInt) {
		putInt("chargetype", paramInt);
	}

	public final void setChargeIdToClient(int paramInt) {
		putInt("chargeIdToClient", paramInt);
	}

	public final boolean isYuekaToday() {
		String str1 = getString("yueKaYd", (String) null);
		Date localDate = new Date();
		String str2 = new SimpleDateFormat("yyyy-MM-dd").format(localDate);
		return (str1 != null) && (str1.equals(str2));
	}

}
