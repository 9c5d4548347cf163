/*
 * PrintStream whose nine println overloads that take an argument discard it; print, write and the
 * no-argument println still reach the wrapped stream.
 */
package com.jallatro.car3d4.track;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A PrintStream whose println calls write nothing.
 */
final class SilentPrintStream extends PrintStream {
    /**
     * Output that is not blocked by the overrides below goes to os.
     */
    SilentPrintStream(OutputStream os) {
        super(os);
    }

    @Override
    public final void println(char x) { }

    @Override
    public final void println(double x) { }

    @Override
    public final void println(float x) { }

    @Override
    public final void println(int x) { }

    @Override
    public final void println(long x) { }

    @Override
    public final void println(Object x) { }

    @Override
    public final void println(String x) { }

    @Override
    public final void println(boolean x) { }

    @Override
    public final void println(char[] x) { }
}
