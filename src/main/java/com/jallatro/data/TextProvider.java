/*
 * Reads the stage and race tables from the app's assets on first demand and caches them in two
 * lists. getStages and loadRaceInfos call read only while read is false. read clears both lists
 * before filling them, so a repeated call reloads instead of appending. getCurrent turns
 * GameState's chapter and stage indexes into a list index, ten stages per chapter.
 */
package com.jallatro.data;

import com.a.app.GameApp;
import com.game.model.stage.StageConfig;
import com.gamecore.model.race.RaceInfo;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.race.GameState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The static game tables under assets/data: the 100 stages and their race settings.
 */
public final class TextProvider {
	private static final TextProvider instance = new TextProvider();
	private boolean read;
	private final List<StageConfig> stages = new ArrayList<StageConfig>();
	private final List<RaceInfo> raceInfos = new ArrayList<RaceInfo>();

	public static TextProvider getInstance() {
		return instance;
	}

	/** The tables are read once the player is loaded. */
	public static boolean isAvailable() {
		return GameApp.getInstance().getProfile() != null;
	}

	/** Rows of whitespace-separated fields; blank lines and lines starting with # are skipped. */
	public static List<String[]> readTable(String name) {
		List<String[]> rows = new ArrayList<String[]>();
		// Needs MainActivity.context, so it only works after MainActivity.onCreate. A missing
		// asset or a read error is rethrown as an unchecked RuntimeException that names the table.
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(MainActivity.context.getAssets().open(name),
					"UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0 && !line.startsWith("#")) {
					// Trimming first keeps leading spaces from making an empty first field, and
					// runs of spaces or tabs count as one separator: "  3  5\t7" gives ["3", "5",
					// "7"].
					rows.add(line.split("\\s+"));
				}
			}
			in.close();
		} catch (IOException e) {
			throw new RuntimeException("missing table " + name, e);
		}
		return rows;
	}

	public boolean isRead() {
		return read;
	}

	public void read() {
		stages.clear();
		for (String[] row : readTable("data/stages.txt")) {
			stages.add(new StageConfig(row));
		}
		raceInfos.clear();
		for (String[] row : readTable("data/raceinfo.txt")) {
			raceInfos.add(new RaceInfo(row));
		}
		// Set only after both tables are parsed. If a row throws, read stays false and the next
		// getter starts again from cleared lists.
		read = true;
	}

	/** Stage n (1-based) is entry n - 1. */
	public List getStages() {
		if (!read) {
			read();
		}
		return stages;
	}

	public List loadRaceInfos() {
		if (!read) {
			read();
		}
		return raceInfos;
	}

	/** Brings the profile's derived values (level) up to date before they are shown. */
	public void refresh() {
		if (GameApp.getInstance().getProfile() != null) {
			GameApp.getInstance().getProfile().refresh();
		}
	}

	public StageConfig getCurrent() {
		// Chapter 2, stage 4 gives entry 24, which is stage 25 counted from 1. An index past the
		// table size throws IndexOutOfBoundsException.
		return (StageConfig) getStages().get(GameState.chapterIndex * 10 + GameState.stageIndex);
	}
}
