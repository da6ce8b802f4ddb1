/*
 * Drawer-based demo screen that opens on its home entry. It tells the base DrawerActivity which
 * fragment class each navigation id shows.
 */
package com.ixberel.getmylocation.demo;

import android.os.Bundle;

import com.ixberel.getmylocation.R;
import com.ixberel.getmylocation.base.DrawerActivity;
import com.ixberel.getmylocation.fragments.Demo1Fragment;
import com.ixberel.getmylocation.fragments.Demo2Fragment;

public class DemoActivity1 extends DrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectItem(R.id.nav_home);
    }
    
    @Override
    public Class<?> getFragmentClass(int navId) {
        // Home, manage and setting all map to Demo1Fragment, and rate us maps to Demo2Fragment.
        // Any other id leaves cls null, and null is returned as is.
        Class<?> cls = null;
        switch(navId){
             
            case R.id.nav_home:
                cls = Demo1Fragment.class;
                break;
            case R.id.nav_manage:
                cls = Demo1Fragment.class;
                break;
            case R.id.nav_setting:
                cls = Demo1Fragment.class;
                break;
            case R.id.nav_rate_us:
                cls = Demo2Fragment.class;
                break;
        }
        return cls;
    }

}
