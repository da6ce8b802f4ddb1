/*
 * On each broadcast, reads a stored latitude and longitude from the "myPreference" file. When both
 * exist, it texts a map link for that point to every saved contact, with the coordinates in the
 * link's q and ll parameters and zoom set to 15.
 */
package com.ixberel.getmylocation.fcmservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixberel.getmylocation.data.Contact;
import com.ixberel.getmylocation.util.ContactUtils;

import java.util.ArrayList;

public class SmsAlarmReceiver extends BroadcastReceiver {

    private static final String logTag = SmsAlarmReceiver.class.getSimpleName();

    public void sendSmsToContacts(Context context, String msg) {
        try {
            // All sending sits in one try, so an exception for any contact stops the remaining
            // ones and is only printed.
            ArrayList<Contact> contacts = ContactUtils.loadSavedContacts(context);

            if (contacts != null && contacts.size()>0) {
                for (Contact contact : contacts) {
                    Log.d(logTag, "SendSms to" + contact.getName() + "/" + contact.getPhone());
                    android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
                    // divideMessage splits text too long for one SMS into parts, which go out as
                    // one multipart message. The null sent and delivery intents mean no status is
                    // reported back.
                    ArrayList<String> parts = smsManager.divideMessage(msg);
                    // Each stored number is sent with +91 put in front of it.
                    smsManager.sendMultipartTextMessage("+91" +contact.getPhone(), null, parts, null, null);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("myPreference",Context.MODE_PRIVATE);
        String latitude = sharedPreferences.getString("lat", null);
        String longitude = sharedPreferences.getString("lng", null);

        Log.d(logTag,"SmsAlarmReceiver Called");
        if (latitude != null && longitude !=null) {
            Log.d(logTag,"LAT " + latitude +"/ LNG "+ longitude);
            String latLongUri = "https://www.google.com/maps/?q=" + latitude + "," + longitude + "&ll="
                    + latitude + "," + longitude + "&z=15";
            sendSmsToContacts(context, latLongUri);
        }
    }
}
