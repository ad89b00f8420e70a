/*
 * Sends one user action, with the device's oaid, on behalf of the given activity.
 */
package com.ym.sdk.vivo.presenter;

import android.app.Activity;

/**
 * 上报用户行为
 */
public interface ReportPresenter {

    void reportUserAction(Activity activity, String oaid, int action);
}
