/*
 * Hosts the event card list: it sets up the screen with a back arrow that closes it, and places a
 * new HdtFragement into the fra container.
 */
package com.garreren.csgozs.xm;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;

public class HuoDActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.hd_actiivty);
        ImageView view =findViewById(R.id.back_d);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        // replace removes any fragment already in the container. Each onCreate, including one
        // after the activity is recreated, therefore shows a fresh fragment.
        beginTransaction.replace(R.id.fra,new HdtFragement());
        beginTransaction.commit();
    }



}
