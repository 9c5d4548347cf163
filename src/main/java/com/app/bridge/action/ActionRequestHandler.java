package com.app.bridge.action;

import com.a.app.GameApp;
import com.app.bridge.ActionHandler;
import com.app.bridge.route.Router;
import com.app.callback.exchange.MessageCallback;
import com.app.error.MissingDependencyException;
import com.app.model.Profile;
import com.app.model.reward.RewardItem;
import com.app.request.Request;
import com.app.request.action.ActionRequest;
import com.a.user.cache.Counter;
import com.a.user.cache.EffectSettings;
import com.a.user.cache.Stats;
import com.a.user.cache.UserData;

import java.util.List;

/**
 * Applies the rewards of an action request, then either routes a nested request or reports to the
 * message callback.
 */
public final class ActionRequestHandler extends ActionHandler {
    private static ActionRequestHandler instance = new ActionRequestHandler();
    private MessageCallback callback;

    public static ActionRequestHandler getInstance() {
        return instance;
    }

    public final void setCallback(MessageCallback callback) {
    	this.callback = callback;
    }

    @Override
	public final void handle(Request obj) throws MissingDependencyException {
    	ActionRequest request = (ActionRequest) obj;
    	// Checked before anything else, so even a code -1 request, which never reaches the
    	// callback, throws here.
    	if (callback == null) {
			throw new MissingDependencyException(MessageCallback.class);
		}
    	String message = request.getMessage();
    	int code = request.getCode();
    	// Rewards are applied only for code 1, item by item.
    	if (code == 1) {
    		Profile p = GameApp.getInstance().getProfile();
    		List<RewardItem> items = request.getItems();
	    	// A non-numeric value throws NumberFormatException part way through, and items already
	    	// applied stay applied.
	    	for (RewardItem c : items) {
				int t = c.getType();
				// Kind 3 uses the item id as the effect slot, kind 4 sets slots 2, 1 and 0 to one
				// value, and any other kind is its own slot.
				if (t == 9) {
					if (c.getKind() == 3) {
						EffectSettings.getInstance().setEffect(c.getId(),
								Integer.valueOf(c.getValue()).intValue());
					} else if (c.getKind() == 4) {
						EffectSettings.getInstance().setEffect(2,
								Integer.valueOf(c.getValue()).intValue());
						EffectSettings.getInstance().setEffect(1,
								Integer.valueOf(c.getValue()).intValue());
						EffectSettings.getInstance().setEffect(0,
								Integer.valueOf(c.getValue()).intValue());
					} else {

						EffectSettings.getInstance().setEffect(c.getKind(),
								Integer.valueOf(c.getValue()).intValue());
					}
				}
				if (t == 3) {
					// Gold and diamonds are added to both the profile and UserData.
					p.addGold(Integer.valueOf(c.getValue()).intValue());
					UserData.getInstance().addGold(Integer.valueOf(c.getValue()).intValue());
				}
				if (t == 4) {
					p.addDiamond(Integer.valueOf(c.getValue()).intValue());
					UserData.getInstance().addDiamond(Integer.valueOf(c.getValue()).intValue());
					Stats.getInstance().recordAction("2", c.getValue());
				}
				if (t == 5) {
					int count = Integer.valueOf(c.getValue());
					Counter.getInstance().addCounter(count);
				}
				if (t == 7) {
					UserData.getInstance().addStrengthCapped(Integer.valueOf(c.getValue()).intValue());
					// The profile copies UserData's total rather than adding, so it follows
					// whatever addStrengthCapped kept.
					p.setStrength(UserData.getInstance().getStrength());
				}
				if (t == 8) {
					UserData.getInstance().addLadderScore(Integer.valueOf(c.getValue()).intValue());
					p.setLadderScore(UserData.getInstance().getLadderScore());
				}
			}
    	}

    	// Code -1 forwards the nested request and skips the callback. Every other code, including
    	// 1 after its rewards, goes to the callback.
    	if (code == -1) {
			Router.getInstance().getActionHandler().handle(request.getRequest());
		} else {
			callback.onMessage(request.getCode(), message,request.getDescription());
		}
    }
}
