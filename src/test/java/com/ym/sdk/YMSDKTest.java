/*
 * Robolectric tests of the core. Each test runs init on a fresh Activity, then searches the
 * captured log for start order, message routing and LogUtil's tagging. logs and indexOf are public
 * static so that other test classes read the log the same way.
 */
package com.ym.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ym.sdk.utils.LogUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YMSDKTest {

    @Before
    public void start() {
        YMSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** Logged lines, each as "tag: message". */
    public static List<String> logs() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            lines.add(item.tag + ": " + item.msg);
        }
        return lines;
    }

    /**
     * Returns the position of the first logged line containing text, or -1 if there is none.
     * Comparing these positions is how the tests check order.
     */
    public static int indexOf(String text) {
        List<String> lines = logs();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void startsRegisteredSdksInLevelOrderAndSkipsAbsentOnes() {
        int vivo = indexOf("started ViVoSDK (level 1)");
        int xm = indexOf("skipped XMSDK: com.ym.sdk.xmpay.XMSDK is not in this build");
        int allot = indexOf("skipped Allot");
        // For the chain to pass, ViVoSDK's start must be logged, then XMSDK's skip, then Allot's
        // skip. A -1 for either skip fails, because each index must exceed the one before it.
        assertTrue(logs().toString(), vivo >= 0 && vivo < xm && xm < allot);
        assertTrue(indexOf("skipped SmallProgramSDK") < allot);
    }

    @Test
    public void routesMessagesByRegisteredName() {
        YMSDK.getInstance().sendAppMessage("ViVoSDK", "vivoOaidabc");
        // NBSDK has no started entry, so this call only logs and returns.
        YMSDK.getInstance().sendAppMessage("NBSDK", "exitGame");
        assertTrue(indexOf("oaid = vivoOaidabc") >= 0);
        assertTrue(indexOf("no started SDK named NBSDK") >= 0);
    }

    @Test
    public void logUtilReadsGameFlagAndTagsCallerFileFromAnyThread() throws Exception {
        assertTrue(LogUtil.isDebug);
        // A plain Java thread has no Looper. The expected line joins the logger's tag, the given
        // tag and the calling file's name, e.g. "PRETTY_LOGGER-bg-YMSDKTest.java".
        Thread thread = new Thread(() -> LogUtil.d("bg", "from a plain thread"));
        thread.start();
        thread.join();
        assertTrue(logs().toString(), indexOf("PRETTY_LOGGER-bg-YMSDKTest.java: │ from a plain thread") >= 0);
    }
}
