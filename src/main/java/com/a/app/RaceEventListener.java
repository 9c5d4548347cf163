/*
 * Handles a PVE race callback. It prints the room info, the ladder tag and the local and AI
 * speeds, then ticks the shared ticker and hands every argument unchanged to GameState.handleRace.
 */
package com.a.app;

import com.app.callback.pve.RaceCallback;
import com.jallatro.race.GameState;

import java.util.List;

//PVE赛车调用接口方法
final class RaceEventListener implements RaceCallback {
	final Game game;

	RaceEventListener(Game game) {
		this.game = game;
	}

	@Override
	public final void onRace(int serverRaceStatus,String msg, List aiSpeedList, double localSpeed,
			double localPanelSpeed, int ladderTag,List aiBoostSpeedList,double localBoostSpeed) {
		System.out.println("pve开始:"+Game.getInstance().getRoomInfo());
		System.out.println("pve开始--竞技力是否低于赛道竞技力1为true:"+ladderTag);
		System.out.println("---pve赛车手的实际速度----"+localSpeed);
		System.out.println("---pve赛车手的面板速度----"+localPanelSpeed);
		// Both lists are cast to List<Double>, so a non-Double element throws ClassCastException
		// here.
		for (Double aiSpeed : (List<Double>) aiSpeedList) {
			System.out.println("-----speed---"+aiSpeed);
		}
		System.out.println("----pve赛车手的加速度---"+localBoostSpeed);
		for (Double aiBoostSpeed : (List<Double>) aiBoostSpeedList) {
			System.out.println("-----ai加速度---"+aiBoostSpeed);
		}
		// Status 0 also prints msg to standard error, but the tick and handleRace still run.
		if(serverRaceStatus == 0){
			System.err.println(msg);
		}
		GameState.ticker.tick();
		GameState.handleRace(serverRaceStatus,msg, aiSpeedList,localSpeed,localPanelSpeed,
				ladderTag,aiBoostSpeedList,localBoostSpeed);
	}
}
