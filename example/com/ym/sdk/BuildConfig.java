package com.ym.sdk;

/**
 * The game's BuildConfig, under the package that PACKAGE_NAME names; LogUtil reads LOG_DEBUG.
 */
public final class BuildConfig {
    public static final boolean LOG_DEBUG = true;
}
