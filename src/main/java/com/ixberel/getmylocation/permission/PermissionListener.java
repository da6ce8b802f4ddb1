/*
 * handleResult calls this once per answered request, before the request's own result listener.
 * Each asked permission also appears in exactly one of the other three lists.
 */
package com.ixberel.getmylocation.permission;

import java.util.ArrayList;

/**
 * Receives the answers of a request sorted into granted, denied, denied for good and asked.
 */
public interface PermissionListener {
    void onPermissionsResult(ArrayList<Permission> granted, ArrayList<Permission> denied,
                             ArrayList<Permission> foreverDenied, ArrayList<Permission> asked);
}
