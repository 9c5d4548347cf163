// Stand-in for the jPCT-AE 3D engine (not available here): no collision events are raised.
package com.threed.jpct;

/**
 * Declares none of jPCT's listener methods.
 */
public interface CollisionListener {
}
