/*
 * One straight track segment: it stores the start point and works out the segment's length,
 * heading, slope, unit direction and horizontal side vector from the end point. TrackPath creates
 * one for each pair of points and passes in the distance covered so far. pointAt then uses the
 * stored direction and side vectors to place things along and across the segment.
 */
package com.jallatro.tools;

import com.threed.jpct.SimpleVector;

public final class TrackPoint {
	public SimpleVector position;
	public float angle;
	public float pitch;
	public float slopeSin;
	public float forwardScale;
	public float length;
	public float endDistance;
	private float dirX;
	private float dirY;
	private float dirZ;
	private float sideX;
	private float sideZ;

	public TrackPoint(SimpleVector start, SimpleVector end, float startDistance) {
		this.position = new SimpleVector(start);
		float dx = end.x - start.x;
		float dy = end.y - start.y;
		float dz = end.z - start.z;
		// Horizontal length, ignoring height.
		float flat = (float) Math.sqrt(dx * dx + dz * dz);
		this.length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		this.endDistance = startDistance + this.length;
		// rotateY(pi / 2 - angle + pi), as the cars turn, points a model's +z along the segment.
		this.angle = (float) Math.atan2(-dz, -dx);
		// Sine of the slope with y negated, so a segment toward smaller y gives a positive value:
		// dy -3 over length 5 gives 0.6, and a pitch of about 0.64 rad.
		this.slopeSin = this.length > 0.0f ? -dy / this.length : 0.0f;
		this.pitch = (float) Math.asin(this.slopeSin);
		// Cosine of the slope: 4 flat over length 5 gives 0.8. A zero-length segment keeps 1 here
		// and leaves its direction vector at zero.
		this.forwardScale = this.length > 0.0f ? flat / this.length : 1.0f;
		if (this.length > 0.0f) {
			this.dirX = dx / this.length;
			this.dirY = dy / this.length;
			this.dirZ = dz / this.length;
		}
		if (flat > 0.0f) {
			// The side vector is the horizontal direction turned 90 degrees: a segment along +x
			// gives side (0, 0, 1).
			this.sideX = -dz / flat;
			this.sideZ = dx / flat;
		}
	}

	public final float lengthAt(float lateral, float halfWidth) {
		return this.length;
	}

	public final SimpleVector pointAt(float along, float lateral) {
		return new SimpleVector(this.position.x + this.dirX * along + this.sideX * lateral,
				this.position.y + this.dirY * along,
				this.position.z + this.dirZ * along + this.sideZ * lateral);
	}

	public final SimpleVector getOffsetPosition(float dx, float dy) {
		return new SimpleVector(this.position.x + dx, this.position.y + dy, this.position.z);
	}
}
