/*
 * Static helpers around contacts: normalizing phone numbers so device numbers and saved numbers
 * compare equal, reading the saved contact list stored as JSON in private preferences, sharing
 * plain text through a chooser, and a build-fingerprint emulator check.
 */
package com.ixberel.getmylocation.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.data.Contact;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ContactUtils {
    // Strips spaces, dashes and the +91 country code
    public static String normalizePhone(String phone) {
        // Trace: "+91 98765-43210" becomes "+9198765-43210", then "+919876543210", then
        // "9876543210". replaceAll removes every "+91", not only a leading one.
        String number = phone.replaceAll(" ", "").trim();
        if(number.contains("-")){
            number = number.replaceAll("-", "");
        }
        if(number.contains("+91")) {
            number = number.replaceAll("\\+91", "");
        }
        return number;
    }

    /**
     * Gson returns null for a null string, so a missing "array_list" key yields null. The empty
     * list is returned only when reading or parsing throws.
     */
    public static ArrayList<Contact> loadSavedContacts(Context context) {
        ArrayList<Contact> list = new ArrayList<Contact>();
        try {
            SharedPreferences sharedPref = context.getSharedPreferences("myPreference", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPref.getString("array_list", null);
            Type type = new TypeToken<ArrayList<Contact>>(){}.getType();
            list = gson.fromJson(json, type);
        }catch(Exception e){
            e.printStackTrace();

        }
        return list;
    }

    public static void shareText(Context context, String text) {
            Intent myIntent = new Intent();
            myIntent.setAction(Intent.ACTION_SEND);
            myIntent.putExtra(Intent.EXTRA_TEXT, text);
            myIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(myIntent, context.getResources().getText(R.string.send_to)));

    }
    public static boolean isEmulator() {
        // True only when the build fingerprint begins with "generic".
        return Build.FINGERPRINT.startsWith("generic");
    }


}
