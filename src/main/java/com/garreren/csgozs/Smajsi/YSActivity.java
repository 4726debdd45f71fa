/*
 * Shows one of two legal texts in a WebView under a matching title, chosen by the "TYPE" string
 * extra that YSDialog sets. A value of "1" loads the privacy policy from a remote page; any other
 * value loads the user agreement bundled in the app's assets. Tapping the back image finishes the
 * activity and returns to whatever started it.
 */
package com.garreren.csgozs.Smajsi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;

public class YSActivity extends Activity {
    ImageView web_back;
    WebView  web_view;
    TextView ytitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.ys_web);
        // The extra must be present, because equals is called on it directly; YSDialog always
        // passes "1" or "2".
        String type = getIntent().getStringExtra("TYPE");
        web_back = findViewById(R.id.web_back);
        web_view = findViewById(R.id.web_view);
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ytitle = findViewById(R.id.ytitle);
        // The value "1" gives the privacy title (隐私政策); anything else, such as "2", falls through
        // to the user agreement title (用户协议) and asset page.
        if(type.equals("1")){
            ytitle.setText("隐私政策");
            web_view.loadUrl("https://docs.example/privacy-policy");
        }else{
            ytitle.setText("用户协议");
            web_view.loadUrl("file:///android_asset/agreement.html");
        }

        // These settings are applied after loadUrl has already been called, on the same object the
        // loading page uses.
        web_view.getSettings().setDomStorageEnabled(true);
        //隐藏原生的缩放控件
        web_view.getSettings().setDisplayZoomControls(false);
        //将图片调整到适合webview的大小
        web_view.getSettings().setUseWideViewPort(true);
        //缩放至屏幕的大小
        web_view.getSettings().setLoadWithOverviewMode(true);
        //支持JS
        web_view.getSettings().setJavaScriptEnabled(true);
        //自适应屏幕
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setDefaultTextEncodingName("utf-8");
        //自动加载图片
        web_view.getSettings().setLoadsImagesAutomatically(true);
        //允许加载多个窗口
        web_view.getSettings().setSupportMultipleWindows(true);
    }
}
