// Stand-in for the jPCT-AE 3D engine (not available here): texture/mesh virtualization does nothing.
package com.threed.jpct;

public class Virtualizer {
}
