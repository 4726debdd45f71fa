/*
 * Displays article detail in a WebView under a fixed 正文 title. The worker thread started by
 * initData fetches HTML through JsoupUtils.getHLDetail, and the handler built in init loads it
 * with the source URL as base. A tapped link containing "article" opens a new instance of this
 * same activity for that link, and no tap navigates the current WebView.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.csgozs.utils.JsoupUtils;

public class HLDActivity extends Activity {
    WebView web;
    TextView ytitle;
    ImageView back;
    String url;
    WebSettings mWebSettings;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.ys_web);
        back=(ImageView)findViewById(R.id.web_back);
        ytitle=(TextView)findViewById(R.id.ytitle);
        web=findViewById(R.id.web_view);
        url=getIntent().getStringExtra("URL");
        ytitle.setText("正文");
        web.setHorizontalScrollBarEnabled(false);//水平不显示
        web.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);//取消缩放按钮
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebSettings.setJavaScriptEnabled(true);
        //其他细节操作
        mWebSettings.setLoadWithOverviewMode(true);  //关键点
        mWebSettings.setUseWideViewPort(true); //关键点
        mWebSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setSupportMultipleWindows(true); // 多窗口
        web.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: a tapped link containing "article" pushes another HLDActivity with that
                // link as its URL extra, while any other link is ignored. True is returned in both
                // cases, so this WebView never leaves its page.
                if(url.contains("article")){
                    Intent intent=new Intent(HLDActivity.this,HLDActivity.class);
                    intent.putExtra("URL",url);
                    startActivity(intent);

                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // handler must exist before the worker thread that sends to it is started.
        init();
        initData();
    }

    private void initData() {
        new Thread(){
            public void run() {
                // The fetch runs on the background thread, and the result crosses to the main
                // thread as a what=1 message.
                String hlDetail = JsoupUtils.getHLDetail(url);
                Message message=new Message();
                message.what=1;
                message.obj=hlDetail;
                handler.sendMessage(message);
            }
        }.start();
    }

    public void init() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    String content= (String) message.obj;
                    // Loads the fetched HTML with url as base, so relative resources resolve
                    // against the article page.
                    web.loadDataWithBaseURL(url, content,  "text/html", "UTF-8", "");
                }
            }
        };
    }
}
