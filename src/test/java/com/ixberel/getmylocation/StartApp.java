/*
 * Launches one app activity under Robolectric for manual runs. The activity class, location fix
 * and address come from system properties, each with a default. It then prints every visible,
 * non-empty text in the window so the screen's content can be read from the console. The Device
 * shadow is installed through Config, and its helpers run before the activity is built.
 */
package com.ixberel.getmylocation;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: `mvn -B -q test -Dtest=StartApp`, with
 * -Dactivity=demo.DemoActivity (or another activity, relative to the app's package) and the fix
 * and its address from -Dlat, -Dlng, -Daddress, -Dcity, -Dpin, -Dstate, -Dcountry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.grantManifestPermissions();
        Device.giveFix(Double.parseDouble(System.getProperty("lat", "48.8584")),
                Double.parseDouble(System.getProperty("lng", "2.2945")));
        Device.giveAddress(System.getProperty("address", "Champ de Mars, 5 Avenue Anatole France"),
                System.getProperty("city", "Paris"), System.getProperty("pin", "75007"),
                System.getProperty("state", "Ile-de-France"), System.getProperty("country", "France"));

        // The property is relative to the app package, so demo.DemoActivity names a class in the
        // demo subpackage. asSubclass throws if the class is not an Activity.
        String name = "com.ixberel.getmylocation." + System.getProperty("activity", "HomeActivity");
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that skips a view and its whole subtree as soon as the view is not VISIBLE.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
