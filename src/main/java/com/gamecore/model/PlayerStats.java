/*
 * Returns the player's ladder score from the shared UserData singleton as the rating.
 */
package com.gamecore.model;

import com.a.user.cache.UserData;

public final class PlayerStats {
	/** The player's rating, compared with the rival's: the ladder score. */
	public static int getRating() {
		return UserData.getInstance().getLadderScore();
	}
}
