/*
 * Shows one web page in a WebView, with an animated loading overlay on top at first. The page
 * address comes from the "URL" intent extra. onCreate finds the views and applies the WebView
 * settings, then saveData and newWin adjust those same settings. It installs the webChromeClient
 * field and an anonymous view client. Every link the page follows starts another instance of this
 * activity, so browsing builds a stack of activities rather than WebView history. One second after
 * each page finishes, hideHtmlContent injects scripts that remove page elements, and the overlay
 * is hidden on a fixed timer.
 */
package com.garreren.csgozs.manbi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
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

public class MBWebActivity extends Activity {

    WebView web;
    TextView ytitle;
    WebSettings mWebSettings;
    /**
     * l_fra is the overlay that holds load_img; it is the view the 3000 ms timer in onCreate
     * hides.
     */
    FrameLayout l_fra,back_wev;
    ProgressBar pb;
    ImageView load_img,web_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bi_web);
        // The address is read under the "URL" key, the same key this class's own link handler and
        // LWH2Frag write it under, so every caller must use that exact spelling.
        String url = getIntent().getStringExtra("URL");
        web = (WebView) findViewById(R.id.web_view);
        l_fra = (FrameLayout) findViewById(R.id.l_fra);
        load_img = (ImageView) findViewById(R.id.load_img);
        back_wev = (FrameLayout) findViewById(R.id.back_wev);
        web_back = (ImageView) findViewById(R.id.web_back);
        ytitle = (TextView) findViewById(R.id.ytitle);
        ytitle.setText("正文");
        // Loading starts here, before the settings below are written in the code.
        web.loadUrl(url);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and then zooms out to fit the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // Multiple-window support is switched on here, but newWin runs later and sets it to false,
        // so false is the value the WebView ends up with.
        mWebSettings.setSupportMultipleWindows(true);
        // Mixed-content mode exists only from Lollipop on; on API 21 and up, HTTP resources are
        // allowed inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // saveData and newWin write to the same WebSettings object as the lines above, and because
        // newWin runs last its multiple-window value wins.
        saveData(mWebSettings);
        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);
        // The anonymous client overrides link handling, page-finish handling and SSL-error
        // handling; request interception only passes through to the superclass.
        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is handed to a new activity and this page stays where it is.
                // Returning true stops the current WebView from loading the link, so back history
                // here only grows through goBack().
                Intent intent = new Intent(MBWebActivity.this, MBWebActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Element removal runs one second after every page finish, including reloads.
                // Nodes the page adds within that second can be removed as well, but anything
                // added later stays.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHtmlContent();

                    }
                }, 1000);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts the load of any page whose certificate check
                // failed instead of going ahead with it.
                handler.cancel();
            }
        });
        // Glide plays the bundled loading animation from assets into the overlay image, and
        // DiskCacheStrategy.SOURCE caches the original asset data.
        Glide.with(this)
                .load("file:///android_asset/loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .centerCrop()
                .into(load_img);
        // The overlay hides 3000 ms after onCreate whether or not the page has finished by then,
        // and there is no other path that hides it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(FrameLayout.GONE);
            }
        }, 3000);
        // The toolbar back image closes the activity at once, while the hardware back key first
        // walks WebView history.
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The back key is consumed while the WebView has history to go back to; once there is none,
     * the default handling finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {  //点击返回按钮的时候判断有没有上一页
            web.goBack(); // goBack()表示返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This client is a field, so it is created with the activity and is ready before onCreate
     * installs it on the WebView.
     */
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
            // Each outcome answers the callback once: allow grants access, and deny or cancel
            // (back key or tapping outside) refuses it. The last argument, false, tells the
            // WebView not to remember the choice.
            new AlertDialog.Builder(MBWebActivity.this)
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
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // No second WebView is created; the request is answered with this same view, so
                // content for a new window is routed into the current one.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(view);
                resultMsg.sendToTarget();

                return true;
            }

    };
    /**
     * Turns multiple-window support off and lets scripts call window.open without a user gesture;
     * it overrides the true set in onCreate because it is called after it.
     */
    private void newWin(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Uses the default cache mode. When the cache directory is available, it also turns on DOM
     * storage, the database API and the application cache, stored in that directory. If
     * getCacheDir returns null, none of these three is enabled.
     */
    private void saveData(WebSettings webSettings) {
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        File cacheDirFile = getCacheDir();
        if (cacheDirFile != null) {
            String cacheDirPath = cacheDirFile.getAbsolutePath();
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setAppCachePath(cacheDirPath);
        }
    }


    //隐藏不需要的部分
    private void hideHtmlContent() {

        // Each pair of calls defines a small script function in the page and calls it straight
        // away. The first five remove the last element with a given class or tag. If nothing
        // matches, indexing gives undefined and that script stops with an error without changing
        // the page.
        web.loadUrl("javascript:function hideOther5() {var headers = document.getElementsByClassName('banner');var lastHeader =headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther5();");
        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementsByClassName('list-group');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementsByClassName('beian');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:function hideOther3() {var headers = document.getElementsByTagName('header');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:function hideOther4() {var headers = document.getElementsByClassName('fixed-bottom');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther4();");
        // The remaining eight pairs each remove the current first 'banner-sign' element. The
        // collection is looked up again on every call, so together they remove up to eight such
        // elements. For example, with three present, the first three calls remove them and the
        // other five find nothing.
        web.loadUrl("javascript:function hideOther6() {var headers = document.getElementsByClassName('banner-sign');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther6();");
        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByClassName('banner-sign');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:function hideOther7() {var headers = document.getElementsByClassName('banner-sign');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther7();");
        web.loadUrl("javascript:function hideOther8() {var headers = document.getElementsByClassName('banner-sign');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther8();");
        web.loadUrl("javascript:function hideOther9() {var headers = document.getElementsByClassName('banner-sign');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther9();");
        web.loadUrl("javascript:function hideOther10() {var headers = document.getElementsByClassName('banner-sign');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther10();");
        web.loadUrl("javascript:function hideOther11() {var headers = document.getElementsByClassName('banner-sign');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther11();");
        web.loadUrl("javascript:function hideOther12() {var headers = document.getElementsByClassName('banner-sign');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther12();");

    }

}
