package com.jallatro.car3d4.track;

import android.os.Handler;

/**
 * An empty Handler.
 */
final class EmptyHandler extends Handler {
}
