/*
 * Holds one shared static purchase origin: mark stores it, getCurrent reads it back, and it stays
 * -1 until the first mark.
 */
package com.jallatro.ui;

/**
 * Which purchase origin the current 0.1-yuan pack (pay index 6) was bought from: 0 to 2 are stages,
 * bonusPurchase is the race bonus panel, -1 none.
 */
public final class StageProgress {
    public static int bonusPurchase = 3;
    static int current = -1;

    public static void mark(int origin) {
        current = origin;
    }

    public static int getCurrent() {
        return current;
    }
}
