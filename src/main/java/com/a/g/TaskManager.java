/*
 * load builds one TaskEntry per table row and seeds it from the store keys "taskProgress<id>" and
 * "taskState<id>". record moves open tasks forward, and claim turns ready tasks into claimed ones.
 * Every change goes through save, so the entry in memory and the stored values match. Until load
 * runs the list is empty, and record and claim do nothing.
 */
package com.a.g;

import com.a.i.i.TaskDefinition;
import com.a.i.i.TaskEntry;
import com.a.user.cache.UserData;
import com.jallatro.data.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The task list from data/tasks.txt with each task's progress and state kept in "car4_user".
 */
public final class TaskManager {
	private static final TaskManager instance = new TaskManager();
	private final List<TaskEntry> tasks = new ArrayList<TaskEntry>();

	public static TaskManager getInstance() {
		return instance;
	}

	public void load() {
		// Cleared first so that loading again does not add every task a second time.
		tasks.clear();
		for (String[] row : TextProvider.readTable("data/tasks.txt")) {
			TaskDefinition definition = new TaskDefinition(row);
			tasks.add(new TaskEntry(definition, UserData.getInstance().getInt("taskProgress" + definition.getId(), 0),
					UserData.getInstance().getInt("taskState" + definition.getId(), 0)));
		}
	}

	public List getTasks() {
		return tasks;
	}

	/** Adds n to every open task of this goal type; a task that reaches its target is ready. */
	public void record(int goalType, int n) {
		for (TaskEntry task : tasks) {
			if (task.getState() == 0 && task.getDefinition().getGoalType() == goalType) {
				// Progress is capped at the target. With target 10, progress 8 and n 5, the task
				// is saved as 10/10 at state 2. Tasks at state 2 or 3 are skipped, so progress
				// past the target is never counted.
				int progress = Math.min(task.getProgress() + n, task.getDefinition().getTarget());
				save(task, progress, progress >= task.getDefinition().getTarget() ? 2 : 0);
			}
		}
	}

	/** Marks the task claimed and returns it, or null when it has no reward ready. */
	public TaskEntry claim(int taskId) {
		for (TaskEntry task : tasks) {
			if (task.getDefinition().getId() == taskId && task.getState() == 2) {
				save(task, task.getProgress(), 3);
				return task;
			}
		}
		return null;
	}

	private void save(TaskEntry task, int progress, int state) {
		// Memory is updated first, then both store keys, so later reads from either side agree.
		task.set(progress, state);
		UserData.getInstance().putInt("taskProgress" + task.getDefinition().getId(), progress);
		UserData.getInstance().putInt("taskState" + task.getDefinition().getId(), state);
	}
}
