/*
 * Receives the outcome of a permission request: the caller's request code, the permissions
 * involved and one flag for all of them.
 */
package com.ym.sdk.permission;

/**
 * 权限请求结果回调
 */
public interface IPermission {

    void onRequestPermissionResult(int requestCode, String[] permissions, boolean granted);
}
