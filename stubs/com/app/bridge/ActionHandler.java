// Stand-in for the game-server SDK's request handler base (the SDK is not available here).
package com.app.bridge;

import com.app.error.MissingDependencyException;
import com.app.request.Request;

public abstract class ActionHandler {
	public abstract void handle(Request request) throws MissingDependencyException;
}
