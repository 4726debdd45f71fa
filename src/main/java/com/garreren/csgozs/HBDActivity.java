/*
 * Shows one article in a WebView. onCreate fills the header from intent extras and configures the
 * WebView, then init builds the main-thread handler before initData starts a worker thread that
 * fetches the page HTML through JsoupUtils. The worker posts the HTML as a what=1 message, and the
 * handler renders it with the article URL as base. Link taps inside the rendered page are
 * swallowed, and the back button finishes the activity.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.csgozs.utils.JsoupUtils;

public class HBDActivity extends Activity {
    WebView web;
    WebSettings mWebSettings;
    ImageView back,share;
    TextView web_title,title_ite,tags;
    private Handler handler;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.web_news);
        back=findViewById(R.id.back);
        share=findViewById(R.id.share);
        web_title=findViewById(R.id.web_title);
        title_ite=findViewById(R.id.title_ite);
        tags=findViewById(R.id.tags);
        web=findViewById(R.id.web);
        // The URL, a2 and title values come from the launching intent; url is both the page
        // fetched later and the base for relative links, so it must be set before initData runs.
        url=getIntent().getStringExtra("URL");
        title_ite.setText(getIntent().getStringExtra("a2"));
        web_title.setText(getIntent().getStringExtra("title"));
        web.setHorizontalScrollBarEnabled(false);//水平不显示
        web.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);//取消缩放按钮
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebSettings.setJavaScriptEnabled(true);
        // Mixed-content mode is only set above API 21 (LOLLIPOP). It lets http resources load
        // inside a page whose base is https.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //其他细节操作
        mWebSettings.setLoadWithOverviewMode(true);  //关键点
        mWebSettings.setUseWideViewPort(true); //关键点
        mWebSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setSupportMultipleWindows(true); // 多窗口

        // 设置可以支持缩放
        mWebSettings.setSupportZoom(true);
        web.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels every navigation the page requests, so the loaded article
                // stays on screen.
                return true;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // init must run before initData, because the worker thread sends to handler, which would
        // otherwise still be null.
        init();
        initData();
    }
    private void initData() {
        new Thread(){
            public void run() {
                    // Runs on the worker thread so the fetch does not block the UI; the WebView is
                    // only touched back on the main thread through the handler.
                    String nesDetail = JsoupUtils.getSNesDetail(url, HBDActivity.this);
                Message message=new Message();
                message.what=1;
                message.obj=nesDetail;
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
                    // The article URL is the base, so relative image and link paths in the HTML
                    // resolve against it; the empty last argument is the history URL.
                    web.loadDataWithBaseURL(url, content,  "text/html", "UTF-8", "");
                }
            }
        };
    }

}
