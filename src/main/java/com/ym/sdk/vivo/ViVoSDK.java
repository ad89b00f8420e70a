/*
 * Connects the game to the union SDK: init reads the app parameters, decides whether to initialize
 * the SDK and log in, and schedules a delayed user-action report, while exit later picks between
 * the SDK's exit flow and a local confirmation dialog. Both choices rest on the ydk channel value
 * (99 or not) and on an auto-login flag stored in shared preferences that defaults to true. One
 * eagerly created instance holds the activity, the reporter, an oaid that receiveMessage may
 * supply before the report runs, and mInit, which tells exit whether the SDK was initialized.
 */
package com.ym.sdk.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.vivo.presenter.ReportPresenter;
import com.ym.sdk.vivo.presenter.ReportPresenterImpl;
import com.ym.sdk.vivo.util.RetentionManager;
import com.ym.sdk.vivo.util.UIHandler;
import com.ym.sdk.vivo.util.VivoUnionHelper;

public class ViVoSDK {

    private static ViVoSDK instance = new ViVoSDK();
    private static final String TAG = "vivo";
    private static final String FIRST_IN_TAG = "FIRST_IN_TAG";
    public static final String VIVO_REGISTER_KEY = "vivo_sdk_register";

    public static final String VIVO_KEY = "VIVOSDK_PR"; // 文件标识
    public static final String VIVO_FILE_NAME = "VIVOSDK_SharedPreferences"; // 文件名

    /**
     * Filled from YMSDK parameters in init and null before it runs.
     */
    public static String APP_KEY;
    public static String APP_ID;
    public static String CP_ID;
    /**
     * Replaced by YMSDK.ydk in init; the value 99 changes the init branches and always sends exit
     * to the local dialog.
     */
    public static String ydk = "0"; //默认非99

    public static ViVoSDK getInstance() {
        return instance;
    }

    private ViVoSDK() {
    }

    private Activity mMainActivity;
    private ReportPresenter reportPresenter;
    private boolean mInit = false;
    private String oaid;

