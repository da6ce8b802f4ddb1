/*
 * Covers the periodic-location feature under Robolectric with the Device shadow installed: the
 * home screen's periodic toggle, the SMS alarm receiver, the settings screen's contact sync and
 * frequency, the contact list's selection toggle, and the sync receiver's log line. State passes
 * between screens in two places. One is the myPreference SharedPreferences: selected contacts as
 * Gson JSON under array_list, plus setting_obj, lat, lng and send_loc. The other is
 * DatabaseHelper's contacts table. So each test seeds these first, then drives the UI and reads
 * them back. idle runs the paused main looper so that dialogs, receivers and async callbacks have
 * finished before the asserts.
 */
package com.ixberel.getmylocation;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.google.gson.Gson;
import com.ixberel.getmylocation.data.Contact;
import com.ixberel.getmylocation.database.DatabaseHelper;
import com.ixberel.getmylocation.fcmservice.SmsAlarmReceiver;
import com.ixberel.getmylocation.fcmservice.SyncContactReceiver;
import com.ixberel.getmylocation.util.ContactUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class SettingsContactsTest {
    /**
     * Robolectric gives each test a fresh application, so the preferences and the database start
     * empty every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // The phone's contacts: Ann, Bob, and Cid without a number.
    public static class Phonebook extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * A query on the contacts URI lists three contacts. Any other query is treated as a phone
         * lookup whose first selection argument is the contact id.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
                c.addRow(new Object[]{1, "Ann", 1});
                c.addRow(new Object[]{2, "Bob", 1});
                c.addRow(new Object[]{3, "Cid", 0});
                return c;
            }
            // Numbers per id: two for id 1, two for id 2 (a short one and one with dashes), and
            // one for any other id. Id 3 reports HAS_PHONE_NUMBER 0, but a lookup for it would
            // still get a number.
            MatrixCursor c = new MatrixCursor(new String[]{Phone.NUMBER});
            for (String n : args[0].equals("1") ? new String[]{"+91 98765-43210", "*123#98765"}
                    : args[0].equals("2") ? new String[]{"12345", "0801-234-5678"} : new String[]{"9988776655"})
                c.addRow(new Object[]{n});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Contact contact(String tag, String name, String phone, boolean selected) {
        Contact c = new Contact();
        c.setTag(tag);
        c.setName(name);
        c.setPhone(phone);
        c.setSelected(selected);
        return c;
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
    }

    /**
     * Writes the given contacts to array_list in myPreference as a Gson JSON array. commit makes
     * them readable at once.
     */
    private void select(Contact... contacts) {
        prefs().edit().putString("array_list", new Gson().toJson(Arrays.asList(contacts))).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses the newest alert's positive button, then runs the looper so the effects of its click
     * handler land.
     */
    private static void okay() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Flattens the contacts table into "tag name phone selected;" per row, in table order, so a
     * whole table compares as one string.
     */
    private String rows() {
        String s = "";
        for (Contact c : new DatabaseHelper(app).getAllContacts())
            s += c.getTag() + " " + c.getName() + " " + c.getPhone() + " " + c.isSelected() + ";";
        return s;
    }

    @Test
    public void periodicUpdateFromHome() throws Exception {
        // The Device helpers are called for permissions, a fix and an address before HomeActivity
        // is built.
        Device.grantManifestPermissions();
        Device.giveFix(12.97, 77.59);
        Device.giveAddress("MG Road", "Bengaluru", "560001", "Karnataka", "India");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        View periodic = home.findViewById(R.id.ll_periodic_update);
        // First click with nothing selected: confirming the first alert brings a second one asking
        // for a number, and its OK starts SettingActivity.
        periodic.performClick();
        okay();
        assertEquals(app.getString(R.string.select_number_msg), message());
        okay();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With one selected contact, confirming alert_msg schedules a repeating alarm aimed at
        // SmsAlarmReceiver and sets send_loc.
        select(contact("1", "Ann", "9876543210", true));
        periodic.performClick();
        assertEquals(app.getString(R.string.alert_msg), message());
        okay();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // With no setting_obj, the interval is 60 minutes in milliseconds: 60 × 60000 = 3,600,000.
        assertEquals(60 * 60000, alarm.interval);
        assertEquals(SmsAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(prefs().getBoolean("send_loc", false));

        // A click while the feature is enabled offers to disable it; confirming cancels the alarm
        // and clears send_loc.
        periodic.performClick();
        assertEquals(app.getString(R.string.alert_msg_disable), message());
        okay();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(prefs().getBoolean("send_loc", true));

        // A stored frequency of 15 gives 15 × 60000 = 900,000 ms, so the frequency is read in
        // minutes.
        prefs().edit().putString("setting_obj", "{\"frequency\":15}").commit();
        periodic.performClick();
        okay();
        assertEquals(15 * 60000, alarms.peekNextScheduledAlarm().interval);
    }

    @Test
    public void alarmTextsLocationToSelectedContacts() {
        // The phone's SMS service, which SmsManager.divideMessage asks for the subscription.
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(
                ISms.class.getClassLoader(), new Class<?>[]{ISms.class}, (p, m, a) -> m.getName().equals("asBinder")
                        ? new Binder() : m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? false : null));
        select(contact("1", "Ann", "9876543210", true), contact("2", "Bob", "8012345678", true));
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // With lat and lng absent, the receiver sends nothing.
        app.sendBroadcast(new Intent(app, SmsAlarmReceiver.class));
        idle();
        assertNull(sms.getLastSentMultipartTextMessageParams());

        prefs().edit().putString("lat", "12.97").putString("lng", "77.59").commit();
        app.sendBroadcast(new Intent(app, SmsAlarmReceiver.class));
        idle();
        // Only the last send is kept, so this sees the second selected contact. Its number gains
        // the +91 prefix, and the joined parts form the maps link built from the stored lat and
        // lng with zoom 15.
        ShadowSmsManager.TextMultipartParams sent = sms.getLastSentMultipartTextMessageParams();
        assertEquals("+918012345678", sent.getDestinationAddress());
        assertEquals("https://www.google.com/maps/?q=12.97,77.59&ll=12.97,77.59&z=15", TextUtils.join("", sent.getParts()));
    }

    @Test
    public void settingsSyncContactsAndSaveFrequency() throws Exception {
        Device.grantManifestPermissions();
        // Puts Phonebook behind the ContactsContract authority so the sync's queries reach it.
        Robolectric.buildContentProvider(Phonebook.class).create(android.provider.ContactsContract.AUTHORITY);
        Contact ann = contact("1", "Ann", "9876543210", true);
        // The first contact is already stored and selected, so the sync must keep that row as it
        // is.
        new DatabaseHelper(app).saveContacts(new ArrayList<>(Arrays.asList(ann)));
        new DatabaseHelper(app).updateContact(ann);
        select(ann);
        // Async tasks run inline on the calling thread, so the sync's background work is done
        // during the click. Only its posted callback waits for idle: before idle the layout is
        // disabled and the icon is animating, and after idle both are restored.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.syncLayout).performClick();
        assertFalse(SettingActivity.syncLayout.isEnabled());
        assertNotNull(SettingActivity.syncIcon.getAnimation());
        idle();
        assertTrue(SettingActivity.syncLayout.isEnabled());
        assertNull(SettingActivity.syncIcon.getAnimation());
        // The existing row is unchanged. Contact 2 is added unselected, with only its dashed
        // number kept and the dashes stripped. Contact 3 is absent.
        assertEquals("1 Ann 9876543210 true;2 Bob 08012345678 false;", rows());

        EditText frequency = settings.findViewById(R.id.et_frequency);
        // An empty frequency sets an error and stores nothing. 15 is then saved as the JSON
        // setting_obj, the form the home test seeds by hand.
        settings.findViewById(R.id.tv_save_frequency).performClick();
        assertEquals("Cannot be blank", frequency.getError().toString());
        assertFalse(prefs().contains("setting_obj"));
        frequency.setText("15");
        settings.findViewById(R.id.tv_save_frequency).performClick();
        assertEquals("{\"frequency\":15}", prefs().getString("setting_obj", null));
        settings.findViewById(R.id.tv_select_contacts).performClick();
        assertEquals(ContactListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingContactTogglesSelection() {
        new DatabaseHelper(app).saveContacts(new ArrayList<>(Arrays.asList(
                contact("1", "Ann", "9876543210", false), contact("2", "Bob", "8012345678", false))));
        // Confirms CloseGuard has recorded no errors after the inserts above.
        assertTrue(ShadowCloseGuard.getErrors().isEmpty());
        ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class).setup().visible().get();
        idle();
        // Adapter position 1 is the second contact inserted.
        View row = ((RecyclerView) list.getSupportFragmentManager().findFragmentById(R.id.flContent).getView())
                .findViewHolderForAdapterPosition(1).itemView;
        CheckBox check = row.findViewById(R.id.cb_selected);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Each tap flips three things together: the checkbox, the row's selected flag in the
        // table, and the saved selection list. loadSavedContacts then holds only the tapped
        // contact.
        row.performClick();
        assertTrue(check.isChecked());
        assertEquals("1 Ann 9876543210 false;2 Bob 8012345678 true;", rows());
        List<Contact> selected = ContactUtils.loadSavedContacts(app);
        assertEquals(1, selected.size());
        assertEquals("8012345678", selected.get(0).getPhone());

        // A second tap reverses all three, which leaves the saved list empty.
        row.performClick();
        assertFalse(check.isChecked());
        assertEquals("1 Ann 9876543210 false;2 Bob 8012345678 false;", rows());
        assertTrue(ContactUtils.loadSavedContacts(app).isEmpty());
    }

    @Test
    public void syncContactReceiverLogs() {
        app.sendBroadcast(new Intent(app, SyncContactReceiver.class));
        idle();
        // The logged message ends with a space, and the test compares it exactly.
        assertEquals("called ", ShadowLog.getLogsForTag("SyncContactReceiver").get(0).msg);
    }
}
