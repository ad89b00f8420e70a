// Stand-in for the vivo union SDK, a sign-in service that can't be had here (stubs/): it logs each
// call and answers through the callbacks it is given.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";
    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.d(TAG, "initSdk appId=" + appId + " debug=" + debug);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        Log.d(TAG, "registerAccountCallback");
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        Log.d(TAG, "login");
        if (accountCallback != null) {
            accountCallback.onVivoAccountLogin("stand-in user", "stand-in open id", "stand-in token");
        }
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        Log.d(TAG, "fillRealNameInfo");
        callback.onRealNameStatus(0);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        Log.d(TAG, "exit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
