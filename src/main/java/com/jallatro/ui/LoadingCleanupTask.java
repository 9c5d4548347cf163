/*
 * Runnable whose only work is to request a JVM garbage collection.
 */
package com.jallatro.ui;

/**
 * Asks for a collection after the loading screen's bitmaps are recycled.
 */
final class LoadingCleanupTask implements Runnable {
    @Override
    public final void run() {
        System.gc();
    }
}
