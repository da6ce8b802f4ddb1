/*
 * Starts the launcher's home screen and finishes at once, so this screen never stays visible or in
 * the back stack.
 */
package com.ixberel.getmylocation.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Takes the user to the device's home screen and finishes.
 */
public class ExitActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		// FLAG_ACTIVITY_NEW_TASK lets the home screen start as its own task instead of joining
		// this app's task.
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
		finish();
	}
}
