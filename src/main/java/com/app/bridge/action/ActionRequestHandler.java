/*
 * Handles an ActionRequest through a shared singleton. Code 1 first applies each reward item to
 * the game, the profile and UserData. Code -1 passes the wrapped request on to the router's action
 * handler. Every other code, including 1, reports code, message and description to the registered
 * MessageCallback. setCallback must have been called before handle, even for code -1.
 */
package com.app.bridge.action;

import com.a.app.GameApp;
import com.app.bridge.ActionHandler;
import com.app.bridge.route.Router;
import com.app.callback.exchange.MessageCallback;
import com.app.error.MissingDependencyException;
import com.game.model.Profile;
import com.game.model.reward.RewardItem;
import com.app.request.Request;
import com.app.request.action.ActionRequest;
import com.a.app.Game;
import com.a.user.cache.Stats;
import com.a.user.cache.UserData;

import java.util.List;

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
    	// The check comes first, so a missing callback throws before any reward is applied.
    	if (callback == null) {
			throw new MissingDependencyException(MessageCallback.class);
		}
    	String message = request.getMessage();
    	int code = request.getCode();
    	if (code == 1) {
    		Profile profile = GameApp.getInstance().getProfile();
    		List<RewardItem> items = request.getItems();
	    	// Each reward is checked against every type below; a type with no matching branch is
	    	// skipped.
	    	for (RewardItem reward : items) {
				int type = reward.getType();
				// Item id 3 uses the reward id as the item, 4 adds the amount to items 2, 1 and 0,
				// and any other id is the item itself.
				if (type == 9) {
					if (reward.getItemId() == 3) {
						Game.addItem(reward.getId(),
								reward.getAmount());
					} else if (reward.getItemId() == 4) {
						Game.addItem(2,
								reward.getAmount());
						Game.addItem(1,
								reward.getAmount());
						Game.addItem(0,
								reward.getAmount());
					} else {

						Game.addItem(reward.getItemId(),
								reward.getAmount());
					}
				}
				if (type == 3) {
					profile.addGold(reward.getAmount());
					UserData.getInstance().addGold(reward.getAmount());
				}
				if (type == 4) {
					profile.addDiamond(reward.getAmount());
					UserData.getInstance().addDiamond(reward.getAmount());
					Stats.getInstance().logEvent("2", reward.getAmount());
				}
				if (type == 5) {
					Game.unlockCar(reward.getAmount());
				}
				if (type == 7) {
					// Strength goes through UserData's capped add, and the profile then copies the
					// resulting total instead of adding the amount itself.
					UserData.getInstance().addStrengthCapped(reward.getAmount());
					profile.setStrength(UserData.getInstance().getStrength());
				}
				if (type == 8) {
					// The ladder score follows the same pattern: UserData adds the amount and the
					// profile takes UserData's total.
					UserData.getInstance().addLadderScore(reward.getAmount());
					profile.setLadderScore(UserData.getInstance().getLadderScore());
				}
			}
    	}

    	if (code == -1) {
			Router.getInstance().getActionHandler().handle(request.getRequest());
		} else {
			// For code 1 this runs only after all rewards are applied, so the callback sees the
			// updated state.
			callback.onMessage(request.getCode(), message,request.getDescription());
		}
    }
}
