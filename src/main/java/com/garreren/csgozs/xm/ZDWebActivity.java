/*
 * Displays one web page whose address comes in the "url" extra, in a WebView with JavaScript on
 * and the page scaled to the screen width. A loading overlay with an animated image covers the
 * page for a fixed three seconds, whenever loading actually ends. Link taps never navigate this
 * WebView; player links start a new copy of this activity, so each player page becomes its own
 * screen. The back key first walks the WebView's history and then closes the activity, while the
 * toolbar back icon closes it at once.
 */
package com.garreren.csgozs.xm;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;
import com.garreren.csgozs.Util;

import java.io.File;

//赛事积分榜
public class ZDWebActivity extends Activity {
    /**
     * Set in onCreate and read in onKeyDown, so it must be assigned before any key event arrives.
     */
    WebView web;
    WebSettings mWebSettings;
    ProgressBar pb;
    ImageView web_back;
    TextView ytitle;
    FrameLayout back_wev;
    /**
     * Shows the loading animation inside l_fra, the overlay that the delayed task hides.
     */
    ImageView load_img;
    FrameLayout l_fra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.rank_web);
        Intent intent = getIntent();
        // The starting intent must supply the page address; shouldOverrideUrlLoading below starts
        // this activity the same way.
        String url = intent.getStringExtra("url");
        web = (WebView) findViewById(R.id.web_view);
        l_fra = (FrameLayout) findViewById(R.id.l_fra);
        load_img = (ImageView) findViewById(R.id.load_img);
        back_wev = (FrameLayout) findViewById(R.id.back_wev);
        web_back = (ImageView) findViewById(R.id.web_back);
        ytitle = (TextView) findViewById(R.id.ytitle);
        // The title is fixed, whatever page is loaded.
        ytitle.setText("赛程积分榜");
        web.loadUrl(url);
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ZDWebActivity.this, "", Toast.LENGTH_SHORT);
            }
        });

        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode lays the page out at its own declared width
        // and then zooms out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Scripts must run for the loaded standings page to work, and hideHtmlContent injects
        // script URLs as well.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);

        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only player pages open, each in a new activity; other links are ignored
                if (url.contains("/player")) {
                    Intent intent = new Intent(ZDWebActivity.this, ZDWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                // Returning true for every URL tells the WebView the app handled it, so the link
                // never loads in place, whether or not a new screen opened.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        // Glide decodes the bundled GIF from the app's assets; SOURCE caches the original file
        // data rather than resized results.
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).
                fitCenter().centerCrop().into(load_img);
        // A fixed 3000 ms timer on the main thread. The overlay goes away then even if the page is
        // still loading, and stays that long if the page loaded sooner.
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

        // With history, the back key goes back one page and consumes the event. Without history,
        // the default handling finishes the activity.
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
        // Each removal takes two separate loads: the first defines a global function in the page
        // and the second calls it. For this class and the next four, the last matching element is
        // removed.
        String loadJs5 = "javascript:function hideOther5() {var headers = document.getElementsByClassName('bottom_ad');var lastHeader =headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(loadJs5);
        // If no element has the class, headers[-1] is undefined and the call throws inside the
        // page. Each script runs as its own load, so the later removals still run.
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

        // Running the method again just redefines these global functions with the same names, so
        // it can be applied more than once to one page.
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
