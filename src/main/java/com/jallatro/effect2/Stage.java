/*
 * Builds one textured billboard coin plane, then for each line of the layout file places a Chaser
 * at a track point and adds its model to RaceScene.world. Each frame, collectPickups marks the
 * coins the runner reached and returns their summed value. follow then moves the marked coins
 * toward the runner and hides them once they come closer than two units. CarModelManager.wayPoints
 * must be loaded before load runs, because every position comes from it.
 */
package com.jallatro.effect2;

import com.jallatro.race.RaceScene;
import com.jallatro.tools.FileUtils;
import com.jallatro.tools.TrackPoint;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Coins along the track. A layout file stage/<name>.txt holds one "segment lateral size" line per
 * coin (size 0 is a small coin worth 1, size 1 a big one worth 10). A coin caught within its range
 * flies to the car and is counted once.
 */
public final class Stage {
	private final RaceScene scene;
	private final ArrayList<Chaser> chasers = new ArrayList<>();

	public Stage(RaceScene scene) {
		this.scene = scene;
	}

	public final void load(String name) {
		// One template plane is textured and built before the loop and passed to every Chaser.
		Object3D coin = Primitives.getPlane(1, 1.0f);
		coin.setTexture("model_coin");
		coin.setBillboarding(true);
		coin.setTransparency(255);
		coin.build();
		try {
			InputStream in = FileUtils.open("stage/" + name + ".txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				// Lines with fewer than three fields are skipped. A non-numeric field throws
				// NumberFormatException, which the IOException catch does not stop.
				if (parts.length < 3) {
					continue;
				}
				// The modulo wraps segment numbers past the end of the track: with 200 points, 205
				// becomes 5. A negative number stays negative.
				int segmentIndex = Integer.parseInt(parts[0]) % CarModelManager.wayPoints.pointCount;
				float lateral = Float.parseFloat(parts[1]);
				int size = Integer.parseInt(parts[2]);
				TrackPoint segment = CarModelManager.wayPoints.get(segmentIndex);
				SimpleVector pos = segment.pointAt(0.0f, lateral);
				Chaser chaser = new Chaser(this, coin, 0.0f, 0.0f, size, 0, null);
				// Yaw is a quarter turn minus the segment angle plus a half turn, so a segment
				// angle of 0 gives 1.5π. The coin sits one unit below the track point on y.
				Chaser.place(chaser, (float) (Math.PI / 2 - segment.angle + Math.PI), pos.x, pos.y - 1.0f, pos.z);
				RaceScene.world.addObject(chaser.model);
				chasers.add(chaser);
			}
			reader.close();
		} catch (IOException e) {
			// After an I/O error, the coins read so far stay in the world and the rest are
			// missing.
			e.printStackTrace();
		}
	}

	public final int collectPickups(TrackRunner runner) {
		int bonus = 0;
		for (Chaser chaser : chasers) {
			// The attached check stops a coin from counting again on later frames once
			// Chaser.attach has marked it, and hidden coins never count.
			if (!chaser.attached && chaser.model.getVisibility() && chaser.isWithin(runner)) {
				Chaser.attach(chaser, true);
				// Values add up: a small coin and a big coin reached in the same frame return 11.
				bonus += chaser.value;
			}
		}
		return bonus;
	}

	public final void follow(float dt, TrackRunner runner) {
		for (Chaser chaser : chasers) {
			if (chaser.attached && chaser.model.getVisibility()) {
				chaser.follow(dt, runner);
				// Hiding the coin also ends its following, because both loops skip invisible
				// chasers.
				if (chaser.model.getTransformedCenter().distance(runner.getTransformedCenter()) < 2.0f) {
					chaser.model.setVisibility(false);
				}
			}
		}
	}
}
