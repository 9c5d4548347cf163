/*
 * Empty class whose instance only selects Chaser's package-level constructor overload.
 */
package com.jallatro.effect2;

final class ConstructorMarker {
	
}
