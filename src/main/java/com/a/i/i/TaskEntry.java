/*
 * Pairs a fixed definition with the player's changing progress and state. TaskManager changes both
 * only through set, right before writing them to the store.
 */
package com.a.i.i;

/**
 * A task and the player's progress on it. State 0 in progress, 2 reward ready, 3 claimed.
 */
public final class TaskEntry {
	private final TaskDefinition definition;
	private int progress;
	private int state;

	public TaskEntry(TaskDefinition definition, int progress, int state) {
		this.definition = definition;
		this.progress = progress;
		this.state = state;
	}

	public TaskDefinition getDefinition() {
		return definition;
	}

	public int getProgress() {
		return progress;
	}

	public int getState() {
		return state;
	}

	public void set(int progress, int state) {
		this.progress = progress;
		this.state = state;
	}

	@Override
	public String toString() {
		// Gives, for example, "Task[7 3/10 state 0]" for task 7 at progress 3 of target 10.
		return "Task[" + definition.getId() + " " + progress + "/" + definition.getTarget() + " state " + state + "]";
	}
}
