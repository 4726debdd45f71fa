/*
 * Shows the web page named by the "URL" intent extra in a WebView, with JavaScript, DOM storage
 * and caching turned on. A loading overlay covers the page for two seconds after the activity
 * starts, whatever the load state. After every page finishes, hideHtmlContent injects scripts that
 * strip some elements from it. The back key steps through the WebView's history before leaving,
 * while back_wev closes the activity at once. Pages ask for geolocation through a dialog, and
 * requests for new windows are served in this same view.
 */
package com.garreren.csgozs.home;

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
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;

import java.io.File;

public class HWebActivity extends Activity{
    WebView web ;
    WebSettings mWebSettings;
    FrameLayout l_fra,back_wev;
    ProgressBar pb;
    ImageView load_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.web);
        // No default is given, so the page address comes only from the caller; H2Fragment passes
        // its "link" value here.
        String stringExtra = getIntent().getStringExtra("URL");
        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img=findViewById(R.id.load_img);
        back_wev=findViewById(R.id.back_wev);
        web.loadUrl(stringExtra);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        // A wide viewport with overview mode lays a page out at its declared width and zooms it
        // out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        // Used only for pages that declare no encoding of their own.
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);
        saveData(mWebSettings);
        // setJavaScriptCanOpenWindowsAutomatically lets scripts call window.open without a user
        // tap.
        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, followed links and back steps included, so the
                // cleanup is repeated on each one.
                super.onPageFinished(view, url);
                hideHtmlContent();
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load of any page whose certificate check fails, instead of
                // showing it.
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets links and redirects load in this view, and back then steps
                // through them.
                return false;
            }
        });
        Glide.with(this)
                .load("file:///android_asset/loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .centerCrop()
                .into(load_img);
        // The overlay is hidden on a fixed 2000 ms timer, not when the page loads. The Handler is
        // made on the main thread, so the view change runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        },2000);

        back_wev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when there is history; otherwise the default handling runs,
        // which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Each dialog path calls the callback exactly once: OK grants access, while Cancel and
            // dismissal deny it. The last argument, false, means the answer is not remembered, so
            // the prompt comes back on later requests.
            new AlertDialog.Builder(HWebActivity.this)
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
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Hands the current WebView back through the transport, so content meant for a new
            // window loads in place. Returning true tells WebView that the window was provided.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

    };
    private void newWin(WebSettings webSettings) {
        // Called after onCreate's setSupportMultipleWindows(true), so this false is the value that
        // holds.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
    private void saveData(WebSettings webSettings) {
        // LOAD_DEFAULT uses cached data while it is still valid and the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        File cacheDirPath = getCacheDir();
        // Storage is switched on only when a cache directory exists, since the app cache needs a
        // path.
        if (cacheDirPath != null) {
            String cachePath = cacheDirPath.getAbsolutePath();
            //开启 DOM storage API 功能
            webSettings.setDomStorageEnabled(true);
            //开启 database storage API 功能
            webSettings.setDatabaseEnabled(true);
            //开启 Application Caches 功能
            webSettings.setAppCacheEnabled(true);
            //缓存路径
            webSettings.setAppCachePath(cachePath);
        }
    }
    /**
     * 隐藏HTML中的内容
     * 包括广告、导航栏和页脚
     */
    private void hideHtmlContent() {
        // Each javascript: load first defines a function in the page, and the calls below follow
        // once all seven exist. Every function removes only the last element matching its tag or
        // class: with three footer elements, only the third goes.
        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementsByTagName('mip-ad');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByClassName('mip-nav-wrapper');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementsByClassName('navlist');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        // Same body as hideOther2, so the two calls together remove the last two mip-ad elements;
        // with three, only the first is left.
        web.loadUrl("javascript:function hideOther3() {var headers = document.getElementsByTagName('mip-ad');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther4() {var headers = document.getElementsByClassName('mQbGTyfOhO');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther5() {var headers = document.getElementsByClassName('znavlist');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther6() {var headers = document.getElementsByTagName('footer');var lastHeader = headers[headers.length-1];lastHeader.remove();}");

        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:hideOther5();");
        web.loadUrl("javascript:hideOther6();");
    }
}
