/*
 * Shows an article page passed in the "url" extra in a WebView set up like the standings screen,
 * but with the team_web layout and a body-text title. Every link tap starts a new copy of this
 * activity with the tapped URL, so reading builds a stack of screens instead of WebView history.
 * One second after each page finishes loading, hideHtmlContent injects scripts that delete ad and
 * navigation blocks by class name. A loading overlay hides after a fixed three seconds, and the
 * back key steps back through WebView history before closing the screen.
 */
package com.garreren.csgozs.xm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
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

public class zs extends Activity {
    /**
     * Set in onCreate and read in onKeyDown and hideHtmlContent, which load script URLs into it.
     */
    WebView web;
    WebSettings mWebSettings;
    ProgressBar pb;
    ImageView web_back;
    TextView ytitle;
    FrameLayout back_wev;
    ImageView load_img;
    FrameLayout l_fra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.team_web);
        Intent intent = getIntent();
        // The starting intent must carry the address, as shouldOverrideUrlLoading below does when
        // it opens the next screen.
        String url = intent.getStringExtra("url");
        web = (WebView) findViewById(R.id.web_view);
        l_fra = (FrameLayout) findViewById(R.id.l_fra);
        load_img = (ImageView) findViewById(R.id.load_img);
        back_wev = (FrameLayout) findViewById(R.id.back_wev);
        web_back = (ImageView) findViewById(R.id.web_back);
        ytitle = (TextView) findViewById(R.id.ytitle);
        ytitle.setText("正文");
        web.loadUrl(url);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // then zooms out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // JavaScript must stay on, because hideHtmlContent works only by running script URLs in
        // the page.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only a tapped link goes on as below; a server redirect or the page's own script
                // loads here.
                return request.hasGesture() && !request.isRedirect()
                        && shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // every link opens in a new activity
                Intent intent = new Intent(zs.this, zs.class);
                intent.putExtra("url", url);
                startActivity(intent);
                // Returning true stops this WebView from loading the link itself, so only the new
                // activity loads it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page finish, including reloads. The 1000 ms wait is on the main
                // thread, and the scripts then act on whatever document is loaded at that moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHtmlContent();
                    }
                }, 1000);

            }
        });
        // Glide decodes the bundled GIF from the app's assets; SOURCE caches the original file
        // data.
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).
                fitCenter().centerCrop().into(load_img);
        // A fixed 3000 ms timer hides the overlay whether or not the page has finished. It is
        // separate from the 1000 ms cleanup delay, so the overlay may still cover the page while
        // that cleanup runs.
        new Handler().postDelayed(new Runnable() {
            @Override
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

        // With history, the back key goes back one page and consumes the event. Otherwise the
        // default handling finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns off multi-window support, undoing the true set in onCreate, and lets scripts open
     * windows without a user gesture.
     */
    private void newWin(WebSettings webSettings) {

        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Sets the default cache mode and, when getCacheDir returns a directory, turns on DOM storage,
     * the web database and the application cache stored at that directory's path.
     */
    private void saveData(WebSettings webSettings) {

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        File dir = getCacheDir();

        if (dir != null) {
            String cacheDirPath = dir.getAbsolutePath();
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(cacheDirPath);
        }
    }

    // Removes ad and navigation elements from the loaded page by class name
    private void hideHtmlContent() {

        // Each removal takes two loads: one defines a global function in the page and the next
        // calls it. For this class and the next four, the last matching element is removed.
        String loadJs5 = "javascript:function hideOther5() {var headers = document.getElementsByClassName('bottom_ad');var lastHeader =headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(loadJs5);
        // When no element has the class, headers[-1] is undefined and the call throws inside the
        // page. Each script runs as its own load, so the removals after it still happen.
        String js5 = "javascript:hideOther5();";
        web.loadUrl(js5);
        String loadJs1 = "javascript:function hideOther1() {var headers = document.getElementsByClassName('mposition');var lastHeader = headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(loadJs1);
        String js1 = "javascript:hideOther1();";
        web.loadUrl(js1);
        String loadJs2 = "javascript:function hideOther2() {var headers = document.getElementsByClassName('follow_wb');var lastHeader = headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(loadJs2);
        String js2 = "javascript:hideOther2();";
        web.loadUrl(js2);
        String loadJs3 = "javascript:function hideOther3() {var headers = document.getElementsByClassName('module');var lastHeader = headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(loadJs3);
        String js3 = "javascript:hideOther3();";
        web.loadUrl(js3);
        String loadJs4 = "javascript:function hideOther4() {var headers = document.getElementsByClassName('footer-toTop');var lastHeader = headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(loadJs4);
        String js4 = "javascript:hideOther4();";
        web.loadUrl(js4);
        // From here on, the first matching element of each class is removed instead of the last.
        String loadJs6 = "javascript:function hideOther6() {var headers = document.getElementsByClassName('pngbox');var lastHeader = headers[0];lastHeader.remove();}";
        web.loadUrl(loadJs6);
        String js6 = "javascript:hideOther6();";
        web.loadUrl(js6);

        // Calling the method again on each page finish just redefines these functions with the
        // same names, so it can repeat safely on the same page.
        String loadJs = "javascript:function hideOther() {var headers = document.getElementsByClassName('top_ad');var lastHeader = headers[0];lastHeader.remove();}";
        web.loadUrl(loadJs);
        String js = "javascript:hideOther();";
        web.loadUrl(js);
        String loadJs7 = "javascript:function hideOther7() {var headers = document.getElementsByClassName('pic_pngbox');var lastHeader = headers[0];lastHeader.remove();}";
        web.loadUrl(loadJs7);
        String js7 = "javascript:hideOther7();";
        web.loadUrl(js7);
        String loadJs8 = "javascript:function hideOther8() {var headers = document.getElementsByClassName('pic_close');var lastHeader = headers[0];lastHeader.remove();}";
        web.loadUrl(loadJs8);
        String js8 = "javascript:hideOther8();";
        web.loadUrl(js8);
        String loadJs9 = "javascript:function hideOther9() {var headers = document.getElementsByClassName('picFin');var lastHeader = headers[0];lastHeader.remove();}";
        web.loadUrl(loadJs9);
        String js9 = "javascript:hideOther9();";
        web.loadUrl(js9);
    }

}
