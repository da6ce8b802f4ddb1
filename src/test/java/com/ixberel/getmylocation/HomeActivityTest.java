/*
 * Robolectric tests for the home screen, run with Device as the Geocoder shadow so addresses come
 * from Device.giveAddress. Small helpers build the activity and idle the main looper so posted
 * work runs. Others click views, read texts and pop the next started intent. located() grants
 * permissions and supplies a fix and an address before the activity starts. The tests cover
 * showing the fix, the menu, refreshing, copying, sharing, opening maps, saving a row and the back
 * button across several uses.
 */
package com.ixberel.getmylocation;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberel.getmylocation.base.ExitActivity;
import com.ixberel.getmylocation.data.Details;
import com.ixberel.getmylocation.data.UsageTracker;
import com.ixberel.getmylocation.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class HomeActivityTest {
    private static final String ADDRESS = "5 Avenue Anatole France";
    private static final String RATE = "https://play.google.com/store/apps/details?id=com.ixberel.getmylocation";
    /**
     * Suffix expected after every copied or shared text: two newlines, the app name, a space, a
     * newline and the store page.
     */
    private static final String LINK = "\n\nGet My Location \n" + RATE;
    /**
     * Set by start(); each call replaces it with a newly built activity.
     */
    private HomeActivity home;

    private void start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling lets work posted during creation finish before the test reads any view.
        idle();
    }

    /**
     * The fix and address have to exist before the activity is created, because onCreate stores
     * the last known fix at that point.
     */
    private static void giveLocation() throws Exception {
        Device.grantManifestPermissions();
        Device.giveFix(48.8584, 2.2945);
        Device.giveAddress(ADDRESS, "Paris", "75007", "Ile-de-France", "France");
    }

    private void located() throws Exception {
        giveLocation();
        start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Removes and returns the oldest started intent not yet read, or null when none is left.
        return shadowOf(home).getNextStartedActivity();
    }

    private String startedClass() {
        return started().getComponent().getClassName();
    }

    private String chosenText() {
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real SEND intent as EXTRA_INTENT, and its EXTRA_TEXT is what the
        // user shares.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private void backExits() {
        // On a use that shows no dialog, back starts ExitActivity and finishes home.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), startedClass());
        assertTrue(home.isFinishing());
    }

    @Test
    public void showsStoredFixAndAddressOnceAfterRecreation() throws Exception {
        giveLocation();
        // recreate() rebuilds the activity, which checks that recreation shows the stored values
        // without adding a second fragment.
        home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        idle();
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        // All seven texts are joined with spaces, so one assertion covers the coordinates and
        // every address field.
        assertEquals("48.8584 2.2945 " + ADDRESS + " Paris 75007 Ile-de-France France",
                text(R.id.tv_lat) + " " + text(R.id.tv_lng) + " " + text(R.id.tv_address) + " "
                        + text(R.id.tv_city) + " " + text(R.id.tv_pin) + " " + text(R.id.tv_state)
                        + " " + text(R.id.tv_country));
    }

    @Test
    public void menuOpensSavedLocationsAndSettings() throws Exception {
        located();
        // The menu lives on the toolbar. performIdentifierAction returns true when an item is
        // handled, and each item starts its own screen.
        Menu menu = ((Toolbar) home.findViewCompat(R.id.action_bar)).getMenu();
        assertEquals("Saved locations", menu.findItem(R.id.menu_saved_locations).getTitle());
        assertTrue(menu.performIdentifierAction(R.id.menu_saved_locations, 0));
        assertEquals(LocationListActivity.class.getName(), startedClass());
        assertTrue(menu.performIdentifierAction(R.id.menu_settings, 0));
        assertEquals(SettingActivity.class.getName(), startedClass());
    }

    @Test
    public void getLocationRereadsFixElseRestartsElseNeedsPermission() throws Exception {
        located();
        SharedPreferences sp = home.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
        // Overwrites the stored fix so the check proves the click rereads the store rather than
        // reusing the values shown before.
        sp.edit().putString("lat", "51.5007").putString("lng", "-0.1246").commit();
        click(R.id.ll_get_location);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("51.5007 -0.1246", text(R.id.tv_lat) + " " + text(R.id.tv_lng));
        // After one second the progress dialog is closed, so it is dismissed by a timer of at most
        // a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isShowing());

        // With no stored fix, the click restarts HomeActivity and finishes the current one.
        sp.edit().clear().commit();
        click(R.id.ll_get_location);
        assertEquals(HomeActivity.class.getName(), startedClass());
        assertTrue(home.isFinishing());

        // With both location permissions revoked, the click only shows a toast.
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        click(R.id.ll_get_location);
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsShareTextOnClipboardOnceLocationShown() throws Exception {
        // Permissions are granted but no fix is given, so copying asks for a location first and
        // leaves the clipboard empty.
        Device.grantManifestPermissions();
        start();
        click(R.id.ll_copy_address);
        // The message is a Snackbar, found by its text view inside the window's decor view.
        TextView bar = home.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please get location first", bar.getText().toString());
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertFalse(clipboard.hasPrimaryClip());

        // located() builds a new home with a fix and an address, replacing the activity checked
        // above.
        located();
        click(R.id.ll_copy_address);
        assertEquals(ADDRESS + LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.ll_copy_lat_lng);
        // The coordinates are joined by a comma with no space after the "Lat,Lng: " label.
        assertEquals("Lat,Lng: 48.8584,2.2945" + LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareOpensChooserWithAddressOrMapsLink() throws Exception {
        located();
        click(R.id.ll_share_address);
        assertEquals(ADDRESS + LINK, chosenText());
        click(R.id.ll_share_lat_lng);
        // The coordinates fill both the q and ll parameters, with zoom 15.
        assertEquals("https://www.google.com/maps/?q=48.8584,2.2945&ll=48.8584,2.2945&z=15" + LINK, chosenText());
    }

    @Test
    public void openLocationStartsMapsOnlyWhenInstalled() throws Exception {
        located();
        click(R.id.ll_open_location);
        // The Maps package is not installed yet, so only a toast shows and no intent starts.
        assertEquals("Google map not installed", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Once a package with that name is installed, the same click starts its MapsActivity with
        // a loc: query labelled "(Location)".
        shadowOf(home.getPackageManager()).installPackage(maps);
        click(R.id.ll_open_location);
        Intent intent = started();
        assertEquals("com.google.android.maps.MapsActivity", intent.getComponent().getClassName());
        assertEquals("http://maps.google.com/maps?q=loc:48.8584,2.2945 (Location)", intent.getDataString());
    }

    @Test
    public void saveLocationNeedsRemarkThenStoresRow() throws Exception {
        located();
        click(R.id.ll_save_location);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText remark = dialog.findViewById(R.id.et_remarks);
        // Adding with an empty remark sets an error on the field and leaves the dialog open.
        dialog.findViewById(R.id.tv_add_remarks).performClick();
        assertEquals("Cannot be blank", remark.getError().toString());
        assertTrue(dialog.isShowing());

        remark.setText("Eiffel Tower");
        dialog.findViewById(R.id.tv_add_remarks).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The row is read back through DatabaseHelper, which proves it was really stored.
        List<Details> rows = new DatabaseHelper(home).getAllLocations();
        assertEquals(1, rows.size());
        Details row = rows.get(0);
        assertEquals("48.8584 2.2945 " + ADDRESS + " Eiffel Tower",
                row.getLat() + " " + row.getLng() + " " + row.getAddress() + " " + row.getRemarks());
        // The time is stored as two digits, two digits and a four-digit year separated by slashes,
        // followed by hours and minutes.
        assertTrue(row.getTime().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
    }

    @Test
    public void backExitsTwiceThenPromptsReviewOnThirdUseThenRecommends() throws Exception {
        Device.grantManifestPermissions();
        // The first two uses exit straight away with no dialog. The use count survives across the
        // separate activity instances.
        for (int use = 1; use <= 2; use++) {
            start();
            backExits();
        }
        assertNull(ShadowDialog.getLatestDialog());

        start();
        home.onBackPressed();
        idle();
        // On the third use, back shows the review prompt instead of exiting.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(home.isFinishing());
        assertEquals("Rate now", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW + " " + RATE, rate.getAction() + " " + rate.getDataString());
        // Accepting "Rate now" is recorded by UsageTracker, and a later back on this same use
        // exits normally.
        assertTrue(new UsageTracker(home).isAskReview());
        backExits();

        start();
        home.onBackPressed();
        // On the fourth use, back opens a chooser recommending the app instead of exiting; the
        // next back exits.
        assertEquals("Find and share your location with \n\n" + RATE, chosenText());
        assertFalse(home.isFinishing());
        backExits();
    }
}
