/*
 * Displays the fixed frag_demo2 layout; the fragment holds no state and adds no behaviour.
 */
package com.ixberel.getmylocation.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberel.getmylocation.R;

/**
 * Demo fragment showing the second demo layout.
 */

public class Demo2Fragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_demo2, container, false);
    }
}
