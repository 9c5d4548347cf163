/*
 * Builds a closed track from a text stream of whitespace-separated coordinates, turning each pair
 * of consecutive points into a TrackPoint segment with its running distance. Lines with fewer than
 * three fields are skipped, and a field that is not a number throws NumberFormatException. Callers
 * then read the pointCount segments by index through get and use totalLength as the lap length.
 */
package com.jallatro.tools;

import com.threed.jpct.SimpleVector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Closed track read from a way-point file with one "x y z" point per line. Segment i runs from
 * point i to point i + 1, and the last one back to point 0.
 */
public final class TrackPath {
	public int pointCount;
	public float totalLength;
	public float halfWidth;
	public float sideFactor;
	public SimpleVector startPoint;
	private final ArrayList<TrackPoint> segments = new ArrayList<>();

	public TrackPath(InputStream in, int width) {
		this.halfWidth = width / 2.0f;
		// For example, width 34 gives halfWidth 17 and sideFactor 1.
		this.sideFactor = width / 34.0f;
		ArrayList<SimpleVector> points = new ArrayList<>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length >= 3) {
					points.add(new SimpleVector(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]),
							Float.parseFloat(parts[2])));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < points.size(); i++) {
			// Each segment starts where the previous one ended, so endDistance accumulates:
			// segments 10 long end at 10, 20 and 30. The modulo closes the loop from the last
			// point back to the first.
			TrackPoint segment = new TrackPoint(points.get(i), points.get((i + 1) % points.size()), this.totalLength);
			this.totalLength = segment.endDistance;
			this.segments.add(segment);
		}
		this.pointCount = this.segments.size();
		// An empty stream leaves points empty, so this get throws.
		this.startPoint = new SimpleVector(points.get(0));
	}

	public final TrackPoint get(int index) {
		return this.segments.get(index);
	}
}
