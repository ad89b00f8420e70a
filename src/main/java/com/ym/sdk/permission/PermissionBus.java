/*
 * A single process-wide list of permission callbacks. sendRequestResult hands each result to every
 * listener in the order they were added. Listeners stay registered until
 * removeAllRequestPermissionResultListener clears the list.
 */
package com.ym.sdk.permission;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把权限请求结果发给已注册的回调
 */
public class PermissionBus {

    private static final PermissionBus instance = new PermissionBus();
    /**
     * Copy-on-write, so a listener that adds or clears listeners during sendRequestResult does not
     * break the loop. That loop finishes over the list as it stood when it began.
     */
    private final List<IPermission> listeners = new CopyOnWriteArrayList<>();

    public static PermissionBus getInstance() {
        return instance;
    }

    private PermissionBus() {
    }

    public void addRequestPermissionResultListener(IPermission iPermission) {
        listeners.add(iPermission);
    }

    public void removeAllRequestPermissionResultListener() {
        listeners.clear();
    }

    public void sendRequestResult(int requestCode, String[] permissions, boolean granted) {
        for (IPermission listener : listeners) {
            listener.onRequestPermissionResult(requestCode, permissions, granted);
        }
    }
}
