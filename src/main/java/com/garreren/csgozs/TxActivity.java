package com.garreren.csgozs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Reminder settings screen (opened from the profile's settings icon); a plain page whose back arrow closes it.
 */
public class TxActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        ImageView imageView=findViewById(R.id.back_d);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
