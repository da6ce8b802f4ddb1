/*
 * Receives the two-flag summary that a PermissionRequest reports when it ends.
 */
package com.ixberel.getmylocation.permission;

public interface PermissionResultListener {
    void onResult(boolean allPermissionsGranted, boolean somePermissionsDeniedForever);
}
