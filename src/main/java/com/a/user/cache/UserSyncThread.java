/*
 * Writes a first-run Profile's values into UserData's store on a background thread and sets
 * isFirst to false, so the next loadUserModel takes the returning-user path. totalDiamond starts
 * out equal to the diamond balance.
 */
package com.a.user.cache;

import com.game.model.Profile;

final class UserSyncThread extends Thread {
	final UserData owner;
	final Profile user;

	UserSyncThread(UserData owner, Profile user) {
		this.owner = owner;
		this.user = user;
	}

	@Override
	public final void run() {
		this.owner.putString("nickname", this.user.getNickname());
		this.owner.putLong("gold", Long.valueOf(this.user.getGold()));
		this.owner.putInt("level", this.user.getLevel());
		this.owner.putInt("diamond", this.user.getDiamond());
		this.owner.putInt("totalDiamond", this.user.getDiamond());
		this.owner.putInt("experience", this.user.getExperience());
		this.owner.putInt("avatarImg", this.user.getAvatar());
		this.owner.putInt("strength", this.user.getStrength());
		this.owner.putBoolean("isFirst", false);
		this.owner.saveNewVersion();
		this.owner.putBoolean("giftPeck", false);
		this.owner.markReinforce();
	}
}
