// Stand-in for the game-server SDK's action answer (redeem-code result with its rewards).
package com.app.request.action;

import com.app.request.Request;

import java.util.List;

public class ActionRequest extends Request {
	private final int code;
	private final String message;
	private final String description;
	private final List items;
	private final Request request;

	public ActionRequest(int code, String message, String description, List items, Request request) {
		this.code = code;
		this.message = message;
		this.description = description;
		this.items = items;
		this.request = request;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getDescription() {
		return description;
	}

	public List getItems() {
		return items;
	}

	public Request getRequest() {
		return request;
	}
}
