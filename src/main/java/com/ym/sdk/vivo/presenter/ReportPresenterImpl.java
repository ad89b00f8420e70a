/*
 * Each call starts a new thread and returns at once, with no result for the caller. The thread
 * builds a JSON body of action, oaid, app id and package name, POSTs it to the VIVOReportUrl
 * parameter, and logs either the response status or the failure.
 */
package com.ym.sdk.vivo.presenter;

import android.app.Activity;

import com.ym.sdk.YMSDK;
import com.ym.sdk.utils.LogUtil;
import com.ym.sdk.vivo.ViVoSDK;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在子线程把用户行为以JSON发到参数中的上报地址
 */
public class ReportPresenterImpl implements ReportPresenter {

    private static final String TAG = "vivo";

    @Override
    public void reportUserAction(final Activity activity, final String oaid, final int action) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    // The action goes in as a number. If oaid is null, org.json's put removes the
                    // key instead of storing null, so the body has no "oaid" field.
                    body.put("action", action);
                    body.put("oaid", oaid);
                    body.put("appId", ViVoSDK.APP_ID);
                    body.put("packageName", activity.getPackageName());
                    // The address is read on every send. If the parameter is missing, the URL
                    // constructor throws and the report is only logged as failed.
                    HttpURLConnection conn = (HttpURLConnection) new URL(YMSDK.getParams("VIVOReportUrl")).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    // getResponseCode blocks this background thread until the server answers, so
                    // the status is logged only after the POST has completed.
                    LogUtil.d(TAG, "report " + action + " status: " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    LogUtil.e(TAG, "report failed: " + e);
                }
            }
        }).start();
    }
}
