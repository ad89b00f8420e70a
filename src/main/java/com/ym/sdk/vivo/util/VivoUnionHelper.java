/*
 * Static pass-throughs to VivoUnionSDK for initialisation and login, adding no checks or state of
 * their own.
 */
package com.ym.sdk.vivo.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * vivo联运SDK调用
 */
public class VivoUnionHelper {

    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.initSdk(context, appId, debug);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }
}
