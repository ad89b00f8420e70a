/*
 * Wraps the Logger library so that nothing is logged unless a LOG_DEBUG flag in the app's
 * BuildConfig is true. The flag is read once by reflection when the class loads, and the tagged
 * calls add the name of the calling file to the tag.
 */
package com.ym.sdk.utils;

import com.orhanobut.logger.Logger;
import com.ym.sdk.R;
import com.ym.sdk.YMSDK;

import java.lang.reflect.Field;

public class LogUtil {

    /**
     * Read once at class load; since the field is public and not final, changing it later turns
     * every method here on or off.
     */
    public static boolean isDebug = (Boolean) getBuildConfigValue();

    private static Object getBuildConfigValue() {
        try {
            // The class name is the PACKAGE_NAME string resource plus .BuildConfig; a missing
            // class or field, or any other exception here, turns logging off.
            Class<?> aClass = Class.forName(YMSDK.mainappref.getString(R.string.PACKAGE_NAME) + ".BuildConfig");
            Field field = aClass.getField("LOG_DEBUG");
            return field.get(null);
        } catch (Exception e) {
            return false;
        }
    }

    private static String defaultTag() {
        // Frames whose class matches the frame at index 1 are skipped, and the first other frame
        // supplies the file name for the tag.
        final StackTraceElement TARGET_ELEMENT = Thread.currentThread().getStackTrace()[1];
        String tempTag = null;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 1; i < stackTrace.length; i++) {
            if (!stackTrace[i].getClassName().equals(TARGET_ELEMENT.getClassName())) {
                // The first non-LogUtil frame is the caller; the tag names its file.
                tempTag = stackTrace[i].getFileName();
                break;
            }
        }
        // If no other frame is found, or its file name is null, the tag falls back to the class
        // and method name of the index-1 frame.
        return tempTag == null ? TARGET_ELEMENT.getClassName() + "." + TARGET_ELEMENT.getMethodName() : tempTag;
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            // Both parts are joined with a dash, e.g. tag pay and file name Pay.java give
            // pay-Pay.java; adding an empty string turns a null message into the text null.
            Logger.t(tag + "-" + defaultTag()).e(msg + "");
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Logger.t(tag + "-" + defaultTag()).d(msg + "");
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Logger.t(tag + "-" + defaultTag()).i(msg + "");
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Logger.t(tag + "-" + defaultTag()).v(msg + "");
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Logger.t(tag + "-" + defaultTag()).w(msg + "");
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            // The untagged variants use Logger's default tag and skip the stack walk.
            Logger.e(msg + "");
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Logger.d(msg + "");
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Logger.i(msg + "");
        }
    }

    public static void v(String msg) {
        if (isDebug) {
            Logger.v(msg + "");
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Logger.w(msg + "");
        }
    }

    public static void json(String msg) {
        if (isDebug) {
            // json, xml and wtf pass the message on unchanged, without the null-to-text
            // conversion.
            Logger.json(msg);
        }
    }

    public static void xml(String msg) {
        if (isDebug) {
            Logger.xml(msg);
        }
    }

    public static void wtf(String msg) {
        if (isDebug) {
            Logger.wtf(msg);
        }
    }

}
