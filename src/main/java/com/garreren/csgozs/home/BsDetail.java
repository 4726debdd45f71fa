/*
 * Shows one record passed in as a Serializable Map under "data": a date, a time, two names and two
 * images. The "pos" int extra then picks a pair of bundled HTML pages for two WebViews and, for
 * those positions only, puts the Map's "sc" value into jg. Tapping the back image finishes the
 * activity.
 */
package com.garreren.csgozs.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;

import java.util.Map;

public class BsDetail extends Activity {
    TextView zc,kc,s_date,s_time,jg;
    ImageView zc_img,kc_img,i_back;
    WebView web1,web2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bs_d);
        // The Map is raw and is read with casts: "date", "time", "z_name", "k_name" and "sc" must
        // hold CharSequence values such as String, and "z_img" and "k_img" must hold String, or a
        // ClassCastException is thrown. A missing extra leaves re null, and the first get then
        // throws.
        Map re =  (Map) getIntent().getSerializableExtra("data");
        zc = findViewById(R.id.zc);
        kc = findViewById(R.id.kc);
        s_date = findViewById(R.id.s_date);
        s_time = findViewById(R.id.s_time);
        zc_img = findViewById(R.id.zc_img);
        kc_img = findViewById(R.id.kc_img);
        i_back = findViewById(R.id.i_back);
        jg = findViewById(R.id.jg);
        web1 = findViewById(R.id.web1);
        web2 = findViewById(R.id.web2);

        // A missing key gives null, which TextView shows as empty text.
        s_date.setText((CharSequence) re.get("date"));
        s_time.setText((CharSequence) re.get("time"));
        zc.setText((CharSequence) re.get("z_name"));
        kc.setText((CharSequence) re.get("k_name"));

        // Each image is loaded from the String stored under its key.
        Glide.with(this).load((String) re.get("z_img")).into(zc_img);
        Glide.with(this).load((String) re.get("k_img")).into(kc_img);

        // Without the extra, pos is -1, which matches no case.
        int pos = getIntent().getIntExtra("pos",-1);
        // Each listed case loads the next pair of assets in order: the k-th case loads h(2k-1) and
        // h(2k). For example, 15 is the fifth case and loads h9 and h10. For any other pos,
        // nothing is loaded, and both WebViews and jg keep the state set in the layout.
        switch (pos){
            case 1:
                web1.loadUrl("file:///android_asset/h1.html");
                web2.loadUrl("file:///android_asset/h2.html");
                web1.setVisibility(View.VISIBLE);
                web2.setVisibility(View.VISIBLE);
                // "sc" is read only inside these cases, so it is never read for other positions.
                jg.setText((CharSequence) re.get("sc"));
                break;
            case 2:
                web1.loadUrl("file:///android_asset/h3.html");
                web2.loadUrl("file:///android_asset/h4.html");
                web1.setVisibility(View.VISIBLE);
                web2.setVisibility(View.VISIBLE);
                jg.setText((CharSequence) re.get("sc"));
                break;
            case 8:
                web1.loadUrl("file:///android_asset/h5.html");
                web2.loadUrl("file:///android_asset/h6.html");
                web1.setVisibility(View.VISIBLE);
                web2.setVisibility(View.VISIBLE);
                jg.setText((CharSequence) re.get("sc"));
                break;
            case 9:
                web1.loadUrl("file:///android_asset/h7.html");
                web2.loadUrl("file:///android_asset/h8.html");
                web1.setVisibility(View.VISIBLE);
                web2.setVisibility(View.VISIBLE);
                jg.setText((CharSequence) re.get("sc"));
                break;
            case 15:
                web1.loadUrl("file:///android_asset/h9.html");
                web2.loadUrl("file:///android_asset/h10.html");
                web1.setVisibility(View.VISIBLE);
                web2.setVisibility(View.VISIBLE);
                jg.setText((CharSequence) re.get("sc"));
                break;
            case 16:
                web1.loadUrl("file:///android_asset/h11.html");
                web2.loadUrl("file:///android_asset/h12.html");
                web1.setVisibility(View.VISIBLE);
                web2.setVisibility(View.VISIBLE);
                jg.setText((CharSequence) re.get("sc"));
                break;
            case 22:
                web1.loadUrl("file:///android_asset/h13.html");
                web2.loadUrl("file:///android_asset/h14.html");
                web1.setVisibility(View.VISIBLE);
                web2.setVisibility(View.VISIBLE);
                jg.setText((CharSequence) re.get("sc"));
                break;
            case 23:
                web1.loadUrl("file:///android_asset/h15.html");
                web2.loadUrl("file:///android_asset/h16.html");
                web1.setVisibility(View.VISIBLE);
                web2.setVisibility(View.VISIBLE);
                jg.setText((CharSequence) re.get("sc"));
                break;
        }
        // The back image closes the screen and returns to the caller.
        i_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
