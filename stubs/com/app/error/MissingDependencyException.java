// Stand-in for the game-server SDK's missing-callback error (the SDK is not available here).
package com.app.error;

public class MissingDependencyException extends Exception {
	public MissingDependencyException(Class type) {
		super(type.getName());
	}
}
