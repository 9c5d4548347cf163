// Stand-in for the jPCT-AE 3D engine (not available here): a line strip type; nothing draws it.
package com.threed.jpct;

public class Polyline {
}
