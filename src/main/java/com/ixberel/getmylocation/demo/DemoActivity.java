/*
 * Menu screen for the demos. It loads its layout and offers three public handlers, each taking a
 * View and starting one demo activity with an explicit intent.
 */
package com.ixberel.getmylocation.demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixberel.getmylocation.R;

public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myloc_demo_activity);
    }

    /**
     * The View parameter is unused; it gives the method the signature that a layout onClick
     * attribute needs.
     */
    public void demoOne(View view){
        startActivity(new Intent(this,DemoActivity1.class));
    }

    public void demoThree(View view){
        startActivity(new Intent(this,DemoActivity3.class));
    }

    public void demoTwo(View view){
        startActivity(new Intent(this,DemoActivity2.class));
    }


}
