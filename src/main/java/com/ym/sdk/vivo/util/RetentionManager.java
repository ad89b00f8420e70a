/*
 * Stores the time of first registration, as epoch milliseconds under VIVO_REGISTER_KEY in the
 * ViVoSDK preference file. Later calls find the key and change nothing.
 */
package com.ym.sdk.vivo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ym.sdk.vivo.ViVoSDK;

/**
 * 保存首次注册时间
 */
public class RetentionManager {

    private static final RetentionManager instance = new RetentionManager();

    public static RetentionManager getInstance() {
        return instance;
    }

    private RetentionManager() {
    }

    public void saveRegisterTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ViVoSDK.VIVO_FILE_NAME, Context.MODE_PRIVATE);
        // 只保留第一次的时间
        if (!sp.contains(ViVoSDK.VIVO_REGISTER_KEY)) {
            // apply writes to disk in the background, but the value is visible at once to readers
            // of the same preferences.
            sp.edit().putLong(ViVoSDK.VIVO_REGISTER_KEY, System.currentTimeMillis()).apply();
        }
    }
}
