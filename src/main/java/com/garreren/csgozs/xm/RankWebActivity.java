/*
 * Shows a web page, whose address comes from the "url" intent extra, inside a WebView titled
 * 赛程积分榜. onCreate finds the views, starts the load, then applies the WebView settings and client.
 * A loading overlay with an animated gif covers the page and is hidden by a timer three seconds
 * later, whatever state the page load is in. The back key walks back through the WebView's history
 * before leaving, while the back arrow in the title bar closes the screen at once.
 */
package com.garreren.csgozs.xm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;
import com.garreren.csgozs.Util;

import java.io.File;

public class RankWebActivity extends Activity {

    WebView web;
    WebSettings mWebSettings;
    ProgressBar pb;
    /**
     * l_fra is the overlay the three-second timer hides; load_img is where the loading gif is
     * drawn.
     */
    FrameLayout l_fra;
    ImageView load_img;
    FrameLayout back_wev;
    TextView ytitle;
    ImageView web_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.rank_web);

        String mUrl = getIntent().getStringExtra("url");

        web = (WebView) findViewById(R.id.web_view);
        l_fra =(FrameLayout) findViewById(R.id.l_fra);
        load_img = (ImageView) findViewById(R.id.load_img);
        back_wev = (FrameLayout) findViewById(R.id.back_wev);
        web_back = (ImageView) findViewById(R.id.web_back);
        ytitle = (TextView) findViewById(R.id.ytitle);


        ytitle.setText("赛程积分榜");





        // loadUrl returns at once and the page is fetched asynchronously, so the settings below
        // are applied while the load is under way.
        web.loadUrl(mUrl);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        // Together with setLoadWithOverviewMode, this lays the page out at the width its viewport
        // meta tag asks for. It then zooms out so that whole width fits the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Lets the page's own scripts run.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        // 设置默认字符编码
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // 支持多窗口
        mWebSettings.setSupportMultipleWindows(true);


        web.setWebViewClient(new RedirectInPlaceClient() {

            // Returning true tells the WebView that the app has handled every navigation itself.
            // Nothing else is done here, so tapping a link inside the page never loads it, and
            // only the URL passed to loadUrl, or where the server redirects it, is shown.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });


        Glide.with(RankWebActivity.this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);


        //三秒钟过后隐藏加载层
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 3000);


        // Closes the screen at once, skipping any WebView history the back key would walk through.
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }





    /**
     * Consumes the back key while the WebView has earlier pages: with two pages in history, one
     * press returns to the first and the activity stays. With no earlier page, the default
     * handling runs and finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack())
            {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void newWin(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void saveData(WebSettings webSettings) {
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        File file = getCacheDir();
        if (file != null){
            String cacheDir = file.getAbsolutePath();
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(cacheDir);
        }

    }



    private void hideHtmlContent() {
        web.loadUrl("javascript:function hideOther5() {var headers = document.getElementsByClassName('bottom_ad');var lastHeader =headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther5();");

        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementsByClassName('mposition');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther1();");

        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementsByClassName('follow_wb');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther2();");

        web.loadUrl("javascript:function hideOther3() {var headers = document.getElementsByClassName('module');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther3();");

        web.loadUrl("javascript:function hideOther4() {var headers = document.getElementsByClassName('footer-toTop');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther4();");


        web.loadUrl("javascript:function hideOther6() {var headers = document.getElementsByClassName('pngbox');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther6();");

        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByClassName('top_ad');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther();");

        web.loadUrl("javascript:function hideOther7() {var headers = document.getElementsByClassName('pic_pngbox');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther7();");

        web.loadUrl("javascript:function hideOther8() {var headers = document.getElementsByClassName('pic_close');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther8();");

        web.loadUrl("javascript:function hideOther9() {var headers = document.getElementsByClassName('picFin');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther9();");


    }


}
