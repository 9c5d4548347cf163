/*
 * Pairs a track node with the index that ItemEffect.collectItem returns when that node is
 * collected.
 */
package com.jallatro.effect;

import com.jallatro.effect2.TrackRunner;

public final class ChildEntry {

	int index;

	TrackRunner node;

}
