/*
 * Immutable holder of one car id; only code in this package can create one.
 */
package com.game.model;

public final class CarConfig {
	private final int carId;

	CarConfig(int carId) {
		this.carId = carId;
	}

	public int getCarId() {
		return carId;
	}
}
