/*
 * Sets the exit-flow flags before the superclass is created, adds the fragment only on a fresh
 * start, and counts one use each time the activity finishes. The options menu starts
 * LocationListActivity or SettingActivity and passes any other item on to the superclass.
 */
package com.ixberel.getmylocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ixberel.getmylocation.base.AdActivity;
import com.ixberel.getmylocation.data.UsageTracker;
import com.ixberel.getmylocation.fragments.LocationFragment;

/**
 * Launcher: shows LocationFragment with the exit flow on, and opens the saved locations and the
 * settings from its menu.
 */
public class HomeActivity extends AdActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read by AdActivity's exit flow, so they are set before super.onCreate.
		reviewEnabled = true;
		recommendEnabled = true;
		interstitialOnExit = true;
		exitToHome = true;
		super.onCreate(savedInstanceState);
		// Only on first creation; after recreation the FragmentManager restores the fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.flContent, new LocationFragment())
					.commit();
		}
	}

	/**
	 * A use is counted when it ends, after the exit flow has asked whether the review prompt is
	 * due, so the count during the third use is 3 and the prompt is due then.
	 */
	@Override
	public void finish() {
		super.finish();
		// Only exits that go through finish are counted, so an activity destroyed by the system
		// without finish being called adds no use.
		new UsageTracker(this).incrementAppUsage();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home_menu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_saved_locations:
				startActivity(new Intent(this, LocationListActivity.class));
				return true;
			case R.id.menu_settings:
				startActivity(new Intent(this, SettingActivity.class));
				return true;
		}
		// Ids not matched above, such as the home button, get the superclass's handling.
		return super.onOptionsItemSelected(item);
	}
}
