/*
 * Callback contract for effects: start with an index, stop, and report completion.
 */
package com.jallatro.effect2;

public interface EventListenerHolder {

	void start(int index);

	void stop();

	void onFinished();
}
