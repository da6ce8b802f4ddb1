/*
 * Shows coordinates saved in the myPreference shared preferences as a reverse-geocoded address,
 * and lets the user copy, share, open, store or periodically send them. reverseGeocode turns the
 * saved lat and lng strings into address fields and writes them into the text views, which then
 * serve as the fragment's record of the current location. Every action except getting the location
 * first calls isLocationFetched, which treats an empty latitude view as no location. Periodic
 * updates are a repeating alarm aimed at SmsAlarmReceiver, paired with the send_loc preference
 * flag that decides whether the button enables or cancels them. onAttach must run before
 * onCreateView, since view binding and the first geocode use the stored context.
 */
package com.ixberel.getmylocation.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixberel.getmylocation.HomeActivity;
import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.SettingActivity;
import com.ixberel.getmylocation.base.AdActivity;
import com.ixberel.getmylocation.database.DatabaseHelper;
import com.ixberel.getmylocation.fcmservice.SmsAlarmReceiver;
import com.ixberel.getmylocation.data.Contact;
import com.ixberel.getmylocation.data.Details;
import com.ixberel.getmylocation.permission.Permission;
import com.ixberel.getmylocation.util.ContactUtils;
import com.ixberel.getmylocation.util.ReviewUtils;
import com.ixberel.getmylocation.util.StoreLinks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment itself is the click listener for all eight action rows registered in bindViews, and
 * onClick tells them apart by view id.
 */
