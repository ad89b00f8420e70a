package com.ym.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.ym.sdk.YMSDK;
import com.ym.sdk.permission.IPermission;
import com.ym.sdk.permission.PermissionUtil;

/**
 * A game's Activity: starts the SDK, asks for the base permissions, hands the oaid and exits
 * through the SDK.
 */
public class GameActivity extends Activity {

    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init fills the SDK map; until it runs, sendAppMessage and exit reach no SDK.
        YMSDK.getInstance().init(this);
        PermissionUtil.requestPermission(this, PERMISSION_REQUEST, new IPermission() {
            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, boolean granted) {
                // On denial, shows the dialog that either opens the app's settings or quits.
                if (!granted) {
                    PermissionUtil.showNormalDialog(GameActivity.this);
                }
            }
        });
    }

    /**
     * The game's OAID provider answers here.
     */
    public void onOaid(String oaid) {
        // The message is the prefix followed by the oaid, e.g. "vivoOaidabc". It is dropped with a
        // log if no SDK started under "ViVoSDK".
        YMSDK.getInstance().sendAppMessage("ViVoSDK", "vivoOaid" + oaid);
    }

    @Override
    public void onBackPressed() {
        YMSDK.getInstance().exit();
    }
}
