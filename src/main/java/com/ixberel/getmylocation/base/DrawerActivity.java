/*
 * Abstract base for screens with a navigation drawer. onCreate builds the drawer shell and wires
 * the toolbar toggle and menu. Each menu selection asks the subclass's getFragmentClass for a
 * fragment class, which is instantiated and placed in the content frame. Back presses close an
 * open drawer before they reach the parent's exit flow.
 */
package com.ixberel.getmylocation.base;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.util.ReviewUtils;

public abstract class DrawerActivity extends AdActivity implements
		NavigationView.OnNavigationItemSelectedListener {
	private DrawerLayout drawer;
	private NavigationView navigationView;
	private FloatingActionButton fab;
	private Toolbar toolbar;

	/**
	 * Needs a support Fragment class with an accessible no-argument constructor; otherwise
	 * newInstance or the cast throws.
	 */
	public void navigateTo(Class<?> clazz) throws IllegalAccessException,
			InstantiationException {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = (Fragment) clazz.newInstance();
		fragmentManager.beginTransaction()
				.replace(R.id.flContent, fragment)
				.commit();
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		return selectItem(menuItem.getItemId());
	}

	public abstract Class<?> getFragmentClass(int id);

	/**
	 * Always returns true, which keeps the menu item selected. A null class does nothing, and a
	 * failed navigation shows a toast and leaves the drawer open.
	 */
	protected boolean selectItem(int id) {
		Class<?> fragClass = getFragmentClass(id);
		if (fragClass != null) {
			try {
				navigateTo(fragClass);
			} catch (Exception e) {
				ReviewUtils.showToast(this, "Error: " + e.getMessage());
				return true;
			}

			DrawerLayout drawerLayout = (DrawerLayout) findViewCompat(R
					.id.drawer_layout);
			drawerLayout.closeDrawer(Gravity.START);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		if (drawer == null) {
			super.onBackPressed();
		} else if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Called when the Activity is first launched. We do some setup here to help lay things out.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the drawer shell is inflated. Shell views are then found
		// with findViewCompat, because findViewById only searches the content frame.
		layoutType = 35; // navigation drawer layout
		super.onCreate(savedInstanceState);
		toolbar = (Toolbar) findViewCompat(R.id.toolbar);
		setSupportActionBar(toolbar);

		fab = (FloatingActionButton) findViewCompat(R.id.fab);

		drawer = (DrawerLayout) findViewCompat(R.id.drawer_layout);
		android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		navigationView = (NavigationView) findViewCompat(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

}
