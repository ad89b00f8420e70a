package com.ym.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ym.sdk.YMSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import reportservice.ReportService;

/**
 * Runs the example game under Robolectric, printing the SDK's log: start, permission request,
 * oaid, login after 1 s, real-name after 5 s, report after 30 s, then the exit dialog. The
 * dialog is left open: its confirm ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        // Sends the SDK's log lines to standard output so the run can be followed.
        ShadowLog.stream = System.out;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Made after setup() because getParams is empty until init has loaded the params. It
        // listens at VIVOReportUrl's port before the 30 s report is posted.
        ReportService reportService = new ReportService(YMSDK.getParams("VIVOReportUrl"));
        game.onOaid("example-oaid");
        // Advances the main looper 31 s, past the login, real-name and report delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // The report is posted from its own thread, so this waits up to 10 s for the body.
        reportService.received.poll(10, TimeUnit.SECONDS);
        Thread.sleep(500);
        reportService.stop();
        game.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("exit dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
    }
}
