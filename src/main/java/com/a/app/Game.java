/*
 * Keeps every change to the player's coins, diamonds, items, tickets, flags and cars going to
 * UserData. Gold, diamonds, guide flags and the car-4 trial count are also copied into the Profile
 * that GameApp holds, so the screen and the store show the same numbers. Server-bound requests go
 * to the Router, either as space-separated text commands passed to post or as direct calls. The
 * profile is null until loadInfo runs, so login or loadInfo must come before any method that
 * writes to the profile.
 */
package com.a.app;

import com.a.g.TaskManager;
import com.a.i.i.TaskEntry;
import com.a.user.cache.UserData;
import com.app.bridge.action.ActionRequestHandler;
import com.app.bridge.route.Router;
import com.game.model.ConfigProvider;
import com.game.model.Profile;
import com.game.model.reward.RewardItem;
import com.gamecore.manager.GuardItemManager;
import com.gamecore.manager.ItemManager;
import com.jallatro.race.GameState;

import java.util.HashMap;
import java.util.Map;

/**
 * The client game manager: every operation on the player's coins, diamonds, items, tickets, guide
 * flags and cars goes through here to UserData and the profile, and the server requests go to the
 * game server whose answers come back through the listeners created here.
 */
public final class Game {
	/**
	 * Created when the class is first used, so the Router listeners and the action callback are
	 * wired at that moment and are never wired twice.
	 */
	private static final Game instance = new Game();
	Map itemInfoMap = new HashMap();

	private Game() {
		Router.getInstance().register(new ConfigSyncListener(this), new ListForwarder(this), new RaceEventListener(this),
				new ResultForwarder(this), new SignInListener(this));
		// The callback is set on the handler before the Router gets the handler, so the handler is
		// already complete when the Router holds it.
		ActionRequestHandler.getInstance().setCallback(new ResultHandler(this));
		Router.getInstance().setActionHandler(ActionRequestHandler.getInstance());
	}

	public static Game getInstance() {
		return instance;
	}

	private static UserData ud() {
		return UserData.getInstance();
	}

	/**
	 * Returns whatever GameApp holds at call time, which is null before loadInfo.
	 */
	private static Profile profile() {
		return GameApp.getInstance().getProfile();
	}

	public void login(String account, String password) {
		Router.getInstance().login(account, password);
		// The profile is loaded right after the login call returns; no result from the Router is
		// checked first.
		loadInfo();
	}

	/** Takes the server's config push (which may skip the tutorial), then loads the player from the store. */
	public void loadInfo() {
		Router.getInstance().sync();
		GameApp.getInstance().setProfile(ud().loadUserModel());
		// Set last, after the profile is already in place.
		GameState.loggingIn = true;
	}

	public String getRoomInfo() {
		return Router.getInstance().getRoomInfo();
	}

	public static void addCoins(int n) {
		// The store's total is copied back into the profile instead of adding n to it twice. If
		// the store holds 500 and the profile 480, addCoins(20) leaves both at 520. A negative n
		// spends coins.
		ud().addGold(n);
		profile().setGold(ud().getGold());
	}

	public static void addDiamonds(int n) {
		ud().addDiamond(n);
		profile().setDiamond(ud().getDiamond());
	}

	public static void addItem(int id, int n) {
		ItemManager.getInstance().addItem(id, n);
	}

	/** Spends one normal-mode item. */
	public static void useItem(int id) {
		ItemManager.getInstance().addItem(id, -1);
	}

	/** Spends one guard-mode item. */
	public static void useGuardItem(int id) {
		GuardItemManager.getInstance().addItem(id, -1);
	}

	/** Spends the crash race's dash. */
	public static void useDash(int n) {
		ItemManager.getInstance().addItem(2, -1);
	}

	/** 200 diamonds for 10 rockets. */
	public static void buyRockets(int n) {
		ud().buyRockets(n);
	}

	/** 350 diamonds for 10 lightnings. */
	public static void buyLightnings(int n) {
		ud().buyLightnings(n);
	}

	/** 200 diamonds for 10 dashes. */
	public static void buyDashes(int n) {
		ud().buyDashes(n);
	}

