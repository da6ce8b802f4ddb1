/*
 * PermissionRequest.start calls showRationale and then waits for decide before asking Android.
 */
package com.ixberel.getmylocation.permission;

/**
 * Explains why the permissions are needed before they are asked again; the Decision says whether
 * to go on.
 */
public interface PermissionRationale {
    void showRationale(Decision decision);

    interface Decision {
        void decide(boolean proceed);
    }
}
