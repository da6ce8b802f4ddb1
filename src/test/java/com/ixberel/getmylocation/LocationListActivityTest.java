/*
 * Drives the saved-locations screen under Robolectric. save inserts rows straight into the
 * database, start builds and shows the activity, and the other helpers read the RecyclerView
 * hosted in the fragment container. choose opens a row's popup menu and clicks an item in the
 * newest window held by the shadow window manager. Every step that posts work is followed by idle,
 * so the main looper has run that work before the asserts. The tests cover field binding, deletion
 * with confirmation, remark editing and its blank check, sharing, navigation with and without a
 * stored position, and the switch to the empty-state fragment.
 */
package com.ixberel.getmylocation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixberel.getmylocation.data.Details;
import com.ixberel.getmylocation.database.DatabaseHelper;
import com.ixberel.getmylocation.fragments.NoDataFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationListActivityTest {
    /**
     * Set by start, and read by every helper below, so start must run before any of them.
     */
    private LocationListActivity activity;

    /**
     * Writes one row through DatabaseHelper against the Robolectric application, so it must run
     * before start for the list to load it. The time is fixed so the time field can be asserted
     * exactly.
     */
    private static void save(String lat, String lng, String address, String remark) {
        Details d = new Details();
        d.setLat(lat);
        d.setLng(lng);
        d.setAddress(address);
        d.setTime("01/02/2024 10:00");
        d.setRemarks(remark);
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertLocation(d);
    }

    /**
     * Runs everything queued on the paused main looper; without it, posted adapter updates, dialog
     * results and fragment swaps would not yet be visible.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        // setup runs the activity through create, start, postCreate and resume. visible then
        // attaches the window, so view holders and popup windows exist.
        activity = Robolectric.buildActivity(LocationListActivity.class).setup().visible().get();
        idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * Casts the shown fragment's root view, so it is only valid while the list fragment is in
     * flContent, not after the switch to NoDataFragment.
     */
    private RecyclerView list() {
        return (RecyclerView) shown().getView();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so row must be
     * an attached position.
     */
    private String text(int row, int id) {
        return ((TextView) list().findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    // The support PopupMenu shows a window holding a ListView: 0 delete, 1 edit remark, 2 share, 3 navigate.
    private void choose(int row, int item) {
        list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_option).performClick();
        idle();
        // The popup is the most recently added window, so the last view in the list is searched
        // for its ListView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The item index serves as both position and id, and the clicked view may be null.
        findList(windows.get(windows.size() - 1)).performItemClick(null, item, item);
        idle();
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView)
            return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void listsDeletesAndEditsSavedLocations() {
        // Two rows; the first one inserted is expected at adapter position 0.
        save("12.97", "77.59", "MG Road, Bengaluru", "office");
        save("28.61", "77.20", "Janpath, New Delhi", "hotel");
        start();
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("12.97", text(0, R.id.tv_lat));
        assertEquals("77.59", text(0, R.id.tv_lng));
        assertEquals("MG Road, Bengaluru", text(0, R.id.tv_address));
        assertEquals("01/02/2024 10:00", text(0, R.id.tv_time));
        assertEquals("office", text(0, R.id.tv_remark));

        // Item 0 deletes only after the confirmation dialog's positive button is pressed.
        choose(0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once the first row is deleted, the second row moves up to position 0.
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("hotel", text(0, R.id.tv_remark));

        // Item 1 opens the edit dialog, prefilled with the current remark.
        choose(0, 1);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText remark = edit.findViewById(R.id.et_remarks);
        assertEquals("hotel", remark.getText().toString());
        remark.setText("home");
        edit.findViewById(R.id.tv_update).performClick();
        idle();
        assertEquals("home", text(0, R.id.tv_remark));
        // The edit must reach the database as well as the adapter: one row remains, and it holds
        // the new remark.
        List<Details> rows = new DatabaseHelper(activity).getAllLocations();
        assertEquals(1, rows.size());
        assertEquals("home", rows.get(0).getRemarks());
    }

    @Test
    public void rowMenuBranches() throws Exception {
        // The Device helper grants the manifest permissions before launch.
        Device.grantManifestPermissions();
        save("12.97", "77.59", "MG Road, Bengaluru", "office");
        start();
        choose(0, 1);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText remark = edit.findViewById(R.id.et_remarks);
        // A blank remark sets an error on the field and leaves the dialog open, so the test
        // dismisses it before the next menu item.
        remark.setText("");
        edit.findViewById(R.id.tv_update).performClick();
        assertEquals("Cannot be blank", remark.getError().toString());
        assertTrue(edit.isShowing());
        edit.dismiss();

        // Share starts a chooser that wraps an intent whose text is the row's address.
        choose(0, 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("MG Road, Bengaluru",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // With no lat and lng stored in myPreference, navigate only toasts and starts nothing.
        // Once they are stored, it opens a maps URL with the stored position as saddr and the
        // row's coordinates as daddr, for example 12.90,77.50 to 12.97,77.59.
        choose(0, 3);
        assertEquals("Current position not getting", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // commit rather than apply, so the values are written before the next click reads them.
        activity.getSharedPreferences("myPreference", 0).edit().putString("lat", "12.90").putString("lng", "77.50").commit();
        choose(0, 3);
        Intent maps = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?saddr=12.90,77.50&daddr=12.97,77.59", maps.getDataString());
        assertEquals("com.google.android.maps.MapsActivity", maps.getComponent().getClassName());

        // Deleting the only row replaces the list with NoDataFragment and leaves the table empty.
        choose(0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shown() instanceof NoDataFragment);
        assertTrue(new DatabaseHelper(activity).getAllLocations().isEmpty());
    }
}
