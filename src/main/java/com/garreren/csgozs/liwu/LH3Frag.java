/*
 * Shows a mobile web site in a WebView inside a fragment, with a loading GIF laid over it for the
 * first five seconds. onCreateView starts the load, configures the WebView and installs two
 * clients. The view client hands each URL passed to shouldOverrideUrlLoading to MBWebActivity
 * instead of navigating in place, and one second after each finished page it runs hideHtmlContent,
 * which injects scripts that remove header, banner, navigation and footer elements. The chrome
 * client answers new-window requests, and askGeolocation asks the user in a dialog before a page
 * may use location.
 */
package com.garreren.csgozs.liwu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;
import com.garreren.csgozs.manbi.MBWebActivity;

public class LH3Frag extends Fragment {

    /**
     * Set in onCreateView and used again by hideHtmlContent to run scripts in whatever page is
     * loaded at that moment.
     */
    WebView web;
    /**
     * Overlay that holds load_img; the five-second timer in onCreateView hides it.
     */
    FrameLayout l_fra;
    ImageView load_img;
    WebSettings mWebSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the root of lw_web3 are not resolved
        // against a container.
        View inflate = inflater.inflate(R.layout.lw_web3, null);
        web = inflate.findViewById(R.id.web_view);
        l_fra = inflate.findViewById(R.id.l_fra);
        load_img = inflate.findViewById(R.id.load_img);

        TextView tagsl = inflate.findViewById(R.id.tv_t);
        tagsl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        web.loadUrl("http://m.cdkld.com/");

        web.setHorizontalScrollBarEnabled(false);//水平不显示
        web.setVerticalScrollBarEnabled(false); //垂直不显示
        // The settings object is kept in a field and passed to saveData and newWin below.
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen; both settings are set again below with the same values.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        // newWin, called a few lines later, sets this back to false, so false is the value in
        // effect.
        mWebSettings.setSupportMultipleWindows(true);//多窗口
        // Mixed content modes exist from API 21; on older devices the call is skipped.
        // ALWAYS_ALLOW lets a page loaded over https fetch http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        saveData(mWebSettings);
        //是否可以多窗口
        newWin(mWebSettings);
        // The webChromeClient field is initialized when the fragment is constructed, so it already
        // exists when onCreateView runs.
        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These two exact URLs take the first branch and any other URL, including one with
                // a query or a missing trailing slash, the second; both open MBWebActivity.
                if (url.equals("http://m.cdkld.com/news/") || url.equals("http://m.cdkld.com/wenda/")) {
                    Intent intent = new Intent(getContext(), MBWebActivity.class);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                } else {
                    //详情
                    Intent intent = new Intent(getContext(), MBWebActivity.class);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                }
                // Returning true tells the WebView the app has handled the URL, so this WebView
                // stays on its current page while MBWebActivity shows the link.
                return true;
            }

            //页面是否加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The no-argument Handler binds to the main looper, because onPageFinished runs on
                // the UI thread. hideHtmlContent runs one second after every finished page, not
                // only the first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHtmlContent();
                    }
                }, 1000);

            }

            //加载错误
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling answers the certificate error with a refusal, so a page whose
                // certificate fails is not shown.
                handler.cancel();
            }
        });


        // The loading GIF comes from the app's assets folder; SOURCE keeps the undecoded source
        // data in Glide's disk cache.
        Glide
                .with(this)
                .load("file:///android_asset/loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .centerCrop()
                .into(load_img);

        // The overlay is removed after a fixed five seconds, whether or not the page has finished
        // loading by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 5000);


        return inflate;
    }

    /**
     * Built at construction and handed to the WebView in onCreateView.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        //是否允许多窗口
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The transport in resultMsg.obj is given this same WebView and the message is sent
            // back, so a requested new window is served by the view that asked; returning true
            // reports the window as created.
            WebView.WebViewTransport
                    web = (WebView.WebViewTransport) resultMsg.obj;
            web.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            //询问是否允许地址共享
            askGeolocation(origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }


    };


    /**
     * Reports the user's answer through callback once. OK grants, while Cancel or dismissing with
     * back denies. The third invoke argument is false, so the answer is not remembered and the
     * next request prompts again. With no Context, as when the fragment is detached, it denies at
     * once without a dialog.
     */
    private void askGeolocation(final String origin, final GeolocationPermissions.Callback callback) {
        Context context = getContext();
        if (context == null) {
            callback.invoke(origin, false, false);
            return;
        }
        new AlertDialog.Builder(context)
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


    //设置多窗口
    private void newWin(WebSettings mWebSettings) {
        // Runs after the setSupportMultipleWindows(true) in onCreateView, so false is what stays.
        // Scripts may still open windows without a user gesture.
        mWebSettings.setSupportMultipleWindows(false);//false 可以获取window.open()事件
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
    }


    /**
     * LOAD_DEFAULT lets the HTTP cache headers decide between the cache and the network.
     */
    private void saveData(WebSettings mWebSettings) {
        //缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    /**
     * Each javascript: URL runs in the page currently shown. The first loads only declare global
     * functions and the later loads call them, so a function must be declared before its call.
     * getElementsByClassName returns a live collection, and headers[headers.length-1] is the last
     * match: with three head elements, index 2 is removed.
     */
    private void hideHtmlContent() {
        String css = "javascript:function hideOther() {" +
                "var headers = document.getElementsByClassName('head');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        // When no element has the class, the indexed value is undefined and remove() ends that
        // function with a script error, so nothing is removed for that step.
        web.loadUrl(css);
        //banner
        String css1 = "javascript:function hideOther1() {" +
                "var headers = document.getElementById('banner');" +
                "var lastHeader = headers;" +
                "lastHeader.remove();}";
        // This script looks up by id, not by class; getElementById returns null when no element
        // has the id banner, and calling remove() on null throws.
        web.loadUrl(css1);
        String css2 = "javascript:function hideOther2() {" +
                "var headers = document.getElementsByClassName('nav');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        web.loadUrl(css2);
        String css3 = "javascript:function hideOther3() {" +
                "var headers = document.getElementsByClassName('dixian');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        web.loadUrl(css3);
        //底部说明
        String css4 = "javascript:function hideOther4() {" +
                "var headers = document.getElementsByClassName('foot');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        web.loadUrl(css4);
        String css5 = "javascript:function hideOther5() {" +
                "var headers = document.getElementsByClassName('abox');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();}";
        // For abox the first match, headers[0], is removed rather than the last one.
        web.loadUrl(css5);
        // The calls run in this order, and each one works on the document left by the previous
        // removals.
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:hideOther5();");
        String css6 = "javascript:function hideOther6() {" +
                "var headers = document.getElementsByClassName('abox-bt');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();}";
        // hideOther6 is declared after the first six calls but still before its own call on the
        // next line.
        web.loadUrl(css6);
        web.loadUrl("javascript:hideOther6();");
    }


}
