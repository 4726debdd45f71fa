package com.garreren.csgozs.xm.login;

import android.os.Bundle;
import android.widget.TextView;

import com.garreren.csgozs.R;

/**
 * Register screen: ForgetActivity's form and checks, which save the one local account under
 * "user" and go back to login, under the title 注册.
 */
public class RegActivity extends ForgetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.reg_title)).setText("注册");
    }
}