    /**
     * Only a successful login is logged; cancel and logout are ignored.
     */
    private VivoAccountCallback mAcountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String userName, String openId, String authToken) {
            LogUtil.d(TAG, "登录成功，userName: " + userName);
        }

        @Override
        public void onVivoAccountLoginCancel() {
        }

        @Override
        public void onVivoAccountLogout(int requestCode) {
        }
    };

    public void init(Activity act) {
        mMainActivity = act;
        reportPresenter = new ReportPresenterImpl();
        APP_KEY = YMSDK.getParams("VIVOAppKey");
        APP_ID = YMSDK.getParams("VIVOAppID");
        CP_ID = YMSDK.getParams("VIVOAppCpID");
        ydk = YMSDK.ydk;
        Configuration conf = act.getResources().getConfiguration();
        boolean iSdk99 = "99".equals(ydk);
        boolean isLandscape= (Configuration.ORIENTATION_LANDSCAPE == conf.orientation);
        // Used only to set autoLogin below; outside a landscape launch on channel 99, autoLogin
        // stays true.
        boolean isLandscapeAll = (iSdk99 && isLandscape);
        boolean autoLogin = true;
        if(isLandscapeAll){
            autoLogin = isAutoLogin(YMSDK.mainappref);
        }
        // Three cases follow. Not 99 with auto-login off: initialize without logging in. 99 with
        // auto-login off: nothing is initialized and mInit stays false. Otherwise the stored flag
        // reads true: initialize, prompt for real-name info and log in.
        if(!iSdk99&&!isAutoLogin(YMSDK.mainappref)){
            VivoUnionHelper.initSdk(YMSDK.mainappref, APP_ID, false);
            VivoUnionSDK.registerAccountCallback(act, mAcountCallback);
            saveRegisterTime();
            mInit = true;
            LogUtil.d(TAG,"not 99, init but not login");
        }else if(iSdk99&&!isAutoLogin(YMSDK.mainappref)){
            LogUtil.d(TAG,"99, not init and login");
        } else {
            LogUtil.d(TAG,"else init and login");
            VivoUnionHelper.initSdk(YMSDK.mainappref, APP_ID, false);
            VivoUnionSDK.registerAccountCallback(act, mAcountCallback);
            saveRegisterTime();
            mInit = true;
            // This branch runs only when the stored flag reads true, so autoLogin is true here as
            // well and the real-name prompt is always scheduled, 5 seconds after init.
            if(autoLogin){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.fillRealNameInfo(mMainActivity, new FillRealNameCallback() {
                            @Override
                            public void onRealNameStatus(int i) {

                            }
                        });
                    }
                },5*1000);//延迟5秒弹出实名认证
            }
            // Login is triggered only in portrait, 1 second after init; a landscape launch gets
            // the real-name prompt but no login call from here.
            if ((Configuration.ORIENTATION_PORTRAIT == conf.orientation) && isAutoLogin(YMSDK.mainappref)) {
                //延迟1秒调用登录
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionHelper.login(act);
                    }
                }, 1 * 1000);
            }
        }
    }

    public void receiveMessage(String s) {
        LogUtil.d(TAG, "oaid = " + s);
        // Only messages that contain the marker set the oaid, with every copy of the marker
        // removed, e.g. vivoOaidABC becomes ABC; other messages leave it unchanged, and a null
        // message throws NullPointerException.
        if (s.contains("vivoOaid")) {
            oaid = s.replace("vivoOaid", "");
        }
    }

    private void saveRegisterTime(){
        // 30秒后上报
        UIHandler.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                // oaid is read when the task runs, so a value that receiveMessage delivers within
                // the 30 seconds is included; otherwise it may still be null.
                reportPresenter.reportUserAction(mMainActivity, oaid,1);
                // 保存注册时间
                RetentionManager.getInstance().saveRegisterTime(mMainActivity);
            }
        },30*1000);
    }

    /**
     * 读取保存的自动登录标记，未保存时默认自动登录
     */
    private boolean isAutoLogin(Context context) {
        // The flag is stored as text: a missing value means true, and any text other than true (in
        // any case) means false.
        String visitor = context.getSharedPreferences(VIVO_FILE_NAME, Context.MODE_PRIVATE).getString(VIVO_KEY, null);
        boolean autoLogin = true;
        if (visitor != null) {
            autoLogin = Boolean.parseBoolean(visitor);
        }
        LogUtil.d(TAG, "is auto login vivo sdk: " + autoLogin);
        return autoLogin;
    }

    public void exit(){

        // On channel 99, or when init never initialized the SDK, the SDK exit flow is not used and
        // the local dialog is shown instead.
        if("99".equals(ydk) || !mInit) {
            LogUtil.d(TAG,"vivo退出demo");
            ExitDemo();
        }else {
            LogUtil.d(TAG,"vivo联运退出");
            vivoExit();
        }
    }

    private  void vivoExit(){
        // Cancelling leaves the game running; confirming reports the exit, finishes the main
        // activity and ends the process.
        VivoUnionSDK.exit(mMainActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                LogUtil.d(TAG, "exit game");
                YMSDK.getInstance().reportEvent("AS", "EXIT", "退出按钮", Build.MODEL + "_" + Build.VERSION.RELEASE);
                mMainActivity.finish();
                System.exit(0);
            }
        });
    }



    private static void ExitDemo(){
        AlertDialog.Builder builder = new AlertDialog.Builder(YMSDK.getInstance().getContext());
        builder.setTitle("温馨提示");
        builder.setMessage("确认要退出吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                YMSDK.getInstance().reportEvent("AS", "EXIT", "退出按钮", Build.MODEL + "_" + Build.VERSION.RELEASE);
                // Unlike vivoExit, this path also sends exitGame to NBSDK before finishing the
                // activity and calling System.exit(0).
                YMSDK.getInstance().sendAppMessage("NBSDK", "exitGame");
                YMSDK.getInstance().getContext().finish();
                System.exit(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
