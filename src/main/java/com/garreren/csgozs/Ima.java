/*
 * Full-screen viewer that loads the bundled timee drawable into img_show with Glide and closes
 * when the back_wev frame is tapped.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Ima extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img_lay);
        ImageView img_show=(ImageView)findViewById(R.id.img_show);
        FrameLayout back_wev=(FrameLayout)findViewById(R.id.back_wev);
        Glide.with(this).load(R.drawable.timee).into(img_show);
        // The whole back_wev frame acts as the close control.
        back_wev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
