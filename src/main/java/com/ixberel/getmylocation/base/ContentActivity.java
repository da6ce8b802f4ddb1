package com.ixberel.getmylocation.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.fragments.LoadingFragment;
import com.ixberel.getmylocation.list.BaseListAdapter;
import com.ixberel.getmylocation.list.ItemListFragment;

/**
 * Native ad variant: layoutType 84 selects the native ad shell and skips banner loading.
 */
public class ContentActivity extends AdActivity {
	private LinearLayout topContainer;
	private LinearLayout bottomContainer;

	/**
	 * Replaces whatever fragment is currently in flContent.
	 */
	public void showDetail(BaseListAdapter adapter) {
		ItemListFragment details = new ItemListFragment();
		details.setAdapter(adapter);
		FragmentManager fm = g();
		FragmentTransaction ft = fm.a();
		ft.b(R.id.flContent, details);
		ft.b();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		layoutType = 84; // native ad layout
		super.onCreate(savedInstanceState);
		topContainer = (LinearLayout) findViewById(R.id.llTop);
		bottomContainer = (LinearLayout) findViewById(R.id.llBottom);
		// Only on first creation. After recreation the FragmentManager restores the earlier
		// fragment, and adding another would stack a second one.
		if (savedInstanceState == null) {
			LoadingFragment fragment = new LoadingFragment();
			FragmentManager fm = g();
			FragmentTransaction ft = fm.a();
			ft.a(R.id.flContent, fragment);
			ft.b();
		}
	}
}
