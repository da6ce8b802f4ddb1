/*
 * Builds one modifiable list from the animals string array and passes that same list object to
 * setItems and to the AnimalAdapter, so a change made through either is seen by the other.
 */
package com.ixberel.getmylocation.demo;

import android.os.Bundle;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.adapter.AnimalAdapter;
import com.ixberel.getmylocation.base.ContentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Demo of the native ad base class: a list of animal names with native ads spread through it.
 */
public class DemoActivity2 extends ContentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A modifiable list, since the native ad chain inserts its ads into it.
        List<String> animals = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.animals)));
        setItems(animals);
        showDetail(new AnimalAdapter(this, animals));
    }
}
