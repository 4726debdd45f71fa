/*
 * Shows a web page whose address arrives in the "URL" extra, with a fixed title, a back control
 * and a loading overlay. Every URL passed to shouldOverrideUrlLoading starts another instance of
 * this activity instead of navigating, so the pages stack as activities. After each page finishes
 * loading, a delayed script hides and removes the page's navigation bar. The settings turn on
 * JavaScript, DOM storage, the database and the app cache stored in the app's cache directory.
 */
package com.garreren.csgozs.biquan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;
import com.garreren.csgozs.Util;

import java.io.File;

/**
 * Category page opened from BHFrag; shows the URL from the "URL" extra and forwards every tapped
 * link to a new BWebActivity.
 */
public class  BWebActivity extends Activity {
    WebView web;
    FrameLayout l_fra,back_wev;
    ImageView load_img,web_back;
    TextView ytitle;
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bi_web);
        final Intent intent = getIntent();
        // The address is put in this extra by BHFrag and by this activity's own link handler
        // below.
        String url = intent.getStringExtra("URL");
        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img = findViewById(R.id.load_img);

        back_wev = findViewById(R.id.back_wev);
        web_back = findViewById(R.id.web_back);
        ytitle = findViewById(R.id.ytitle);
        // The title text is the same whatever page is loaded.
        ytitle.setText("新闻资讯");
        web.loadUrl(url);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 让WebView支持执行JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // As in BHFrag, newWin runs afterwards and sets this back to false, so false is the value
        // that remains.
        mWebSettings.setSupportMultipleWindows(true);
        saveData(mWebSettings);
        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String l_url;
                // Only a relative link gets the site's address in front.
                if (!url.contains("://")) {
                    // Example: a link "news/3.html" becomes the site prefix followed by
                    // "news/3.html". A URL containing "://" keeps its own scheme and host.
                    l_url = "http://m.wenwanzhengji.com/" + url;
                } else {
                    l_url = url;
                }

                // Each link pushes a new instance onto the task, and returning true keeps this
                // WebView on its current page. Backing out of the new instance returns here.
                Intent intent = new Intent(BWebActivity.this, BWebActivity.class);
                intent.putExtra("URL", l_url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including loads reached through goBack. The
                // Handler is created on the main thread, where this callback runs, so
                // hideHtmlContent injects its scripts on that thread 200 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hideHtmlContent();
                    }
                }, 200);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled rather than continued.
                handler.cancel();
            }

        });
        Glide.with(BWebActivity.this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        // The overlay is hidden after a fixed 2000 ms, whether or not the page has finished
        // loading by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 2000);
        back_wev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever started this instance, which is a previous
                // BWebActivity when the user followed a link.
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the WebView's own history first, and only when that history is empty
        // does the default handling finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
    private void newWin(WebSettings settings) {
        settings.setSupportMultipleWindows(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

    }
    WebSettings mWebSettings;
    /**
     * The cache mode is always set, but DOM storage, the database and the app cache are enabled
     * only when getCacheDir returns a directory, whose absolute path becomes the app cache path.
     */
    private void saveData(WebSettings settings) {
        //启用或禁用缓存访问，设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        File dir = this.getCacheDir();

        if (dir != null) {
            String catchPath = dir.getAbsolutePath();
            //启用或禁用在WebView内部存储API。（就是数据本地存储）
            settings.setDomStorageEnabled(true);
            //启用或禁用数据库API。
            settings.setDatabaseEnabled(true);
            // 启用或禁用应用程序缓存API。
            settings.setAppCacheEnabled(true);
            //设置应用程序缓存文件的路径
            settings.setAppCachePath(catchPath);
        }
    }
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override

        public void onReceivedIcon(WebView view, Bitmap icon) {

            super.onReceivedIcon(view, icon);

        }

        @Override
        /**
         * geolocation 定位权限
         * */
        public void onGeolocationPermissionsHidePrompt() {

            super.onGeolocationPermissionsHidePrompt();

        }

        @Override

        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The activity itself hosts the dialog. OK grants access, while Cancel or dismissing
            // the dialog denies it, and the false third argument keeps the answer from being
            // retained.
            new AlertDialog.Builder(BWebActivity.this)
                    .setMessage(origin)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // The requested window is served by this same WebView: the transport gets view and the
            // message is sent, so the new page loads in place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

            transport.setWebView(view);

            resultMsg.sendToTarget();

            return true;

        }


    };
    /**
     * Both functions pick the last element with the class 'mui-bar-nav'; the first calls hide on
     * it and the second removes it. The definitions are loaded before the calls because each
     * javascript: URL runs as a separate script.
     */
    private void hideHtmlContent() {
        // 加载JS代码
        web.loadUrl("javascript:function hideOther() {" +
                "var headers = document.getElementsByClassName('mui-bar-nav');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.hide();" +
                "}");
        web.loadUrl("javascript:function hideOther1() {" +
                "var headers = document.getElementsByClassName('mui-bar-nav');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        // 调用JS中的hideOther方法
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
    }
}
