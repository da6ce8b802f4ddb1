/*
 * Content screen on the native ad shell. It shows a loading fragment first, then swaps the content
 * frame to an item list or a no-data fragment as its callers decide.
 */
package com.ixberel.getmylocation.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.fragments.LoadingFragment;
import com.ixberel.getmylocation.fragments.NoDataFragment;
import com.ixberel.getmylocation.list.ItemListFragment;

public class ContentActivity extends AdActivity {
	private LinearLayout topContainer;
	private LinearLayout bottomContainer;

	public void showDetail(BaseListAdapter adapter) {
		ItemListFragment details = new ItemListFragment();
		details.setAdapter(adapter);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.flContent, details);
		ft.commit();
	}

	/**
	 * Replaces whatever fragment is currently in flContent with NoDataFragment.
	 */
	public void showNoData() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.flContent, new NoDataFragment())
				.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, which reads layoutType to pick the shell and to skip
		// banners.
		layoutType = 84; // native ad layout
		super.onCreate(savedInstanceState);
		topContainer = (LinearLayout) findViewById(R.id.llTop);
		bottomContainer = (LinearLayout) findViewById(R.id.llBottom);
		// A restored activity already has its fragments back, so the loading fragment is added
		// only on first creation.
		if (savedInstanceState == null) {
			LoadingFragment fragment = new LoadingFragment();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.flContent, fragment);
			ft.commit();
		}
	}
}
