/*
 * Acts as the entry point of the SDK. init loads key/value parameters from the bundled asset, then
 * finds every IRegisterRouter through ServiceLoader and sorts them by level. For each router it
 * calls the named class's static getInstance and then init(Activity) by reflection, and keeps the
 * started object under the router's name. sendAppMessage and exit reach those objects only through
 * that map, by reflection, so before init they find nothing to call. The parameter table is static
 * and shared through getParams, while the map and the Activity belong to the single instance.
 */
package com.ym.sdk;

import android.app.Activity;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.ym.sdk.router.IRegisterRouter;
import com.ym.sdk.utils.LogUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * SDK核心：读取参数，按level顺序启动注册的SDK，并转发消息与退出
 */
public class YMSDK {

    private static final String TAG = "YMSDK";
    private static final String PARAMS_FILE = "ym_params.properties";
    private static YMSDK instance = new YMSDK();
    /**
     * This table is static, so a second init loads into the same table. Keys in the later file
     * overwrite earlier ones, keys absent from it stay, and a key never loaded gives null from
     * getParams.
     */
    private static final Properties params = new Properties();

    public static Context mainappref;
    /**
     * Copied from the "ydk" parameter during init. Because it is public and writable, any later
     * write replaces the value for every reader after it.
     */
    public static String ydk;

    private Activity context;
    // 已启动的SDK，按注册名
    private final Map<String, Object> sdks = new LinkedHashMap<>();

    public static YMSDK getInstance() {
        return instance;
    }

    private YMSDK() {
    }

    public static String getParams(String key) {
        return params.getProperty(key);
    }

    public Activity getContext() {
        return context;
    }

    public void init(Activity activity) {
        // LogUtil reads mainappref when its class loads, so it is set before any log.
        mainappref = activity.getApplicationContext();
        context = activity;
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // A missing or unreadable asset is only logged. init still goes on to start the routers,
        // using whatever the table already holds.
        try (InputStream in = activity.getAssets().open(PARAMS_FILE)) {
            params.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            LogUtil.e(TAG, "params not read: " + e);
        }
        ydk = getParams("ydk");

        List<IRegisterRouter> routers = new ArrayList<>();
        // Each router listed in the META-INF/services entries visible to this class's loader is
        // instantiated here, before any sorting.
        for (IRegisterRouter router : ServiceLoader.load(IRegisterRouter.class, YMSDK.class.getClassLoader())) {
            routers.add(router);
        }
        // Sorts by ascending level, and Collections.sort is stable, so equal levels keep
        // ServiceLoader's order. A null level throws here, outside the per-router try below, and
        // ends init before any SDK starts.
        Collections.sort(routers, new Comparator<IRegisterRouter>() {
            @Override
            public int compare(IRegisterRouter a, IRegisterRouter b) {
                return a.getLevel().compareTo(b.getLevel());
            }
        });
        for (IRegisterRouter router : routers) {
            // A class absent from the build is logged as skipped. Any other failure is logged and
            // the next router still starts: a missing public static getInstance, a missing
            // init(Activity), or an exception inside either. A failed SDK never enters the map, so
            // it gets no messages and no exit.
            try {
                Class<?> sdkClass = Class.forName(router.getSdkClass());
                Object sdk = sdkClass.getMethod("getInstance").invoke(null);
                sdkClass.getMethod("init", Activity.class).invoke(sdk, activity);
                // A duplicate name replaces the earlier object, but the entry keeps its first
                // position in iteration order, which exit follows.
                sdks.put(router.getName(), sdk);
                LogUtil.d(TAG, "started " + router.getName() + " (level " + router.getLevel() + ")");
            } catch (ClassNotFoundException e) {
                LogUtil.d(TAG, "skipped " + router.getName() + ": " + router.getSdkClass() + " is not in this build");
            } catch (Exception e) {
                LogUtil.e(TAG, "start of " + router.getName() + " failed: " + e);
            }
        }
    }

    /**
     * Finds the target by registered name and calls its public receiveMessage(String). An unknown
     * name, a missing method or a thrown exception is only logged, so the caller gets no sign of
     * failure.
     */
    public void sendAppMessage(String name, String msg) {
        Object sdk = sdks.get(name);
        if (sdk == null) {
            LogUtil.d(TAG, "no started SDK named " + name + " for message " + msg);
            return;
        }
        try {
            sdk.getClass().getMethod("receiveMessage", String.class).invoke(sdk, msg);
        } catch (Exception e) {
            LogUtil.e(TAG, "message to " + name + " failed: " + e);
        }
    }

    /**
     * Calls exit() on each started SDK in map order, which is start order and so ascending level.
     * A failure in one is logged and the rest are still called.
     */
    public void exit() {
        for (Object sdk : sdks.values()) {
            try {
                sdk.getClass().getMethod("exit").invoke(sdk);
            } catch (Exception e) {
                LogUtil.e(TAG, "exit of " + sdk.getClass().getName() + " failed: " + e);
            }
        }
    }

    /**
     * 统计事件；接收它的统计SDK不在此构建中，只记录日志
     */
    public void reportEvent(String type, String event, String label, String value) {
        LogUtil.d(TAG, "reportEvent " + type + " " + event + " " + label + " " + value);
    }
}
