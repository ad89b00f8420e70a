/*
 * Drives PermissionUtil under Robolectric. Permissions are granted up front through the shadow
 * application, and the request fragment is looked up by its "permission" tag. The system's
 * permission prompt is answered by feeding a result back for the activity's next
 * started-for-result intent. Listeners append "name code granted" strings to results, so each test
 * checks exactly which callbacks fired and with which code. reset runs after every test so that a
 * request left running in one test does not carry into the next.
 */
package com.ym.sdk.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity and
     * results list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    private IPermission listener(final String name) {
        // Records "name requestCode granted"; for example, listener("a") called with code 7 and
        // true adds "a 7 true".
        return (requestCode, permissions, granted) -> results.add(name + " " + requestCode + " " + granted);
    }

    private PermissionFragment fragment() {
        // Idles the main looper first so that any posted fragment transaction has run before the
        // lookup. Null means no fragment is attached.
        shadowOf(Looper.getMainLooper()).idle();
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag("permission");
    }

    @After
    public void reset() {
        PermissionUtil.resetPermissionUtil();
    }

    @Test
    public void grantedAtOnceTellsListenerWithItsCode() {
        // With every entry of PermissionUtil.permissions granted, the request answers at once: it
        // returns true, the listener is told synchronously and no fragment is left attached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.permissions);
        assertTrue(PermissionUtil.requestPermission(activity, 7, listener("a")));
        assertEquals(List.of("a 7 true"), results);
        assertNull(fragment());
    }

    /** Answers the fragment's request as the system does, and returns the permissions it asked for. */
    private String[] answer(int result) {
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's request surfaces as the activity's next start-for-result, and the names
        // it asked for are read from that intent.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every asked permission gets the same answer, so one call models all granted or all
        // denied, never a mix.
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, result);
        // receiveResult routes the answer back the way the system would. The idle after it lets
        // posted work, such as the fragment's removal, run before the caller checks anything.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    @Test
    public void fragmentAsksForMissingOnesAndResultReachesListener() {
        // Only READ_PHONE_STATE is granted, so the fragment asks for the other two.
        // requestPermission returns false while that answer is pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertFalse(PermissionUtil.requestPermission(activity, 5, listener("a")));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                answer(PackageManager.PERMISSION_GRANTED));
        assertEquals(List.of("a 5 true"), results);
        assertNull(fragment());
        // Once answered, no request is marked running, so the next request below starts a new
        // fragment.
        assertFalse(PermissionUtil.requesting);

        // In the second round, with denial, only "b" is told, and it is told false. "a" is not
        // called again for this result.
        PermissionUtil.requestPermission(activity, 6, listener("b"));
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("a 5 true", "b 6 false"), results);
    }

    @Test
    public void secondRequestWhileOneRunsOnlyGetsCurrentState() {
        // Nothing is granted here. The second call, made while the first request is running,
        // returns false, and its listener never hears the answer that later reaches "a".
        PermissionUtil.requestPermission(activity, 5, listener("a"));
        assertFalse(PermissionUtil.requestPermission(activity, 9, listener("b")));
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("a 5 true"), results);
    }

    @Test
    public void normalDialogOpensSettingsOrQuits() {
        // The positive button opens this app's page in Settings, addressed as
        // "package:com.ym.sdk", and finishes the activity.
        PermissionUtil.showNormalDialog(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ym.sdk", settings.getDataString());
        assertTrue(activity.isFinishing());

        // A second activity keeps the first one's finishing state and started intent out of these
        // checks. The negative button finishes it without starting anything.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtil.showNormalDialog(other);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
