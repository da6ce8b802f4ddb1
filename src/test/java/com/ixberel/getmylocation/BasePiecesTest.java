/*
 * Robolectric tests for the shared screen pieces: location storage, the crash handler and its
 * report screen, the list fragment and the exit screen. Each test drives an activity through
 * create, start and resume with setup(). It then checks the intents the activity started, whether
 * it is finishing, or what it stored in the preferences.
 */
package com.ixberel.getmylocation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixberel.getmylocation.base.ExitActivity;
import com.ixberel.getmylocation.crash.CrashReportActivity;
import com.ixberel.getmylocation.demo.DemoActivity2;
import com.ixberel.getmylocation.demo.DemoActivity3;
import com.ixberel.getmylocation.list.ItemListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BasePiecesTest {

    @Test
    public void screenStoresTheFixAndLaterUpdates() throws Exception {
        // Permissions and the fix come before building the activity, so onCreate finds the fix as
        // the last known location and stores it.
        Device.grantManifestPermissions();
        Device.giveFix(48.5, 2.25);
        Activity activity = Robolectric.buildActivity(DemoActivity3.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("myPreference", 0);
        // Stored as strings, so the fix 48.5, 2.25 reads back as "48.5" and "2.25".
        assertEquals("48.5 2.25", prefs.getString("lat", null) + " " + prefs.getString("lng", null));
        Device.giveFix(-33.75, 151.5);
        // The second fix goes to the listener registered in onResume; idling the main looper
        // delivers it before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-33.75 151.5", prefs.getString("lat", null) + " " + prefs.getString("lng", null));
    }

    @Test
    public void crashOpensReportThatMailsTheError() {
        // Saved so the global handler can be put back, because building DemoActivity3 replaces it
        // with the CrashHandler tested here.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Activity activity = Robolectric.buildActivity(DemoActivity3.class).setup().get();
        // Calling the handler directly runs it on the test thread, and nothing is actually thrown.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        String error = started.getStringExtra("error");
        // The printed trace starts with the exception's class name and message, so this prefix
        // must match.
        assertTrue(error, error.startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The report is built from the very intent the handler started, so it receives the same
        // "error" extra.
        Activity report = Robolectric.buildActivity(CrashReportActivity.class, started).setup().get();
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(error, ((TextView) report.findViewById(R.id.error)).getText().toString());
        report.findViewById(R.id.ibSendException).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual mailto SENDTO intent as EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(error, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showDetailListsTheAdapterRows() {
        DemoActivity2 activity = Robolectric.buildActivity(DemoActivity2.class).setup().get();
        // Idling runs the work still queued after setup, so the fragment and its rows are in place
        // before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ItemListFragment fragment = (ItemListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
        RecyclerView list = (RecyclerView) fragment.getView();
        // Five laid-out rows, the first reading Horse and the fifth Goat.
        assertEquals(5, list.getChildCount());
        assertEquals("Horse", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Goat", ((TextView) list.getChildAt(4)).getText().toString());
    }

    @Test
    public void exitScreenGoesHomeAndFinishes() {
        Activity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Returns the home intent that ExitActivity.onCreate started.
        Intent home = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(exit.isFinishing());
    }
}
