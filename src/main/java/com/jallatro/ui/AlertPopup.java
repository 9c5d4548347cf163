/*
 * Dialog subclass that only passes the context and theme resource on to Dialog and adds no
 * behaviour of its own.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain alert dialog shown over the race.
 */
public final class AlertPopup extends Dialog {
    public AlertPopup(Context context, int style) {
        super(context, style);
    }
}
