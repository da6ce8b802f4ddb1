/*
 * Reads every device contact that has a phone number on a background thread, turns each usable
 * number into a Contact, and marks it selected when its normalized number matches one already
 * saved in preferences. doInBackground runs readContacts off the UI thread, then onPostExecute
 * passes a non-empty result to DatabaseHelper. It finally restores the sync icon and layout that
 * SettingActivity holds as static fields, so that screen must have set them; an exception there is
 * caught and printed.
 */
package com.ixberel.getmylocation.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;

import com.ixberel.getmylocation.SettingActivity;
import com.ixberel.getmylocation.database.DatabaseHelper;
import com.ixberel.getmylocation.data.Contact;

import java.util.ArrayList;

public class ContactSyncTask extends AsyncTask<Void, Void,  ArrayList<Contact> > {

    private static final String TAG = ContactSyncTask.class.getSimpleName();
    /**
     * Used both by the background read and by the save on the UI thread, and held for the task's
     * lifetime.
     */
    private Context context;

    public ContactSyncTask(Context context) {
        this.context = context;
    }


    /**
     * Queries the contacts table and, for each contact with HAS_PHONE_NUMBER above zero, queries
     * the phone table for that contact id, adding one Contact per accepted number. A contact with
     * two numbers therefore yields two entries sharing the same tag. Returns an empty list, never
     * null, when nothing qualifies or the outer query throws.
     */
    private ArrayList<Contact> readContacts(Context context) {

        Log.d(TAG, "getContactList called: by SyncContactReciever ");
        // Query and loop for every phone number of the contact
        ArrayList<Contact> list = new ArrayList<Contact>();

        try {

            // Loaded once before the loop, so every row is compared against the same snapshot; it
            // can be null when nothing was stored, which the check before the match loop allows
            // for.
            ArrayList<Contact> listSaved = ContactUtils.loadSavedContacts(context);
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            int count = (cursor != null)?cursor.getCount(): 0;
            if (count > 0) {
                while (cursor != null && cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                        String where = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
                        Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, where, new String[]{id}, null);
                        while (phoneCursor.moveToNext()) {
                            // The per-number try lets one failing row be skipped while the
                            // remaining numbers of this contact are still read.
                            try {
                                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                Log.d(TAG, "ID: " + id + " Name: " + name + " Phone Number: " + phoneNumber);
                                Contact contact = new Contact();
                                String mobileNo = ContactUtils.normalizePhone(phoneNumber);
                                // Trace: "+91 98765-43210" normalizes to "9876543210", length 10,
                                // and is kept; numbers containing * or # and those of nine
                                // characters or fewer are dropped.
                                if(!mobileNo.contains("*") && !mobileNo.contains("#") && mobileNo.length() > 9) {
                                    contact.setTag(id);
                                    contact.setName(name);
                                    contact.setPhone(mobileNo);

                                    if (listSaved != null && listSaved.size() > 0) {
                                        for(Contact c : listSaved) {
                                            // Matching uses only the normalized phone, so a saved
                                            // entry marks every device contact sharing that
                                            // number, whatever its name or id.
                                            if(mobileNo.equalsIgnoreCase(c.getPhone())) {
                                                Log.d("Mobile No","already selected "+mobileNo);
                                                contact.setSelected(true);
                                                break;
                                            }
                                        }
                                    }
                                    list.add(contact);
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                        phoneCursor.close();
                    }
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }
    /**
     * The outcome is only logged; the caller is not told whether the write succeeded.
     */
    private void saveContacts(ArrayList<Contact> contacts, Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        if(databaseHelper != null) {
            if (databaseHelper.saveContacts(contacts)) {
                Log.d(TAG, "Contacts sync successfully");
            } else {
                Log.d(TAG, "SQL EXCEPTION while inserting contact");
            }
        }
    }

    protected ArrayList<Contact> doInBackground(Void... voids) {
        return readContacts(this.context);
    }

    protected void onPostExecute(ArrayList<Contact> result) {
        super.onPostExecute(result);
        // An empty result makes no save call at all.
        if(result.size() > 0) {
            this.saveContacts(result ,context);
        }
        // Runs whether or not a save happened, so the sync control is re-enabled in every case.
        try {
            SettingActivity.syncIcon.clearAnimation();
            SettingActivity.syncLayout.setEnabled(true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
