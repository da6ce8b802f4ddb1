/*
 * Receives which dialog button was pressed, together with optional result data.
 */
package com.ixberel.getmylocation.dialog;

public interface DialogCallback {
	void onDialogResult(int which, Object data);
}
