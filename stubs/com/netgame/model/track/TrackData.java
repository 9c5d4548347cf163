// Stand-in for the game-server SDK's matchmaking model: the PVP rival and its track.
package com.netgame.model.track;

public class TrackData {
	private final int id;
	private final int carId;
	private final int rating;
	private final double power;
	private final double maxSpeed;
	private final double accel;
	private final int rivalCount;

	public TrackData(int id, int carId, int rating, double power, double maxSpeed, double accel, int rivalCount) {
		this.id = id;
		this.carId = carId;
		this.rating = rating;
		this.power = power;
		this.maxSpeed = maxSpeed;
		this.accel = accel;
		this.rivalCount = rivalCount;
	}

	public int getId() {
		return id;
	}

	public int getCarId() {
		return carId;
	}

	public int getRating() {
		return rating;
	}

	public double getPower() {
		return power;
	}

	public double getMaxSpeed() {
		return maxSpeed;
	}

	public double getAccel() {
		return accel;
	}

	public int getRivalCount() {
		return rivalCount;
	}
}
