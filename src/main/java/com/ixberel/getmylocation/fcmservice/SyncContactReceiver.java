/*
 * On each broadcast, fetches the "myPreference" preferences shared with SmsAlarmReceiver and
 * writes a debug log line; it changes nothing else.
 */
package com.ixberel.getmylocation.fcmservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SyncContactReceiver extends BroadcastReceiver {

    private static final String logTag = SyncContactReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences("myPreference",Context.MODE_PRIVATE);
        Log.d(logTag, "called ");
    }
}
