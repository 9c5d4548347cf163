// Stand-in for the game-server SDK (no server here): one local hub that holds the callbacks Game
// registers and answers each request from what it is sent, without any network.
package com.app.bridge.route;

import com.app.bridge.ActionHandler;
import com.app.callback.config.ConfigListener;
import com.app.callback.list.ListCallback;
import com.app.callback.pve.RaceCallback;
import com.app.callback.result.ResultCallback;
import com.app.callback.signin.SignInCallback;
import com.app.error.MissingDependencyException;
import com.app.request.action.ActionRequest;
import com.game.model.reward.RewardItem;
import com.netgame.model.pve.BoxGift;
import com.netgame.model.pve.TrackFinishInfo;
import com.netgame.model.pvp.PvpFinishInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class Router {
	private static final Router instance = new Router();

	/** Config switches pushed after login (key 25 = 1 keeps the tutorial; 18 promo, 20 pay confirm). Tests may change them. */
	public final Map<Integer, Integer> config = new HashMap<Integer, Integer>();
	/** Valid redeem codes: code -> {description, reward list}, read from codes.txt beside this file. */
	public final Map<String, Object[]> codes = new HashMap<String, Object[]>();
	/** Everything sent to the server, one line per request (for tests and the start's log). */
	public final List<String> sent = new ArrayList<String>();

	private ActionHandler actionHandler;
	private ConfigListener configListener;
	private ListCallback listCallback;
	private RaceCallback raceCallback;
	private ResultCallback resultCallback;
	private SignInCallback signInCallback;
	private String account;
	private String roomInfo = "";
	private double localSpeed = 2.0;
	private double panelSpeed = 220.0;
	private double boostSpeed = 0.05;

	private Router() {
		config.put(25, 1);
		config.put(18, 1);
		config.put(20, 1);
		// One code a line: code;description;rewards as type:itemId:amount, comma-separated (RewardItem's types)
		Scanner in = new Scanner(Router.class.getResourceAsStream("codes.txt"), "UTF-8");
		while (in.hasNextLine()) {
			String[] fields = in.nextLine().split(";");
			List rewards = new ArrayList();
			for (String reward : fields[2].split(",")) {
				String[] parts = reward.split(":");
				rewards.add(new RewardItem(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
			}
			codes.put(fields[0], new Object[] { fields[1], rewards });
		}
	}

	public static Router getInstance() {
		return instance;
	}

	public ActionHandler getActionHandler() {
		return actionHandler;
	}

	public void setActionHandler(ActionHandler handler) {
		actionHandler = handler;
	}

	public void register(ConfigListener config, ListCallback list, RaceCallback race, ResultCallback result,
			SignInCallback signIn) {
		configListener = config;
		listCallback = list;
		raceCallback = race;
		resultCallback = result;
		signInCallback = signIn;
	}

	public double getLocalSpeed() {
		return localSpeed;
	}

	public double getPanelSpeed() {
		return panelSpeed;
	}

	public double getBoostSpeed() {
		return boostSpeed;
	}

	/** No server session, pay order, simple-pay layout or price tier here. */
	public boolean isSessionActive() {
		return false;
	}

	public boolean isPaying() {
		return false;
	}

	public boolean isSimplePay() {
		return false;
	}

	public int getPayTier(int n) {
		return 0;
	}

	public String getRoomInfo() {
		return roomInfo;
	}

	private void log(String line) {
		sent.add(line);
		System.out.println("[server] " + line);
	}

	public void login(String account, String password) {
		this.account = account;
		log("login " + account);
	}

	/** Config push and today's sign-in state, as the server sends them after login. */
	public void sync() {
		log("sync " + account);
		configListener.onConfigSync(new HashMap<Integer, Integer>(config), false, new ArrayList(), 0, false, false, 0,
				0, "", "", new ArrayList());
		signInCallback.onSignIn(0, "", 1);
	}

	/** The answer runs on a new thread: the message callback turns its thread into a looper. */
	public void redeem(final String code) {
		log("redeem " + code);
		Object[] entry = codes.get(code);
		final ActionRequest answer = entry == null
				? new ActionRequest(0, "兑换码无效", "", new ArrayList(), null)
				: new ActionRequest(1, "兑换成功", (String) entry[0], (List) entry[1], null);
		new Thread(new Runnable() {
			public void run() {
				try {
					actionHandler.handle(answer);
				} catch (MissingDependencyException e) {
					e.printStackTrace();
				}
			}
		}, "server-redeem").start();
	}

	/** PVE start: speeds for the player and each rival, a little faster on later tracks. */
	public void startRace(int trackId, int rivals) {
		log("race " + trackId + " " + rivals);
		roomInfo = "pve room " + trackId;
		double base = 1.8 + Math.min(Math.max(trackId, 0), 100) * 0.002;
		List<Double> speeds = new ArrayList<Double>();
		List<Double> boosts = new ArrayList<Double>();
		for (int i = 0; i < rivals; i++) {
			speeds.add(Double.valueOf(base - i * 0.03));
			boosts.add(Double.valueOf(0.04));
		}
		raceCallback.onRace(1, "", speeds, localSpeed, panelSpeed, 0, boosts, boostSpeed);
	}

	/** PVE settlement: mode 0, playerInfo holds one TrackFinishInfo (gold, gold, star, no box); a placing of 1 to 3 opens the next track. */
	public void uploadPve(int trackId, long time, int star, int gold, boolean isNew) {
		log("pve " + trackId + " " + time + " " + star + " " + gold + " " + isNew);
		List info = new ArrayList();
		info.add(new TrackFinishInfo(gold, gold, star, new BoxGift(-1)));
		resultCallback.onResult(info, "" + trackId, "" + (star <= 3 ? trackId + 1 : trackId), "" + trackId, 0);
	}

	/** PVP settlement: mode 1 (ranked 2), playerInfo holds one PvpFinishInfo. */
	public void uploadPvp(int trackId, boolean first, boolean ranked) {
		log((ranked ? "ranked " : "pvp ") + trackId + " " + first);
		List info = new ArrayList();
		info.add(new PvpFinishInfo(trackId, first));
		resultCallback.onResult(info, "" + trackId, "", "", ranked ? 2 : 1);
	}

	public void post(String line) {
		log(line);
	}
}
