/*
 * Attaching this fragment starts the request through PermissionUtil. The system's answer arrives
 * in onRequestPermissionsResult, which reduces it to one flag, broadcasts it on PermissionBus,
 * removes the fragment and resets PermissionUtil, in that order.
 */
package com.ym.sdk.permission;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 无界面的fragment，代为请求权限并接收结果
 */
public class PermissionFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PermissionUtil.realRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts true, so an empty grantResults reports granted; Android gives empty arrays when
        // the request is interrupted.
        boolean granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        PermissionBus.getInstance().sendRequestResult(requestCode, permissions, granted);
        // commitAllowingStateLoss lets the removal proceed even after the activity has saved its
        // state, where commit would throw.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        PermissionUtil.resetPermissionUtil();
    }
}
