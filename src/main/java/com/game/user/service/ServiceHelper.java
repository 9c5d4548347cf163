/*
 * Singleton whose static update does nothing.
 */
package com.game.user.service;

public final class ServiceHelper {
	private static final ServiceHelper instance = new ServiceHelper();

	public static ServiceHelper getInstance() {
		return instance;
	}

	public static void update() {
	}
}
