/*
 * Each refresh creates a new DatabaseHelper and a new list, then picks a view through
 * ContentActivity's showNoData or showDetail.
 */
package com.ixberel.getmylocation;

import android.os.Bundle;

import com.ixberel.getmylocation.adapter.SavedLocationAdapter;
import com.ixberel.getmylocation.base.ContentActivity;
import com.ixberel.getmylocation.data.Details;
import com.ixberel.getmylocation.database.DatabaseHelper;
import com.ixberel.getmylocation.fragments.NoDataFragment;

import java.util.ArrayList;

/**
 * Lists the saved locations of table info; NoDataFragment shows when there is none.
 */
public class LocationListActivity extends ContentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// refreshList is public, so code holding this activity can redraw the list after the table
		// changes.
		refreshList();
	}

	/**
	 * Reads the table again and shows the result.
	 */
	public void refreshList() {
		ArrayList<Details> locations = new DatabaseHelper(this).getAllLocations();
		if (locations.isEmpty())
			showNoData();
		else
			showDetail(new SavedLocationAdapter(this, locations));
	}
}
