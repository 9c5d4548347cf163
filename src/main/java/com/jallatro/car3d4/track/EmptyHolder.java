/*
 * Declares an empty public final class with no fields or methods.
 */
package com.jallatro.car3d4.track;

public final class EmptyHolder {
}
