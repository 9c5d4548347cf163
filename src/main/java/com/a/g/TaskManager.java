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
		tasks.clear();
		for (String[] row : TextProvider.readTable("data/tasks.txt")) {
			TaskDefinition d = new TaskDefinition(row);
			tasks.add(new TaskEntry(d, UserData.getInstance().getInt("taskProgress" + d.getId(), 0),
					UserData.getInstance().getInt("taskState" + d.getId(), 0)));
		}
	}

	public List getTasks() {
		return tasks;
	}

	/** Adds n to every open task of this goal type; a task that reaches its target is ready. */
	public void record(int goalType, int n) {
		for (TaskEntry t : tasks) {
			if (t.getState() == 0 && t.getDefinition().getGoalType() == goalType) {
				int p = Math.min(t.getProgress() + n, t.getDefinition().getTarget());
				save(t, p, p >= t.getDefinition().getTarget() ? 2 : 0);
			}
		}
	}

	/** Marks the task claimed and returns it, or null when it has no reward ready. */
	public TaskEntry claim(int taskId) {
		for (TaskEntry t : tasks) {
			if (t.getDefinition().getId() == taskId && t.getState() == 2) {
				save(t, t.getProgress(), 3);
				return t;
			}
		}
		return null;
	}

	private void save(TaskEntry t, int progress, int state) {
		t.set(progress, state);
		UserData.getInstance().putInt("taskProgress" + t.getDefinition().getId(), progress);
		UserData.getInstance().putInt("taskState" + t.getDefinition().getId(), state);
	}
}
