/*
 * Posts Runnables to a main-looper Handler, either immediately or after a delay; cancel removes
 * pending posts of the same Runnable.
 */
package com.tools.component.httpclient;

import android.os.Handler;
import android.os.Looper;

class TimeUtil {
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    static void run(Runnable runnable) {
        sHandler.post(runnable);
    }

    static void runDelay(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    static void cancel(Runnable runnable) {
        sHandler.removeCallbacks(runnable);
    }
}
