/*
 * Checks permissions against the context's grants, stopping at the first one that is missing.
 */
package com.ixberel.getmylocation.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean hasPermissions(Context context, Permission... permissions) {
        // With no permissions passed, the loop never runs and the result is true.
        for (Permission permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission.manifestName)
                    != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
}
