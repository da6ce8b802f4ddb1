/*
 * Keeps the app's SQLite store: a table of saved locations (info) and a table of contacts with a
 * checked flag. Locations are read in full, inserted, deleted by id and have their remarks
 * updated. Contacts are saved in bulk with an existing-or-new check by number, read in full, and
 * updated by number. Most methods open the database, do their work and close it again, and several
 * catch and print exceptions instead of passing them on.
 */
package com.ixberel.getmylocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixberel.getmylocation.data.Contact;
import com.ixberel.getmylocation.data.Details;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mylocation.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // id INTEGER PRIMARY KEY aliases the rowid, so SQLite assigns it when an insert leaves
            // it out, as insertLocation and saveContacts do.
            db.execSQL("CREATE TABLE info(id INTEGER PRIMARY KEY,lat VARCHAR(50),lng VARCHAR(50),address TEXT,time VARCHAR(100),remarks TEXT )");
            db.execSQL("CREATE TABLE contacts(id INTEGER PRIMARY KEY," +
                    "cont_id VARCHAR(10)," +
                    "name VARCHAR(100)," +
                    "number VARCHAR(30)," +
                    "type VARCHAR(30)," +
                    "checked TINYINT(1)  DEFAULT 0  )");
            Log.d("DATABASE", "Created Sussfully");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and recreates them, so every stored location and
        // contact is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS "+ "info");
        db.execSQL("DROP TABLE IF EXISTS "+ "contacts");
        onCreate(db);
    }

    public ArrayList<Details> getAllLocations() {
        // Returns an empty list when info has no rows; row order is whatever the unordered query
        // yields. The cursor and database are closed before returning.
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from info", null);
        ArrayList<Details> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // Each column goes to the field of its name, and id to index.
                Details details = new Details();
                details.setIndex(cursor.getInt(cursor
                        .getColumnIndex("id")));
                details.setLat(cursor.getString(cursor
                        .getColumnIndex("lat")));
                details.setLng(cursor.getString(cursor
                        .getColumnIndex("lng")));
                details.setAddress(cursor.getString(cursor
                        .getColumnIndex("address")));
                details.setTime(cursor.getString(cursor
                        .getColumnIndex("time")));
                details.setRemarks(cursor.getString(cursor
                        .getColumnIndex("remarks")));
                list.add(details);
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    public void insertLocation(Details details) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues cvalues = new ContentValues();
            cvalues.put("lat", details.getLat());
            cvalues.put("lng", details.getLng());
            cvalues.put("address", details.getAddress());
            cvalues.put("time", details.getTime());
            cvalues.put("remarks", details.getRemarks());
            // insert returns the new row id, or -1 on error, so the log line appears only on
            // success.
            long id = sqLiteDatabase.insert("info", null, cvalues);
            if (id > 0) {
                Log.d(TAG, "value inserted in sqllite");
            }
            cvalues.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
        sqLiteDatabase.close();
    }

    public void deleteLocation(String id) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // The id is passed as a bound argument rather than joined into the SQL text.
            sqLiteDatabase.execSQL("delete from info where id=?", new Object[]{id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for an empty list and false if handling any contact threw; a failing contact
     * does not stop the rest.
     */
    public boolean saveContacts(ArrayList<Contact> contactList) {
        boolean isSaved = true;
        SQLiteDatabase database = this.getWritableDatabase();
        for (Contact model : contactList) {
            try {

                // Existence is judged by phone number alone; a null phone is searched as the text
                // "null".
                Cursor cursor = database.rawQuery("SELECT * FROM contacts where number = ?",
                        new String[]{"" + model.getPhone()});

                if (cursor.moveToFirst()) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("name", model.getName());
                        values.put("checked", (model.isSelected() ? 1 : 0));
                        // An existing row only gets its name and checked flag refreshed, and only
                        // where both number and cont_id match the contact.
                        long id = database.update("contacts", values, "number = ? AND cont_id = ?",
                                new String[]{model.getPhone(), model.getTag()});
                        if (id > 0) {
                        }
                        values.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put("cont_id", model.getTag());
                        values.put("name", model.getName());
                        values.put("number", model.getPhone());
                        values.put("type", "");
                        // New rows always start unchecked with an empty type, whatever the
                        // contact's selection.
                        values.put("checked", 0);
                        long id = database.insert("contacts", null, values);
                        if (id > 0) {
                        }
                        values.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                isSaved = false;
            }

        }

        database.close();
        return isSaved;

    }

    public ArrayList<Contact> getAllContacts() {
        int i = 0;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from contacts", null);
        ArrayList<Contact> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                Contact contact = new Contact();
                // cont_id is read as an integer and turned back into text, e.g. "42" stays "42".
                contact.setTag(""+cursor.getInt(cursor
                        .getColumnIndex("cont_id")));
                // Only a stored 1 counts as selected.
                contact.setSelected(cursor.getInt(cursor
                        .getColumnIndex("checked")) == 1);
                contact.setName(cursor.getString(cursor
                        .getColumnIndex("name")));
                contact.setPhone(cursor.getString(cursor
                        .getColumnIndex("number")));
                // Position is the 0-based index of the row in this query's result.
                contact.setPosition(i);
                list.add(contact);

                Log.d("SAVED", "CONTACT  :" + i + "/" + cursor.getInt(cursor
                        .getColumnIndex("id")) + "/" + cursor.getString(cursor
                        .getColumnIndex("number")));
                i++;
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    /**
     * Sets checked and name on every row with the contact's number, whatever its cont_id, and
     * returns how many rows changed; 0 means no match or an exception.
     */
    public int updateContact(Contact model) {
        int Status = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("checked", (model.isSelected() ? 1 : 0));
            values.put("name", model.getName());
            Status = database.update("contacts", values, "number = ?",
                    new String[]{model.getPhone()});
            database.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Status;

    }

    public int updateRemarks(String id, String remarks) {
        int Status = 0;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("remarks", remarks);
            // Returns the number of updated rows: 1 for an existing id, since id is the primary
            // key, and 0 when none matches or the update fails.
            Status = database.update("info", values, "id = ?",
                    new String[]{id});
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Status;
    }
}
