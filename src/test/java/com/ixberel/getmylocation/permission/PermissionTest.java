/*
 * Exercises the permission helpers. It checks that DemoActivity3 asks for location on start,
 * covers its rationale dialog, and tests PermissionRequest's builder. The builder requests only
 * permissions not yet granted and sorts each result into granted, denied, denied-forever and all
 * lists. Both listeners append a formatted line to heard, so each test asserts the calls made and
 * their order through the list's string form.
 */
package com.ixberel.getmylocation.permission;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.demo.DemoActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.*;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    /**
     * Receives the granted, denied, forever-denied and all lists, each printed as a list of
     * Permission names.
     */
    private final PermissionListener sorter = (g, d, f, a) -> heard.add(g + " " + d + " " + f + " " + a);
    /**
     * Receives whether all were granted and whether any was denied for good.
     */
    private final PermissionResultListener result = (all, forever) -> heard.add(all + " " + forever);

    @Test
    public void screenAsksForMissingLocationAndTakesTheAnswer() {
        DemoActivity3 activity = Robolectric.buildActivity(DemoActivity3.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(83, asked.requestCode);
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION}, asked.requestedPermissions);

        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // An all-granted result goes through both the activity's handler and handleResult, and the
        // sorter gets no call.
        activity.onRequestPermissionsResult(83, asked.requestedPermissions, new int[]{0, 0});
        PermissionRequest.handleResult(sorter, 83, asked.requestedPermissions, new int[]{0, 0});
        assertTrue(heard.isEmpty());
        assertTrue(activity.checkPermissions(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void rationaleDialogAsksOnlyOnPositive() {
        // With a rationale due for coarse location, the screen shows the permission_required
        // dialog before asking. Only the positive button goes on to request, and the loop tries
        // the negative button first.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true);
        for (int button : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            DemoActivity3 activity = Robolectric.buildActivity(DemoActivity3.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.permission_required),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertTrue(dialog.isShowing());
            assertNull(shadowOf(activity).getLastRequestedPermission());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(button == BUTTON_POSITIVE, shadowOf(activity).getLastRequestedPermission() != null);
        }
    }

    @Test
    public void requestAsksOnlyForMissingAndSortsTheAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // READ_CONTACTS is already granted, so the first request ends at once with "true false".
        // The second has a rationale whose decision is false, so it reports "false false" and asks
        // for nothing.
        shadowOf(app).grantPermissions(READ_CONTACTS);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true);
        PermissionRequest.create().requestCode(7).permissions(Permission.READ_CONTACTS).withResult(result).start(activity);
        PermissionRequest.create().requestCode(7).permissions(Permission.ACCESS_FINE_LOCATION).rationale(true)
                .withRationale(decision -> decision.decide(false)).withResult(result).start(activity);
        assertEquals("[true false, false false]", heard.toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        PermissionRequest.create().requestCode(7).permissions(Permission.READ_CONTACTS, Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION, Permission.SEND_SMS).withResult(result).start(activity);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, asked.requestCode);
        // The already granted READ_CONTACTS is left out of the system request.
        assertArrayEquals(new String[]{ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, SEND_SMS}, asked.requestedPermissions);
        heard.clear();
        // A result carrying a different request code is ignored.
        PermissionRequest.handleResult(sorter, 8, asked.requestedPermissions, new int[]{0, -1, -1});
        assertTrue(heard.isEmpty());
        // With results 0, -1, -1: coarse is granted. Fine is denied but its rationale is still
        // due, so it counts as plain denied. SEND_SMS is denied with no rationale, so it counts as
        // denied forever. The result listener then reports false, since not all were granted, and
        // true, since one was denied for good.
        PermissionRequest.handleResult(sorter, 7, asked.requestedPermissions, new int[]{0, -1, -1});
        assertEquals("[[ACCESS_COARSE_LOCATION] [ACCESS_FINE_LOCATION] [SEND_SMS] "
                + "[ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, SEND_SMS], false true]", heard.toString());
    }
}
