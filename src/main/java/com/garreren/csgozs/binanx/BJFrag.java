/*
 * Embeds a remote statistics page in a WebView inside a Fragment, covered by a loading GIF
 * overlay. The overlay is hidden on a fixed five-second timer, whatever the load progress. Every
 * navigation the page attempts is diverted to a new BjWebActivity that carries the target URL, so
 * this view stays on its first page. One second after each page finishes, injected JavaScript
 * removes the last element with the 'header' class and the last with the 'text-sm' class. TLS
 * errors cancel the load. The chrome client asks the user before granting geolocation and reuses
 * this same WebView for new-window requests.
 */
package com.garreren.csgozs.binanx;

import android.app.AlertDialog;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;

public class BJFrag extends Fragment {

    WebSettings mWebSettings;
    WebView  web;
    ImageView load_img;
    FrameLayout l_fra;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not taken from
        // the container.
        View view = inflater.inflate(R.layout.f_web2, null);
        web = view.findViewById(R.id.web_view);
        l_fra = view.findViewById(R.id.l_fra);
        load_img = view.findViewById(R.id.load_img);
        web.loadUrl("https://pj.airmb.com/index.php?r=stats/index");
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
        //不允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Order matters here: saveData keeps the default cache mode, then newWin sets
        // multiple-window support back to false, overriding the true set just above, and lets
        // JavaScript open windows on its own.
        saveData(mWebSettings);
        newWin(mWebSettings);

        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops this WebView from loading the URL itself; the target opens
                // in a separate BjWebActivity instead.
                Intent intent = new Intent(getContext(), BjWebActivity.class);
                intent.putExtra("URL",url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The Handler is created on the main thread, where WebViewClient callbacks run, so
                // hideHtmlContent touches the WebView on that thread after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHtmlContent();
                    }
                }, 1000);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // cancel() aborts the load that hit the certificate error instead of continuing
                // with it.
                handler.cancel();
            }
        });

        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        // The overlay is removed after 5000 ms by this timer alone; onPageFinished does not hide
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 5000);


        return view;
    }

    /**
     * Initialised when the fragment is constructed, before onCreateView; it reads web only inside
     * callbacks, which fire after web has been assigned.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            // The dialog uses the WebView's context. The grant is not retained (the third argument
            // is false), so the same origin is asked again on later requests.
            new AlertDialog.Builder(web.getContext())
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

        // Hands this same WebView back through the transport, so a page's new-window request loads
        // in the current view. Returning true tells WebView that a window was supplied.
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport obj = (WebView.WebViewTransport) resultMsg.obj;
            obj.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    };


    /**
     * Called after the setSupportMultipleWindows(true) in onCreateView, so the value left in
     * effect is false.
     */
    private void newWin(WebSettings mWebSettings) {
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void saveData(WebSettings mWebSettings) {
        // LOAD_DEFAULT is WebView's standard cache policy, driven by the responses' own cache
        // headers.
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

    }




    /**
     * The first three loads only define functions in the page, and nothing is removed until the
     * calls at the end run. Each function takes the last match of its class, at index length-1.
     */
    private void hideHtmlContent() {
        // 移除页面中最后一个 header 和最后一个 text-sm 元素
       String hover0 ="javascript:function hideOther() {var headers = document.getElementsByClassName('header');var lastHeader = headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(hover0);
        String hover1 ="javascript:function hideOther1() {var headers = document.getElementsByClassName('header');var lastHeader = headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(hover1);
        String hover2 ="javascript:function hideOther2() {var headers = document.getElementsByClassName('text-sm');var lastHeader = headers[headers.length-1];lastHeader.remove();}";
        web.loadUrl(hover2);


        // hideOther removes the last 'header' element and hideOther2 removes the last 'text-sm'
        // element.
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther2();");

    }

}
