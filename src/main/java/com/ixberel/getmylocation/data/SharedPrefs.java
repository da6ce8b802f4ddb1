/*
 * Opens a private preferences file named after this class's fully qualified name and creates an
 * editor for it at construction.
 */
package com.ixberel.getmylocation.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPrefs(Context context) {
        preferences = context.getSharedPreferences(SharedPrefs.class.getName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