	/** n guard-mode items for the same prices (200 / 350 / 200 diamonds). */
	public static void buyGuardItems(int id, int n) {
		// Lightning (id 1) costs 350 and every other id costs 200, whatever n is. With 400
		// diamonds, buyGuardItems(1, 10) leaves 50 diamonds and adds 10 lightnings. With fewer
		// diamonds than the price, nothing changes and the caller gets no signal.
		int price = id == 1 ? 350 : 200;
		if (ud().getDiamond() >= price) {
			addDiamonds(-price);
			GuardItemManager.getInstance().addItem(id, n);
		}
	}

	/** 300 diamonds for 5 of each item. */
	public static void buyItemPack(int n) {
		ud().buyItemPack(n);
	}

	/** Returns 1 when the car is newly added. */
	public static int unlockCar(int carId) {
		return ConfigProvider.getInstance().addCar(carId);
	}

	public static void saveData() {
		ConfigProvider.getInstance().save();
	}

	public static void unlockAllStages(int price) {
		ud().unlockAllTrack(price);
	}

	public static int getAstonOfferState() {
		return ud().getCarOneNum();
	}

	public static void setAstonOfferState(int state) {
		ud().addCarOneNum(state);
	}

	public static int getJaguarOfferState() {
		return ud().getCarTwoNum();
	}

	public static void setJaguarOfferState(int state) {
		ud().addCarTwoNum(state);
	}

	/** Trial stages with car 4. */
	public static int getTrialCount() {
		return ud().getInt("userCar4", 0);
	}

	public static void addTrialLevels(int n) {
		// The count is read again after the write so that profile slot 4 gets the stored value. If
		// the count is 2, addTrialLevels(3) stores 5 and sets the profile's car-4 trial to 5.
		ud().putInt("userCar4", getTrialCount() + n);
		profile().setCarTrial(4, getTrialCount());
	}

	public static int getTokenCount() {
		return ud().getCandy();
	}

	public static void addTokens(int n) {
		ud().addCandy(n);
	}

	public static boolean hasFreePass() {
		return ud().isDayBhDateChanged();
	}

	public static int getTicketCount() {
		return ud().getBhgateNum();
	}

	public static void addTickets(int n) {
		ud().addBhgateNum(n);
	}

	public static int getRank() {
		return ud().getRankNum();
	}

	public static void addRank(int n) {
		ud().addRankNum(n);
	}

	public static int getRankStage() {
		return ud().getInitRank();
	}

	public static void setRankStage(int stage) {
		// The store only offers an add, so the difference is passed. If the stored stage is 3,
		// setRankStage(5) adds 2.
		ud().addInitRank(stage - ud().getInitRank());
	}

	public static int getLotteryMode() {
		return ud().getLotteryChargeValue();
	}

	public static void markFreeClaim() {
		ud().markLotteryType();
	}

	public static void markPaidClaim() {
		// Read, add one and write back; each call raises the count by exactly one.
		ud().setLotterySuccessTimes(ud().getLotterySuccessTimes() + 1);
	}

	/** Marks guide step idx done. */
	public static void markGuideDone(int idx) {
		setGuideFlag(idx, true);
	}

	public static void setGuideFlag(int idx, boolean value) {
		// idx must fit the profile's list of 19 flags (0 to 18), or List.set throws after the
		// store has already been written.
		ud().setGuideFlag(idx, value);
		profile().setGuideFlag(idx, value);
	}

	/** Whether the intro of game type 1 (time race) or 3 (crash race) is still due. */
	public static boolean isIntroDue(int gameType) {
		return ud().getTimeFlag(gameType);
	}

	public static void markIntroDone(int gameType) {
		ud().clearTimeFlag(gameType);
	}

	/** Item guide n (1 dash, 2 rocket, 3 lightning) done. */
	public static void onGuideFinished(int n) {
		ud().markDaojuFlag(n);
	}

	public static int getTeachState() {
		return ud().getTeachState();
	}

	public static int getTeachStep() {
		return ud().getInt("teachStep", 0);
	}

