/*
 * Checks the demo screens under Robolectric, with both location permissions granted before each
 * test. It covers the launcher buttons, fragment switching from the drawer, the list screen's rows
 * and toast, the intents from the store-links buttons, and the banner's pause and resume. Buttons
 * are found by their position inside the content views, not by id, so the tests depend on the
 * order of children in those layouts. shown runs the looper before reading the fragment container,
 * because fragment transactions are committed asynchronously.
 */
package com.ixberel.getmylocation.demo;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.fragments.Demo1Fragment;
import com.ixberel.getmylocation.fragments.Demo2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(DemoActivity1 a) {
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    @Test
    public void launcherButtonsStartTheThreeDemos() {
        DemoActivity a = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // The buttons are the children of the first view under the content root, expected in the
        // order DemoActivity1, 2, 3.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        Class<?>[] started = {DemoActivity1.class, DemoActivity2.class, DemoActivity3.class};
        for (int i = 0; i < 3; i++) {
            assertTrue(buttons.getChildAt(i).performClick());
            assertEquals(started[i].getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerItemsShowTheirFragmentAndCloseTheDrawer() {
        // Not laid out, so closeDrawer takes effect at once (its animation never settles here).
        DemoActivity1 a = Robolectric.buildActivity(DemoActivity1.class).create().get();
        assertTrue(shown(a) instanceof Demo1Fragment);
        DrawerLayout drawer = (DrawerLayout) a.findViewCompat(R.id.drawer_layout);
        Menu menu = ((NavigationView) a.findViewCompat(R.id.nav_view)).getMenu();
        // nav_rate_us appears twice, so the shown fragment switches to Demo2Fragment, back to
        // Demo1Fragment, to Demo2Fragment again, then back to Demo1Fragment.
        int[] ids = {R.id.nav_rate_us, R.id.nav_manage, R.id.nav_rate_us, R.id.nav_setting};
        for (int id : ids) {
            // Opened without animation before every selection, so a closed drawer afterwards shows
            // that the handler closed it.
            drawer.openDrawer(Gravity.START, false);
            assertTrue(a.onNavigationItemSelected(menu.findItem(id)));
            assertEquals(id == R.id.nav_rate_us ? Demo2Fragment.class : Demo1Fragment.class,
                    shown(a).getClass());
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    @Test
    public void nativeAdListShowsTheAnimalsAndToastsARowTap() {
        DemoActivity2 a = Robolectric.buildActivity(DemoActivity2.class).setup().get();
        idle();
        String[] animals = a.getResources().getStringArray(R.array.animals);
        // getItems holds the same strings as the animals array, in the same order.
        assertEquals(Arrays.asList(animals), a.getItems());
        RecyclerView list = (RecyclerView) a.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        // Every animal is expected to be an attached child, one TextView per row.
        assertEquals(animals.length, list.getChildCount());
        for (int i = 0; i < animals.length; i++)
            assertEquals(animals[i], ((TextView) list.getChildAt(i)).getText().toString());
        // Tapping the third row toasts its zero-based position, 2.
        list.getChildAt(2).performClick();
        assertEquals("Click on position: 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinksShareAndBackWithTheBannerHidden() {
        DemoActivity3 a = Robolectric.buildActivity(DemoActivity3.class).setup().get();
        assertEquals(View.GONE, a.findViewCompat(R.id.ad).getVisibility());
        ViewGroup buttons = (ViewGroup) ((ViewGroup) a.findViewById(R.id.flContent)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertEquals("Example Vendor", view.getData().getQueryParameter("id"));
        buttons.getChildAt(1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=",
                shadowOf(a).getNextStartedActivity().getDataString());
        buttons.getChildAt(2).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT);
        // The share text begins with the share subject string and ends with the store link built
        // from the app's package name.
        assertTrue(text.startsWith(a.getString(R.string.share_msg_subject)));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=" + a.getPackageName()));
        // The fourth button starts nothing, shows no dialog and leaves the activity running.
        buttons.getChildAt(3).performClick();
        idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    // Counts the banner's pause and resume calls.
    @Implements(AdView.class)
    public static class CountingBanner extends ShadowView {
        /**
         * Static because Robolectric creates the shadow instances itself; the test reads the
         * totals from the class and must zero them first.
         */
        static int paused, resumed;

        @Implementation
        protected void resume() {
            resumed++;
        }

        @Implementation
        protected void pause() {
            paused++;
        }
    }

    @Test
    @Config(shadows = CountingBanner.class)
    public void bannerPausesAndResumesWithTheScreen() {
        CountingBanner.paused = CountingBanner.resumed = 0;
        ActivityController<DemoActivity3> screen = Robolectric.buildActivity(DemoActivity3.class).setup();
        // The expected totals are two pauses and two resumes, matching the two explicit
        // pause-resume cycles after setup.
        screen.pause().resume().pause().resume();
        assertEquals(2, CountingBanner.paused);
        assertEquals(2, CountingBanner.resumed);
    }
}
