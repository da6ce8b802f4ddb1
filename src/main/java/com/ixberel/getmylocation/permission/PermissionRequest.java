/*
 * A request is built with chained setters after create() and then started on an activity. start
 * gathers the permissions not yet granted. If none are missing it reports success at once;
 * otherwise it may show a rationale and then asks Android, parking itself in a static map under
 * its request code. The activity has to pass Android's answer to handleResult. That call takes the
 * request out of the map, sorts the answer for the given listener and then reports two flags to
 * the request's own result listener.
 */
package com.ixberel.getmylocation.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Asks Android for the permissions that are not granted yet and sorts its answer. A started
 * request waits under its request code until handleResult gets the answer for that code.
 */
public class PermissionRequest {
    /**
     * Shared by all requests. Starting a second request with the same code replaces the first one
     * in the map, so the next answer for that code goes to the newer request.
     */
    private static final SparseArray<PermissionRequest> pending = new SparseArray<>();

    /**
     * Stays 0 if requestCode is never called.
     */
    private int requestCode;
    /**
     * Empty by default, so starting without permissions(...) reports all granted straight away.
     */
    private Permission[] permissions = new Permission[0];
    private boolean rationale;
    private PermissionRationale permissionRationale;
    private PermissionResultListener resultListener;
    private Activity activity;

    public static PermissionRequest create() {
        return new PermissionRequest();
    }

    public PermissionRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest permissions(Permission... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest rationale(boolean rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest withRationale(PermissionRationale permissionRationale) {
        this.permissionRationale = permissionRationale;
        return this;
    }

    public PermissionRequest withResult(PermissionResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * When rationale is on and Android wants one shown for a missing permission, the rationale
     * decides first whether to ask; declining ends the request as denied.
     */
    public void start(Activity activity) {
        this.activity = activity;
        final ArrayList<String> missing = new ArrayList<>();
        // A single missing permission that Android wants explained is enough to show the rationale
        // for the whole request.
        boolean showRationale = false;
        for (Permission permission : permissions) {
            if (!PermissionChecker.hasPermissions(activity, permission)) {
                missing.add(permission.manifestName);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        permission.manifestName);
            }
        }
        if (missing.isEmpty()) {
            // There is nothing to ask, so the request reports (true, false). Nothing is added to
            // pending, so handleResult never sees this request.
            onResult(true, false);
        } else if (rationale && showRationale) {
            // Only reached when the rationale flag is on and Android wants an explanation;
            // otherwise Android is asked directly.
            permissionRationale.showRationale(new PermissionRationale.Decision() {
                @Override
                public void decide(boolean proceed) {
                    if (proceed)
                        ask(missing);
                    else
                        onResult(false, false);
                }
            });
        } else {
            ask(missing);
        }
    }

    private void ask(ArrayList<String> missing) {
        // Registered before asking, so the answer always finds this request in the map.
        pending.put(requestCode, this);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                requestCode);
    }

    private void onResult(boolean allPermissionsGranted, boolean somePermissionsDeniedForever) {
        // Without a result listener, the outcome is dropped.
        if (resultListener != null)
            resultListener.onResult(allPermissionsGranted, somePermissionsDeniedForever);
    }

    /**
     * Sorts Android's answer for a started request; an answer for another request code is left
     * alone. A denial counts as for good when Android no longer wants a rationale shown.
     */
    public static void handleResult(PermissionListener listener, int requestCode,
                                    String[] permissions, int[] grantResults) {
        PermissionRequest request = pending.get(requestCode);
        if (request == null)
            return;
        // Removed before sorting, so each request is answered only once and a repeated answer for
        // the code is ignored.
        pending.remove(requestCode);
        ArrayList<Permission> granted = new ArrayList<>();
        ArrayList<Permission> denied = new ArrayList<>();
        ArrayList<Permission> foreverDenied = new ArrayList<>();
        ArrayList<Permission> asked = new ArrayList<>();
        // Bounded by both arrays. An empty answer, such as Android gives for a cancelled request,
        // sorts nothing.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            // Names outside the enum are skipped and appear in no list.
            Permission permission = Permission.fromManifestName(permissions[i]);
            if (permission == null)
                continue;
            asked.add(permission);
            // For example, FINE granted and COARSE denied while a rationale is still wanted give
            // granted=[FINE], denied=[COARSE] and foreverDenied=[]. The request then reports
            // (false, false).
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                granted.add(permission);
            else if (ActivityCompat.shouldShowRequestPermissionRationale(request.activity,
                    permissions[i]))
                denied.add(permission);
            else
                foreverDenied.add(permission);
        }
        listener.onPermissionsResult(granted, denied, foreverDenied, asked);
        // Reporting "all granted" needs at least one asked permission, so an empty answer reports
        // (false, false).
        request.onResult(denied.isEmpty() && foreverDenied.isEmpty() && !asked.isEmpty(),
                !foreverDenied.isEmpty());
    }
}
