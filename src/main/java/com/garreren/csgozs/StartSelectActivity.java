/*
 * Sets the status bar color, then adds a StartSelectFragement to fram_layout, passing it this
 * activity's intent extras as its arguments. The fragment therefore sees whatever extras the
 * launching intent carried. A recreated activity keeps the fragment it restores.
 */
package com.garreren.csgozs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class StartSelectActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, Color.parseColor("#F73A3D"));
        setContentView(R.layout.activity_layout);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        StartSelectFragement startSelectFragement = new StartSelectFragement();
        startSelectFragement.setArguments(getIntent().getExtras());
        transaction.add(R.id.fram_layout,startSelectFragement);
        transaction.commit();
    }
}
