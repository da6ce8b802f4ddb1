/*
 * Demo screen that builds on AdActivity and sets its own layout after the base onCreate has run.
 */
package com.ixberel.getmylocation.demo;

import android.os.Bundle;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.base.AdActivity;

public class DemoActivity3 extends AdActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myloc_demo3_activity);
    }
}
