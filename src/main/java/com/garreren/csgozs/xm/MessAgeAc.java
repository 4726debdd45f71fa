/*
 * Shows the message_actiivty screen with the main-color status bar, and a back arrow that closes
 * the activity.
 */
package com.garreren.csgozs.xm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;

public class MessAgeAc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_actiivty);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        ImageView imageView=findViewById(R.id.back_d);
        // Finishing removes this activity and returns to the screen beneath it in the task's back
        // stack.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
