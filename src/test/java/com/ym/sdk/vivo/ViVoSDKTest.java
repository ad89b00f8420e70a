/*
 * Tests ViVoSDK's start-up, login, real-name prompt, report and exit. They run against the
 * VivoUnionSDK stub, whose calls appear in the log, and a local ReportService that captures the
 * report body. Time moves by idling the main looper for a number of seconds, which runs work the
 * SDK posted with a delay. prefs is the SDK's own preference file: it is set before start to
 * choose a branch, or read afterwards to check what was stored.
 */
package com.ym.sdk.vivo;

import static com.ym.sdk.YMSDKTest.indexOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ym.sdk.YMSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import reportservice.ReportService;

@RunWith(RobolectricTestRunner.class)
public class ViVoSDKTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(ViVoSDK.VIVO_FILE_NAME, Context.MODE_PRIVATE);

    /** Starts the SDK through the core, then, for another ydk, starts ViVoSDK again under it. */
    private Activity start(String ydk) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YMSDK.getInstance().init(activity);
        // Clearing the log makes the checks see only the second start; for example, start("99")
        // then finds no initSdk line even though the first start may have logged one.
        if (ydk != null) {
            YMSDK.ydk = ydk;
            ShadowLog.clear();
            ViVoSDK.getInstance().init(activity);
        }
        return activity;
    }

    private static void after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void withoutAutoLoginNot99OnlyInitialises() {
        // commit writes synchronously, so the string "false" is in place before init reads it.
        prefs.edit().putString(ViVoSDK.VIVO_KEY, "false").commit();
        start(null);
        // Six seconds covers the one- and five-second steps seen in the auto-login test, so their
        // absence here is not merely early.
        after(6);
        assertTrue(indexOf("VivoUnionSDK: initSdk appId=vivo-app-id") >= 0);
        assertEquals(-1, indexOf("VivoUnionSDK: login"));
        assertEquals(-1, indexOf("VivoUnionSDK: fillRealNameInfo"));
    }

    @Test
    public void withoutAutoLogin99DoesNothing() {
        prefs.edit().putString(ViVoSDK.VIVO_KEY, "false").commit();
        // With "99" and no auto-login, the second start does not even initialise the union SDK.
        start("99");
        assertEquals(-1, indexOf("VivoUnionSDK: initSdk"));
    }

    @Test
    public void autoLoginInPortraitLogsInPromptsAndReports() throws Exception {
        Activity activity = start(null);
        ReportService reportService = new ReportService(YMSDK.getParams("VIVOReportUrl"));
        try {
            // The message carries the "vivoOaid" prefix, and the report checked below holds only
            // "oaid-1".
            YMSDK.getInstance().sendAppMessage("ViVoSDK", "vivoOaidoaid-1");
            // Time adds up in steps. At 0 s nothing has happened. At 1 s login has run. At 5 s in
            // total the real-name prompt has appeared and no register time is stored yet. At 30 s
            // in total the report of action 1 has been sent and the register time is stored.
            after(0);
            assertEquals(-1, indexOf("VivoUnionSDK: login"));
            after(1);
            assertTrue(indexOf("登录成功，userName: stand-in user") >= 0);
            after(4);
            assertTrue(indexOf("VivoUnionSDK: fillRealNameInfo") >= 0);
            assertFalse(prefs.contains(ViVoSDK.VIVO_REGISTER_KEY));
            after(25);
            // The POST comes from a background thread, so poll waits up to ten seconds for it. A
            // timeout yields null and the test fails at this line.
            JSONObject report = new JSONObject(reportService.received.poll(10, TimeUnit.SECONDS));
            assertEquals(1, report.getInt("action"));
            assertEquals("oaid-1", report.getString("oaid"));
            assertEquals("vivo-app-id", report.getString("appId"));
            assertEquals(activity.getPackageName(), report.getString("packageName"));
            assertTrue(prefs.contains(ViVoSDK.VIVO_REGISTER_KEY));
        } finally {
            // The server holds a port, and stopping it here frees that port even when an assertion
            // above fails.
            reportService.stop();
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeDoesNotLogIn() {
        // In landscape, the real-name prompt still appears but login is never called.
        start(null);
        after(6);
        assertTrue(indexOf("VivoUnionSDK: fillRealNameInfo") >= 0);
        assertEquals(-1, indexOf("VivoUnionSDK: login"));
    }

    @Test
    public void firstRegisterTimeIsKept() {
        // A stored register time of 123 is still 123 after a run past the 30-second report.
        prefs.edit().putLong(ViVoSDK.VIVO_REGISTER_KEY, 123L).commit();
        start(null);
        after(31);
        assertEquals(123L, prefs.getLong(ViVoSDK.VIVO_REGISTER_KEY, 0));
    }

    @Test
    public void exitShowsUnionDialogWhenInitialised() {
        // After a normal start, exit goes through the union SDK, whose stub shows its own dialog.
        start(null);
        YMSDK.getInstance().exit();
        assertTrue(indexOf("VivoUnionSDK: exit") >= 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void exitFor99ShowsPlainDialogThatCancelDismisses() {
        // For ydk "99", exit shows a plain confirm dialog instead. Its negative button dismisses
        // it, and the union SDK's exit is never called.
        start("99");
        YMSDK.getInstance().exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认要退出吗？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(-1, indexOf("VivoUnionSDK: exit"));
    }
}
