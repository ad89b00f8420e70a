/*
 * Checks runtime permissions and, when any are missing, starts one request at a time by adding a
 * PermissionFragment to the activity; results go out through PermissionBus listeners. All callers
 * share static state: the permissions still missing from the latest check, the request code of the
 * request in progress, and a requesting flag that blocks new requests. realRequestPermissions
 * reads the list filled by the last checkPermissions call, so a check must run before it. In this
 * class the flag is cleared only by resetPermissionUtil, which also drops every registered
 * listener.
 */
package com.ym.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 *权限工具包
 */
public class PermissionUtil {
    private static final String TAG="edlog_RequestPermission";

    private PermissionUtil() {
        //no instance
    }

    /**
     * Code passed to the system request; each request that adds a fragment overwrites it, and
     * resetPermissionUtil sets it back to 100.
     */
    private static int requestCode = 100;
    /**
     * Filled by checkPermissions and read by realRequestPermissions; every check clears it first,
     * so it holds only the result of the most recent check.
     */
    private static List<String> unAcquiredPermissions = new LinkedList<>();
    //权限请求是否正在进行
    static volatile boolean requesting = false;
    //基础权限列表
    static String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 检查权限
     * @param permissions 权限列表
     */
    static boolean checkPermissions(Activity ctx, String[] permissions) {
        //支持版本判断逻辑
        unAcquiredPermissions.clear();
        // Below API 23 permissions are granted at install time, so the loop is skipped, the list
        // stays empty and the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ctx.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // Example: for the base list with only storage denied, the list ends as
                    // [WRITE_EXTERNAL_STORAGE] and the method returns false.
                    unAcquiredPermissions.add(permission);
                }
            }

            if (unAcquiredPermissions.size() != 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * 新建一个fragment来请求权限
     */
    public static boolean requestPermission(Activity ctx, String[] permissions, int requestCode) {
        return requestPermission(ctx, permissions, requestCode, null);
    }

    /**
     * 请求权限,直接使用基础权限
     */
    public static boolean requestPermission(Activity ctx, int requestCode){
        return requestPermission(ctx, permissions, requestCode,null);
    }

    public static boolean requestPermission(Activity ctx, int requestCode, IPermission iPermission){
        return requestPermission(ctx, permissions, requestCode, iPermission);
    }

    /**
     * 请求权限
     *
     * @return 是否权限准备就绪
     */
    public static boolean requestPermission(Activity ctx, String[] permissions, int requestCode, IPermission iPermission) {
        //当前有权限请求正在进行时，不再接受新的请求
        if (requesting) {
            Log.d(TAG, "请不要同时多次请求权限");
            // While a request is running, the listener is not registered and no fragment is added;
            // the caller gets only the current grant status.
            return checkPermissions(ctx, permissions);
        }

        //注册回调函数
        if (null != iPermission) {
            // Registered before the check so that, when everything is already granted, this
            // listener receives the immediate result sent below.
            PermissionBus.getInstance().addRequestPermissionResultListener(iPermission);
        }

        Log.d(TAG, "checkPermissions:" + checkPermissions(ctx, permissions));

        if (!checkPermissions(ctx, permissions)) {
            // The volatile flag was read outside the lock, so it is checked again here; two
            // threads that both passed the first check cannot both add a fragment.
            synchronized (PermissionUtil.class) {
                //处理权限状态是否为正在请求的情况
                if (!requesting) {
                    requesting = true;
                    PermissionUtil.requestCode = requestCode;
                    // commitAllowingStateLoss lets the fragment be added even after the activity
                    // has saved its state, where commit would throw.
                    ctx.getFragmentManager().beginTransaction().add(new PermissionFragment(), "permission").commitAllowingStateLoss();
                    Log.d(TAG, "start Permission Fragment");
                }
            }
        } else {
            //如果权限已经准备就绪，那么直接发送消息
            PermissionBus.getInstance().sendRequestResult(requestCode, permissions, true);
        }
        // Returns false right after a request starts, because the permissions are still missing;
        // this last check also refreshes the list that realRequestPermissions will read.
        return checkPermissions(ctx, permissions);
    }


    /**
     * 实际请求权限的行为
     */
    static void realRequestPermissions(Fragment fragment) {
        if (!unAcquiredPermissions.isEmpty()) {
            // Asks only for the permissions still missing, under the code stored when the request
            // started.
            fragment.requestPermissions(unAcquiredPermissions.toArray(new String[unAcquiredPermissions.size()]), requestCode);
        } else {
            // When nothing is missing, the fragment's result handler is called directly with the
            // base permission list and three granted results, one per base entry.
            fragment.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * 重置PermissionUtil
     */
    public static void resetPermissionUtil() {
        Log.d(TAG, "reset PermissionUtil");
        // Drops every listener, including those from requests that were never answered, and
        // returns all static state to its first values so a new request can start.
        PermissionBus.getInstance().removeAllRequestPermissionResultListener();
        unAcquiredPermissions.clear();
        requesting = false;
        requestCode = 100;
    }

    /**
     * 显示权限未能获取时的对话框
     */
    public static void showNormalDialog(final Activity activity) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
        normalDialog.setTitle("权限不可用");
        normalDialog.setMessage("游戏需要权限运行，请授予。");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where the user can grant
                        // permissions, then finishes the activity; NEW_TASK makes the settings
                        // screen start in its own task.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
        normalDialog.setNegativeButton("退出游戏",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });
        // 显示
        normalDialog.show();
    }
}
