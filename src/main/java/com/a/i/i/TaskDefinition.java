/*
 * Parses one table row into a task's fixed data. The single reward is built from the reward type
 * and amount columns, with item id 0.
 */
package com.a.i.i;

import com.game.model.reward.RewardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of data/tasks.txt: id, category, goal type, target, reward type, reward amount,
 * description.
 */
public final class TaskDefinition {
	private final int id;
	private final int category;
	private final int goalType;
	private final int target;
	private final List<RewardItem> rewards = new ArrayList<RewardItem>();
	private final String description;

	public TaskDefinition(String[] row) {
		id = Integer.parseInt(row[0]);
		category = Integer.parseInt(row[1]);
		goalType = Integer.parseInt(row[2]);
		target = Integer.parseInt(row[3]);
		// The RewardItem gets row[4] as its type, 0 as its item id and row[5] as its amount.
		rewards.add(new RewardItem(Integer.parseInt(row[4]), 0, Integer.parseInt(row[5])));
		// Every field from the seventh on is joined back with single spaces, so a description that
		// was split into several fields is rebuilt. A row needs at least seven fields, and the
		// first six must be integers, or the constructor throws.
		StringBuilder text = new StringBuilder(row[6]);
		for (int i = 7; i < row.length; i++) {
			text.append(' ').append(row[i]);
		}
		description = text.toString();
	}

	public int getId() {
		return id;
	}

	public int getCategory() {
		return category;
	}

	public int getGoalType() {
		return goalType;
	}

	public int getTarget() {
		return target;
	}

	public List<RewardItem> getRewards() {
		return rewards;
	}

	public String getDescription() {
		return description;
	}
}