public class LocationFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = LocationFragment.class.getSimpleName();
    /**
     * Host activity, set in onAttach; used for preferences, dialogs and system services, and cast
     * to AdActivity for permission checks.
     */
    private Context context;
    /**
     * Created in bindViews and used only by saveLocation.
     */
    private DatabaseHelper locationStore;

    private ScrollView scrollView;

    private TextView latText;
    private TextView lngText;
    private TextView addressText;
    private TextView cityText;
    private TextView pinText;
    private TextView stateText;
    private TextView countryText;

    /**
     * Most recent dialog from showProgress; null until one is shown, and closed through
     * dismissLoadingDialog.
     */
    private Dialog loadingDialog;


    /**
     * Get address of lat and lng.
     */
    private String reverseGeocode(final double lat, final double lng) {
        // Stays empty, and is returned empty, when the geocoder yields null or throws.
        String strAdd = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result; the geocoder can throw IOException when its service
            // cannot be reached, which the catch below handles.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null) {
                // An empty list makes get(0) throw IndexOutOfBoundsException, handled by the catch
                // below like any other geocoder failure.
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                //Get complete line address
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                Log.d(TAG, "CURRENT_LOC: " + strReturnedAddress.toString());

                // The views are filled only on success, so on failure they keep their earlier
                // text; concatenating with "" turns a null locality, postal code, area or country
                // into the text null.
                latText.setText("" + lat);
                lngText.setText("" + lng);
                addressText.setText("" + strAdd.trim());
                cityText.setText("" + returnedAddress.getLocality());
                pinText.setText("" + returnedAddress.getPostalCode());
                stateText.setText("" + returnedAddress.getAdminArea());
                countryText.setText("" + returnedAddress.getCountryName());

                // Called on every path so a dialog opened by showProgress gets closed; when none
                // was ever shown this does nothing.
                dismissLoadingDialog();
            } else {
                dismissLoadingDialog();
                Log.d("CURRENT_LOC", "No Address returned!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
            Log.d("CURRENT_LOC", "Canont get Address!");
        }
        return strAdd;
    }


    /**
     * Get saved lat and lng from preference.
     */
    private void loadSavedLocation() {
        // Same file and lat/lng keys the get-location button reads; the coordinates are stored as
        // strings.
        SharedPreferences sp = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
        String saved_lat = sp.getString("lat", null);
        String saved_lng = sp.getString("lng", null);

        // Both keys must exist; otherwise the views stay empty and isLocationFetched blocks every
        // action except getting the location.
        if (saved_lat != null && saved_lng != null) {
            // The strings are parsed with Double.valueOf, e.g. "12.97" becomes 12.97, and unboxed
            // for reverseGeocode.
            reverseGeocode(Double.valueOf(saved_lat), Double.valueOf(saved_lng));
        }
    }

    /**
     * Check location fetch or not.
     */
    private boolean isLocationFetched() {
        // The latitude view is the only field tested; the other fields are not checked.
        if (TextUtils.isEmpty(latText.getText().toString())) {
            // The Ok action retries by reloading the saved coordinates, which fills the views only
            // if lat and lng are stored.
            Snackbar.make(scrollView, "Please get location first", Snackbar.LENGTH_LONG)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadSavedLocation();
                        }
                    }).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Dismiss dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // The one-second delay keeps the loading dialog visible briefly even when geocoding
            // returns at once; the field is read when the runnable runs, so it closes whichever
            // dialog is stored at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            }, 1000);
        }
    }

    /**
     * Method for confirm cancel periodic update.
     */
    private void confirmCancelPeriodicUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.alert_msg_disable));
        // Okay clears send_loc before cancelling the alarm, so the next periodic-update tap offers
        // enabling again; No only closes the dialog.
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sp = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("send_loc", false);
                // commit writes synchronously, so the flag is stored before the alarm is
                // cancelled.
                editor.commit();
                cancelPeriodicAlarm(context);
                ReviewUtils.showToast(context, "Periodic Update cancel successfully");
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Method for confirm enable periodic update.
     */
    private void confirmEnablePeriodicUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.alert_msg));
        // Okay hands over to enablePeriodicUpdate, which can still divert to the contact selection
        // dialog.
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                enablePeriodicUpdate();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /***
     * Enable periodic update by preference.
     */
    private void enablePeriodicUpdate() {
        try {
            // At least one saved contact is needed; a null or empty list leads to
            // showSelectNumberDialog and nothing is enabled.
            ArrayList<Contact> selectedContacts = ContactUtils.loadSavedContacts(context);

            if (selectedContacts != null) {
                if (selectedContacts.size() < 1)
                    showSelectNumberDialog();
                else {
                    SharedPreferences sp = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
                    String jsonStr = sp.getString("setting_obj", null);
                    SharedPreferences.Editor editor = sp.edit();
                    // The flag is committed before the frequency is read and the alarm is
                    // scheduled.
                    editor.putBoolean("send_loc", true);
                    editor.commit();
                    // setting_obj holds a JSON object whose integer frequency field is the
                    // interval in minutes, e.g. {"frequency":30} schedules every 30 minutes.
                    if (jsonStr != null && jsonStr.length() > 0) {
                        JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
                        Log.d("JsonObject", "Setting Obj" + jsonStr);
                        try {
                            // A missing frequency key makes get return null and getAsInt throw;
                            // the catch then leaves the alarm unscheduled and shows no toast.
                            int frequency = jsonObject.get("frequency").getAsInt();
                            schedulePeriodicAlarm(context, frequency);
                            ReviewUtils.showToast(context, "Periodic Update enabled successfully");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // With no saved settings the interval defaults to 60 minutes.
                            schedulePeriodicAlarm(context, 60);
                            ReviewUtils.showToast(context, "Periodic Update enabled successfully");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else
                showSelectNumberDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show number selection dialog
     */
    private void showSelectNumberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.select_number_msg));
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Okay sends the user to SettingActivity; send_loc is not set on this path, so
                // periodic update stays off until it is requested again.
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*********************************
     * Show dialog to get remark
     *****************************************/
    private void showAddRemarksDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies its own container.
        final View dialogView = inflater.inflate(R.layout.layout_add_remarks, null);
        builder.setView(dialogView);
        final TextView tvAdd = (TextView) dialogView
                .findViewById(R.id.tv_add_remarks);
        final TextView tvSkip = (TextView) dialogView
                .findViewById(R.id.tv_skip_remarks);
        final EditText etRemarks = (EditText) dialogView
                .findViewById(R.id.et_remarks);

        // Created before the listeners so they can close it; the layout's own Add and Skip views
        // stand in for dialog buttons, so closing is done by hand.
        final AlertDialog dialog = builder.create();
        tvAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank remarks show an inline error and keep the dialog open; only non-empty text
                // is saved.
                if (TextUtils.isEmpty(etRemarks.getText().toString())) {
                    etRemarks.setError("Cannot be blank");
                } else {
                    dialog.cancel();
                    saveLocation("" + etRemarks.getText().toString());
                }

            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Bind views.
     */
    private void bindViews(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.sv_main_content);

        latText = (TextView) view.findViewById(R.id.tv_lat);
        lngText = (TextView) view.findViewById(R.id.tv_lng);

        addressText = (TextView) view.findViewById(R.id.tv_address);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        pinText = (TextView) view.findViewById(R.id.tv_pin);
        stateText = (TextView) view.findViewById(R.id.tv_state);
        countryText = (TextView) view.findViewById(R.id.tv_country);

        // Created here, so saveLocation works only after onCreateView has run.
        locationStore = new DatabaseHelper(context);

        ((LinearLayout) view.findViewById(R.id.ll_get_location)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_save_location)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_share_address)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_share_lat_lng)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_copy_address)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_copy_lat_lng)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_open_location)).setOnClickListener(this);
        ((LinearLayout) view.findViewById(R.id.ll_periodic_update)).setOnClickListener(this);
    }

    /**
     * Enable disable periodic update according action.
     */
    private void togglePeriodicUpdate(int action) {
        // 0 asks to cancel and 1 asks to enable; any other value does nothing.
        switch (action) {
            case 0:
                confirmCancelPeriodicUpdate();
                break;
            case 1:
                confirmEnablePeriodicUpdate();
                break;
        }
    }

    /**
     * Shows a non-cancelable progress dialog.
     *
     * @param message - message to display under the progress wheel
     */
    private void showProgress(String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View loadingMessageContainer = getLayoutInflater()
                    .inflate(R.layout.progress, null);
            TextView loadingMsg = (TextView) loadingMessageContainer
                    .findViewById(R.id.loading_msg);
            loadingMsg.setText(message);
            builder.setView(loadingMessageContainer);
            // Not cancelable, so back and outside taps cannot close it; in this class only
            // dismissLoadingDialog dismisses it.
            builder.setCancelable(false);
            // Stored so the dismissLoadingDialog calls in reverseGeocode can close it.
            loadingDialog = builder.create();

            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a blank line, the app name with a trailing space, and the store rate link on its own
     * line, e.g. "12.5,77.6" becomes "12.5,77.6\n\n<app name> \n<rate link>".
     */
    private String buildShareText(String address) {
        String heading = "" + getResources().getText(R.string.app_name) + " ";
        address += "\n\n" + heading;
        String linkString = address + "\n" + StoreLinks.getRateUri(context).toString();
        return linkString;
    }

    /**
     * Save location data in database.
     */
    private void saveLocation(String remarks) {
        try {
            // Time is formatted as day/month/year hour:minute in 24-hour form, using the default
            // locale.
            String currentTime = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
            System.out.println("CURRENT " + currentTime);
            Details details = new Details();
            // Values come from the views, that is whatever reverseGeocode last displayed, not from
            // the preferences.
            details.setLat(latText.getText().toString());
            details.setLng(lngText.getText().toString());
            details.setAddress(addressText.getText().toString());
            details.setTime("" + currentTime);
            details.setRemarks("" + remarks);
            locationStore.insertLocation(details);
            ReviewUtils.showToast(context, "Location saved!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_content, container, false);
        // bindViews must run first, because it assigns the text views that the geocode in
        // loadSavedLocation writes into; no progress dialog is shown for this first load.
        bindViews(view);
        loadSavedLocation();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so bindViews and loadSavedLocation can rely on this
        // field.
        this.context = context;
    }

    /**
     * Schedule a periodic alarm
     */
    public void schedulePeriodicAlarm(Context context, int frequency) {
        // Frequency is in minutes: 60 gives 60 * 60 * 1000 = 3,600,000 ms, one hour.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, SmsAlarmReceiver.class);
        // Request code 0 and an Intent naming only SmsAlarmReceiver; cancelPeriodicAlarm rebuilds
        // the same pair so the system matches it, and scheduling again replaces the existing
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                alarmIntent, 0);
        // The first trigger is now; inexact repeats on elapsed time let the system batch
        // deliveries, and WAKEUP wakes the device to deliver the broadcast.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime(),
                frequency * 60 * 1000, pendingIntent);
    }

    public void cancelPeriodicAlarm(Context context) {
        Intent alarmIntent = new Intent(context, SmsAlarmReceiver.class);
        // Must match the Intent and request code used in schedulePeriodicAlarm, or cancel finds no
        // alarm to remove.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }


    /**
     * Check is google map installed or not.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            // Looks the maps package up by name; NameNotFoundException means it is not installed.
            context.getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /****************************
             * Copy address
             ******************************************/
            case R.id.ll_copy_address: {
                if (isLocationFetched()) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the address together with the app name and store link, not the bare
                    // address.
                    ClipData clip = ClipData.newPlainText("text", buildShareText(addressText.getText().toString()));
                    clipboard.setPrimaryClip(clip);

                    ReviewUtils.showToast(context, "Copy to clipboard");
                }
                break;
            }
            /****************************
             * Copy latitude longitude
             *********************************/
            case R.id.ll_copy_lat_lng: {
                if (isLocationFetched()) {
                    // For example "Lat,Lng: 12.5,77.6", before the share footer is appended.
                    String lat_lng = "Lat,Lng: " + latText.getText().toString() + "," + lngText.getText().toString();

                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", buildShareText(lat_lng));
                    clipboard.setPrimaryClip(clip);
                    ReviewUtils.showToast(context, "Copy to clipboard");
                }
                break;
            }
            /*************************
             * Open location on google map
             ************************************/
            case R.id.ll_open_location: {
                if (isLocationFetched()) {
                    // The intent names the maps app's activity class directly, so it is started
                    // only after the package check succeeds.
                    if (isGoogleMapsInstalled()) {
                        String geoUri = "http://maps.google.com/maps?q=loc:" + latText.getText().toString() + "," + lngText.getText().toString() + " (Location)";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    } else {
                        ReviewUtils.showToast(context, "Google map not installed");
                    }
                }

                break;
            }
            /*************************
             * Enable periodic Update
             ***********************************/
            case R.id.ll_periodic_update: {
                if (isLocationFetched()) {
                    SharedPreferences sp = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
                    // send_loc decides the direction: true offers cancelling, and false offers
                    // enabling once permissions pass.
                    boolean sendLoc = sp.getBoolean("send_loc", false);


                    if (sendLoc == true) {
                        togglePeriodicUpdate(0);
                    } else {

                        // Permission checks go through AdActivity; under any other host activity
                        // the tap does nothing.
                        if (context instanceof AdActivity) {
                            // Enabling needs SMS sending as well as both location permissions.
                            if (((AdActivity) context).checkPermissions(Permission.SEND_SMS, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {
                                togglePeriodicUpdate(1);
                            } else {
                                Toast.makeText(context, "Permission not granted", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
                break;
            }
            /*************************
             * Get current location
             ******************************************/
            case R.id.ll_get_location: {
                // Location services are not queried here: the coordinates saved in preferences are
                // geocoded again, behind a progress dialog that reverseGeocode dismisses.
                if (context instanceof AdActivity) {
                    if (((AdActivity) context).checkPermissions(Permission.
                            ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)) {

                        SharedPreferences sp = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
                        String saved_lat = sp.getString("lat", null);
                        String saved_lng = sp.getString("lng", null);

                        if (saved_lat != null && saved_lng != null) {
                            showProgress("Getting location...");
                            reverseGeocode(Double.valueOf(saved_lat), Double.valueOf(saved_lng));
                        } else {
                            Log.d(TAG, "Permission granted but lat long not exist in preference");
                            // With no saved coordinates, HomeActivity is started and the host
                            // activity is finished, leaving this fragment.
                            startActivity(new Intent(context, HomeActivity.class));
                            ((Activity) context).finish();
                        }
                    } else {
                        Toast.makeText(context, "Permission not granted", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            }
            /**************************
             * Save to database.
             ************************************/
            case R.id.ll_save_location: {
                if (isLocationFetched()) {
                    // Saving happens only from the remarks dialog; Skip saves nothing.
                    showAddRemarksDialog();
                }
                break;
            }
            /***************************
             * Share Address
             **********************************************/
            case R.id.ll_share_address: {
                if (isLocationFetched()) {
                    String address = addressText.getText().toString();
                    // Shares the displayed address followed by the app name and store link.
                    ContactUtils.shareText(context, buildShareText(address));
                }
                break;
            }
            /****************************
             * Share Latitude, longitude
             **********************************/
            case R.id.ll_share_lat_lng: {
                if (isLocationFetched()) {
                    // A maps link using the coordinates as both query and map centre at zoom 15,
                    // followed by the share footer.
                    String link = "https://www.google.com/maps/" + "?q=" + latText.getText().toString() + "," + lngText.getText().toString()
                            + "&ll=" + latText.getText().toString() + "," + lngText.getText().toString()
                            + "&z=15";
                    ContactUtils.shareText(context, buildShareText(link));
                }
                break;
            }
        }
    }

}
