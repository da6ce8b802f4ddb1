/*
 * Builds its whole view in code: a RecyclerView with a vertical LinearLayoutManager showing the
 * stored adapter. setAdapter has to be called before the view is created, because onCreateView
 * reads the field only then. A later call does not reach a list that already exists.
 */
package com.ixberel.getmylocation.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberel.getmylocation.base.BaseListAdapter;

/**
 * Shows the adapter given to setAdapter in a vertical list.
 */
public class ItemListFragment extends Fragment {
    private BaseListAdapter adapter;

    public void setAdapter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // If no adapter was set, the field is null and the list shows no rows.
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
