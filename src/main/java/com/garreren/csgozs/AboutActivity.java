/*
 * Shows the about page under the app's main status-bar colour. Its only behaviour is the back
 * arrow, which closes the screen.
 */
package com.garreren.csgozs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * About screen: app name and version; the back arrow closes it.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        ImageView imageView=findViewById(R.id.back_d);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() returns to whichever screen started this one; nothing else is kept or
                // saved.
                finish();
            }
        });
    }
}
