/*
 * Maps each runtime permission the app uses to its manifest string. PermissionChecker and
 * PermissionRequest use the string to ask Android, and fromManifestName turns Android's answers
 * back into enum values.
 */
package com.ixberel.getmylocation.permission;

import android.Manifest;

/**
 * The runtime permissions the app asks for, each with its manifest name.
 */
public enum Permission {
    SEND_SMS(Manifest.permission.SEND_SMS),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION),
    READ_CONTACTS(Manifest.permission.READ_CONTACTS);

    /**
     * Package-private, so only the permission classes read the raw string.
     */
    final String manifestName;

    Permission(String manifestName) {
        this.manifestName = manifestName;
    }

    /**
     * The permission with the given manifest name, or null when the app does not ask for it.
     */
    static Permission fromManifestName(String manifestName) {
        // A linear search over the four constants; the match is exact and case-sensitive.
        for (Permission permission : values())
            if (permission.manifestName.equals(manifestName))
                return permission;
        return null;
    }
}
