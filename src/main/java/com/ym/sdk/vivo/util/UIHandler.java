/*
 * A shared Handler bound to the main looper. Runnables posted from any thread run on the UI thread
 * once their delay has passed, in order of due time.
 */
package com.ym.sdk.vivo.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时执行
 */
public class UIHandler {

    private static final UIHandler instance = new UIHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UIHandler getInstance() {
        return instance;
    }

    private UIHandler() {
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
