/*
 * Singleton that joins a type and three values with spaces after a "msg" prefix and passes the
 * line to Router. For example, postMsg("win", "3", "2", "1") posts "msg win 3 2 1", and a null
 * argument is written as the text null.
 */
package com.jallatro.client;

import com.app.bridge.route.Router;

/**
 * Sends event messages (type and up to three values) to the game server.
 */
public final class MessageManager {
	private static final MessageManager instance = new MessageManager();

	public static MessageManager getInstance() {
		return instance;
	}

	public void postMsg(String type, String a, String b, String c) {
		Router.getInstance().post("msg " + type + " " + a + " " + b + " " + c);
	}
}
