/*
 * Base activity that checks runtime permissions and asks for missing ones once per instance
 * through the permission request builder. checkPermissions starts the request, and the platform
 * result comes back in onRequestPermissionsResult, which hands it to
 * PermissionRequest.handleResult. A rationale step shows a dialog whose answer decides whether
 * asking continues.
 */
package com.ixberel.getmylocation.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.dialog.DialogCallback;
import com.ixberel.getmylocation.dialog.OptionDialogFragment;
import com.ixberel.getmylocation.permission.Permission;
import com.ixberel.getmylocation.permission.PermissionChecker;
import com.ixberel.getmylocation.permission.PermissionListener;
import com.ixberel.getmylocation.permission.PermissionRationale;
import com.ixberel.getmylocation.permission.PermissionRequest;
import com.ixberel.getmylocation.permission.PermissionResultListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends AppCompatActivity implements PermissionListener {
	/**
	 * Not saved with the instance state, so a recreated activity may request again.
	 */
	private boolean permissionRequested;
	private void showDeniedDialog(final PermissionRationale.Decision decision) {
		OptionDialogFragment.newInstance().showDialog(this,
				R.string.permission_denied_title,
				R.string.permission_required,
				new DialogCallback() {
					@Override
					public void onDialogResult(int which,
											   Object tag) {
						// Only the positive button counts as agreeing; any other result passes
						// false.
						decision.decide(which == DialogInterface.BUTTON_POSITIVE);
					}
				});
	}

	private void requestPermissions(final Permission... permissions) {
		// Request code 83 links the platform callback to this request, and rationale(true) enables
		// the rationale step served by showDeniedDialog.
		PermissionRequest.create().requestCode(83).
				permissions(permissions).
				rationale(true).
				withRationale(new PermissionRationale() {
					@Override
					public void showRationale(
							PermissionRationale.Decision decision) {
						showDeniedDialog(decision);
					}
				}).
				withResult(new PermissionResultListener() {
					@Override
					public void onResult(
							boolean allPermissionsGranted,
							boolean somePermissionsDeniedForever) {
						String arrayStr = "";
						for (Permission s : permissions)
							arrayStr += s.toString();
						String result = arrayStr + " allPermissionsGranted ["
								+ allPermissionsGranted
								+ "] somePermissionsDeniedForever ["
								+ somePermissionsDeniedForever + "]";
					}
				}).
				start(this);
	}

	@Override
	public void onPermissionsResult(
			ArrayList<Permission> granted_permissions,
			ArrayList<Permission> denied_permissions,
			ArrayList<Permission> forever_denied_permissions,
			ArrayList<Permission> asked_permissions) {
		List<String> resultList = new ArrayList<String>();
		for (Permission p : granted_permissions)
			resultList.add(p.toString() + " [Granted]");
		for (Permission p : denied_permissions)
			resultList.add(p.toString() + " [Denied]");
		for (Permission p : forever_denied_permissions)
			resultList.add(p.toString() + " [DeniedForever]");
		for (Permission p : asked_permissions)
			resultList.add(p.toString() + " [Asked]");
		String[] items = resultList.toArray(new String[resultList.size()]);
	}

	// Requests the permissions at most once; every call reports whether they are all granted.
	public boolean checkPermissions(Permission... permissions) {
		// On the first call with a permission missing, this returns false and starts the request.
		// The answer arrives later, so callers must check again rather than rely on this return
		// value.
		boolean result = PermissionChecker.hasPermissions(this, permissions);
		if (!permissionRequested) {
			if (!result) {
				permissionRequested = true;
				requestPermissions(permissions);
			}
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Every request code is forwarded, not just 83, together with this activity and the grant
		// results.
		PermissionRequest.handleResult(this, requestCode, permissions,
				grantResults);
	}
}