	public static void updateTeach() {
		ud().incrementTeachState();
	}

	public static void activateMonthCard() {
		ud().setYuekaDate();
	}

	public static boolean isFirstPurchase() {
		// True while isMorechargeAvailable is false.
		return !ud().isMorechargeAvailable();
	}

	public static void markPurchased() {
		ud().setMorecharge();
	}

	/** Task progress by goal type. */
	public static void recordEvent(int goalType, int n) {
		TaskManager.getInstance().record(goalType, n);
	}

	public void claimTaskReward(int taskId) {
		// claim returns null unless the task is at state 2, so a second claim of the same task
		// pays nothing. The task is saved as claimed before its rewards are paid.
		TaskEntry task = TaskManager.getInstance().claim(taskId);
		if (task == null) {
			return;
		}
		// Only reward types 3 (coins) and 4 (diamonds) are paid here; every other type is passed
		// over.
		for (RewardItem reward : task.getDefinition().getRewards()) {
			if (reward.getType() == 3) {
				addCoins(reward.getAmount());
			} else if (reward.getType() == 4) {
				addDiamonds(reward.getAmount());
			}
		}
	}

	public static void addDiamondBonus(int fen) {
		// fen is sent unchanged as part of the text command.
		Router.getInstance().post("charge " + fen);
	}

	public static void setStage(int stage) {
		Router.getInstance().post("offer stage " + stage);
	}

	public static void completeStage() {
		Router.getInstance().post("offer done");
	}

	public static boolean isPaying() {
		return Router.getInstance().isPaying();
	}

	public static void requestPayment() {
		Router.getInstance().post("pay request");
	}

	public static boolean isSimplePay() {
		return Router.getInstance().isSimplePay();
	}

	public static int getTierOne() {
		return Router.getInstance().getPayTier(1);
	}

	public static int getTierTwo() {
		return Router.getInstance().getPayTier(2);
	}

	public static void setPayStatus(int status) {
		Router.getInstance().post("pay status " + status);
	}

	public static void resetPayFlag(int flag) {
		Router.getInstance().post("pay reset " + flag);
	}

	public static boolean isSessionActive() {
		return Router.getInstance().isSessionActive();
	}

	public static void reset() {
		Router.getInstance().post("session reset");
	}

	/** The player's panel speed, actual top speed and acceleration from the last race start. */
	public static double getPanelSpeed() {
		return Router.getInstance().getPanelSpeed();
	}

	public static double getTopSpeed() {
		return Router.getInstance().getLocalSpeed();
	}

	public static double getAcceleration() {
		return Router.getInstance().getBoostSpeed();
	}

	/** The second post-race report, after the coins: the candies picked up become tokens. */
	public static void setRound(int round) {
		// The tokens are added locally before the round is reported to the Router.
		addTokens(round);
		Router.getInstance().post("round " + round);
	}

	/** Claims the pending post-race reward (box gift). */
	public static void claimReward(boolean claim) {
		Router.getInstance().post("claim " + claim);
	}

	public static boolean hasBoughtGift() {
		return ud().getBoolean("giftPeck", false);
	}

	public static void markGiftUsed() {
		ud().putBoolean("giftPeck", true);
	}

	public static void grantGiftBonus() {
		ud().initPeckDates();
	}

	public static void setPromoDismissed(boolean dismissed) {
		ud().markFirstHand(dismissed);
	}

	public static void logEvent(String key, String label, String value) {
		Router.getInstance().post("event " + key + " " + label + " " + value);
	}

	public static void redeemCode(String code) {
		Router.getInstance().redeem(code);
	}

	public static void uploadResult(int trackId, long time, int star, int gold, boolean isNew) {
		Router.getInstance().uploadPve(trackId, time, star, gold, isNew);
	}

	public static void submitPvpResult(int trackId, boolean first) {
		// The last argument separates the two modes: false here, true for a ranked result.
		Router.getInstance().uploadPvp(trackId, first, false);
	}

	public static void submitRankedResult(int trackId, boolean first) {
		Router.getInstance().uploadPvp(trackId, first, true);
	}
}
