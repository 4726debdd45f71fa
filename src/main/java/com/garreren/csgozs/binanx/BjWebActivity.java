/*
 * Shows a single web page, given as the "URL" extra, in a WebView, with a loading GIF overlay that
 * is hidden after three seconds. Every link inside the page is intercepted and not loaded, so the
 * opened page stays in view. Two hundred milliseconds after each page finishes, injected
 * JavaScript removes the last element with the 'nav' class. The back key steps back through the
 * WebView history when there is any, and otherwise leaves the activity; the back image finishes it
 * directly. TLS errors cancel the load, geolocation is granted only after the user agrees, and
 * new-window requests reuse this same WebView.
 */
package com.garreren.csgozs.binanx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;
import com.garreren.csgozs.Util;

import java.io.File;

public class BjWebActivity extends Activity{

    WebView web;
    WebSettings mWebSettings;
    ImageView load_img;
    FrameLayout l_fra;
    FrameLayout back_wev;
    ImageView web_back;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bi_web);
        // BJFrag and BJItemFragement both start this activity with the target in this extra.
        String url = getIntent().getStringExtra("URL");
        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img = findViewById(R.id.load_img);
        back_wev = findViewById(R.id.back_wev);
        web_back = findViewById(R.id.web_back);
        // Loading starts before the settings and clients below are applied, all within this same
        // onCreate call.
        web.loadUrl(url);
        web.setHorizontalScrollBarEnabled(false); // 滚动条水平不显示
            web.setVerticalScrollBarEnabled(false); // 滚动条垂直不显示

        mWebSettings = web.getSettings();
        //隐藏原生的缩放控件
        mWebSettings.setDisplayZoomControls(false);
        //将图片调整到适合webview的大小
        mWebSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        mWebSettings.setLoadWithOverviewMode(true);
        //支持JS
        mWebSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        //自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        //允许加载多个窗口
        mWebSettings.setSupportMultipleWindows(true);

        // saveData adds cache and storage settings. newWin runs afterwards, so its false overrides
        // the earlier setSupportMultipleWindows(true).
        saveData(mWebSettings);
        newWin(mWebSettings);

        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on the main thread via a Handler created in the callback; the removal waits
                // 200 ms after the page reports finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHtmlContent();
                    }
                }, 200);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // cancel() aborts the load that hit the certificate error instead of continuing
                // with it.
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截页面内的所有跳转
                return true;
            }
        });

        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        // The overlay is hidden by this 3000 ms timer alone, independent of page progress.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 3000);

        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history. Otherwise default handling
        // runs, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    WebChromeClient webChromeClient = new WebChromeClient() {
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The activity is the dialog context. The grant is not retained (the third argument is
            // false), so the same origin is asked again later.
            new AlertDialog.Builder(BjWebActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        // Hands this same WebView back through the transport, so a new-window request loads in the
        // current view. Returning true tells WebView that a window was supplied.
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport obj = (WebView.WebViewTransport) resultMsg.obj;
            obj.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    };


    /**
     * Called after setSupportMultipleWindows(true) in onCreate, so false is the value left in
     * effect.
     */
    private void newWin(WebSettings mWebSettings) {
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * DOM storage, database and app cache are enabled only when getCacheDir returns a directory,
     * and its absolute path becomes the app cache location.
     */
    private void saveData(WebSettings mWebSettings) {
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        File cacheDirFile;
        if ((cacheDirFile = getCacheDir()) != null) {
            String cachePath = cacheDirFile.getAbsolutePath();
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setAppCacheEnabled(true);
            mWebSettings.setAppCachePath(cachePath);
        }
    }




    /**
     * The first load only defines hideOther6 in the page, and the second runs it. The function
     * removes the match at index length-1, the last element with the 'nav' class.
     */
    private void hideHtmlContent() {
        // 移除页面中最后一个 nav 元素
        String hover6 ="javascript:function hideOther6() {var headers = document.getElementsByClassName('nav');var lastHeader = headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(hover6);

        web.loadUrl("javascript:hideOther6();");

    }

}
