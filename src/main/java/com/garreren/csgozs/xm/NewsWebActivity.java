/*
 * Shows one news article full screen in the platform WebView, with a title bar, back button and a
 * timed loading overlay. onCreate rewrites the article path to its mobile form and loads it, keeps
 * every followed link inside the same view, and runs block-stripping scripts after each page
 * finishes. The hardware back key walks the view's history before it leaves the activity.
 */
package com.garreren.csgozs.xm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;

import java.io.File;

public class NewsWebActivity extends Activity {
    WebView web;
    FrameLayout l_fra;
    ImageView load_img;
    ImageView web_back;
    TextView ytitle;
    FrameLayout back_wev;
    WebSettings mWebSettings;
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bi_web);
        // The article comes in as a serialized "news" extra; with no extra, nothing is loaded and
        // the page stays blank.
        News news = (News) getIntent().getSerializableExtra("news");
        web=findViewById(R.id.web_view);
        l_fra=findViewById(R.id.l_fra);
        load_img=findViewById(R.id.load_img);
        back_wev=findViewById(R.id.back_wev);
        web_back=findViewById(R.id.web_back);
        ytitle=findViewById(R.id.ytitle);
        // The title bar always shows this fixed heading, whatever the article.
        ytitle.setText("正文");

        if (news!=null){
            // Every "/hotnews" in the path becomes "/m/hotnews", so host/hotnews/1.shtml loads as
            // host/m/hotnews/1.shtml; a path without that segment is loaded as given.
            String path=news.getPath().replace("/hotnews","/m/hotnews");
            web.loadUrl(path);
        }

        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // No chrome client opens new windows, so a link aimed at one loads in this view.
        mWebSettings.setSupportMultipleWindows(false);
        web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL containing "http" anywhere loads in this same view, adding to its history;
                // any other URL, such as a custom scheme, just reloads the current page.
                if (url.contains("http")){
                    web.loadUrl(url);
                }else{
                    web.reload();;
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The scripts run 10 ms after each finished load, including pages reached by
                // following links.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hideHtmlContent();
                    }
                }, 10);
            }
        });
        // The loading overlay is hidden on a fixed 3000 ms timer, whether or not the page has
        // finished loading.
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 3000);
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the view's history first; only when there is no earlier page does the
        // key fall through and close the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()){
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Keeps multiple windows off while letting scripts call window.open without a user gesture.
     */
    private void newWin(WebSettings settings) {
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Turns on the default cache mode and the page storage features, with the app cache stored
     * under this app's cache directory.
     */
    private void saveData(WebSettings settings) {
        settings.setCacheMode( WebSettings.LOAD_DEFAULT );

        File mDir = this.getCacheDir();
        // If the cache directory is null, only the cache mode is set and the storage features stay
        // as they were.
        if (mDir != null) {
            String cacheDirPath = mDir.getAbsolutePath();
            settings.setDomStorageEnabled(true);///开启DOM storage缓存
            settings.setDatabaseEnabled(true);//开启database storage缓存
            settings.setAppCacheEnabled(true);//开启Application Cache缓存
            settings.setAppCachePath(cacheDirPath);//设置Application Caches缓存目录
        }
    }

    // Removes ad and navigation blocks from the loaded page via injected scripts
    private void hideHtmlContent(){
        // Each function is defined and then called in its own javascript: load, so a removal that
        // fails does not stop the later ones; the first five remove the last element with their
        // class name.
        web.loadUrl("javascript:function hideOther5() {" +
                "var headers = document.getElementsByClassName('bottom_ad');" +
                "var lastHeader =" +
                "headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther5();");
        web.loadUrl("javascript:function hideOther1() {" +
                "var headers = document.getElementsByClassName('mposition');" +
                "var lastHeader = " +
                "headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:function hideOther2() {" +
                "var headers = document.getElementsByClassName('follow_wb');" +
                "var lastHeader = " +
                "headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:function hideOther3() {" +
                "var headers = document.getElementsByClassName('module');" +
                "var lastHeader = " +
                "headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:function hideOther4() {" +
                "var headers = document.getElementsByClassName('footer-toTop');" +
                "var lastHeader = " +
                "headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther4();");
        // From here on each script removes the first element with its class name rather than the
        // last.
        web.loadUrl("javascript:function hideOther6() {" +
                "var headers = document.getElementsByClassName('pngbox');" +
                "var lastHeader = " +
                "headers[0];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther6();");
        web.loadUrl("javascript:function hideOther() {" +
                "var headers = document.getElementsByClassName('top_ad');" +
                "var lastHeader = " +
                "headers[0];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther();");

        web.loadUrl("javascript:function hideOther7() {" +
                "var headers = document.getElementsByClassName('pic_pngbox');" +
                "var lastHeader = " +
                "headers[0];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther7();");


        web.loadUrl("javascript:function hideOther8() {" +
                "var headers = document.getElementsByClassName('pic_close');" +
                "var lastHeader = " +
                "headers[0];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther8();");

        web.loadUrl("javascript:function hideOther9() {" +
                "var headers = document.getElementsByClassName('picFin');" +
                "var lastHeader = " +
                "headers[0];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther9();");
    }
}
