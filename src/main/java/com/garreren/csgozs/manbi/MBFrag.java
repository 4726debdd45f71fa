/*
 * Shows a mobile web site in a WebView inside a fragment, under a loading GIF that is hidden after
 * five seconds. onCreateView starts the load, turns on JavaScript and the wide overview layout,
 * allows mixed content, refuses pages whose certificate fails, and installs a view client and a
 * chrome client. Each URL passed to shouldOverrideUrlLoading opens in MBWebActivity, after three
 * known link patterns are swapped for fixed article URLs. One second after each finished page,
 * hideHtmlContent injects scripts that remove header, footer, navigation, title and banner
 * elements. The chrome client asks the user before a page may use location.
 */
package com.garreren.csgozs.manbi;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;

public class MBFrag extends Fragment {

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
        // Inflated with no parent, so layout parameters on the root of f_web2 are not resolved
        // against a container.
        View inflate = inflater.inflate(R.layout.f_web2, null);
        web = inflate.findViewById(R.id.web_view);
        l_fra = inflate.findViewById(R.id.l_fra);
        load_img = inflate.findViewById(R.id.load_img);
        web.loadUrl("http://m.360stamp.com/");
        web.setHorizontalScrollBarEnabled(false);//水平不显示
        web.setVerticalScrollBarEnabled(false); //垂直不显示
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
        // android 5.0以上默认不支持Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ALWAYS_ALLOW lets a page loaded over https fetch http subresources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        saveData(mWebSettings);
        //是否可以多窗口
        newWin(mWebSettings);
        // The webChromeClient field is initialized when the fragment is constructed, so it already
        // exists here.
        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // contains is used, so a URL holding a pattern anywhere matches it; for example,
                // the first pattern followed by extra parameters still becomes the first article.
                // The checks run in order and only the first match rewrites; any other URL passes
                // on unchanged.
                if (url.contains("https://w.airmb.com/index.php?r=activity/show&id=382")) {
                    url = "http://m.360stamp.com/sunxiaotou360/23890.html";
                } else if (url.contains("https://w.airmb.com/index.php?r=index/video-download&channelCode=m_video_ad33_banner71")) {
                    url = "http://m.360stamp.com/minguo/23889.html";
                } else if (url.contains("https://w.airmb.com/index.php?r=index/video-download&channelCode=seo_link_banner72_mvad33")) {
                    url = "http://m.360stamp.com/article.php?id=24474";
                }

                // Rewritten or not, the URL goes to MBWebActivity in the URL extra, and returning
                // true keeps this WebView on its current page.
                Intent intent = new Intent(getContext(), MBWebActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);


                return true;
            }

            //页面是否加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The no-argument Handler binds to the main looper, because onPageFinished runs on
                // the UI thread. hideHtmlContent runs one second after every finished page.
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


    private void saveData(WebSettings mWebSettings) {
        //缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        /**
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
    }


    /**
     * Each javascript: URL runs in the page currently shown. The first nine loads only declare
     * global functions, and the last nine call them in the same order. getElementsByClassName and
     * getElementsByTagName return live collections, so each lookup sees the removals made by the
     * calls before it.
     */
    private void hideHtmlContent() {
        String css = "javascript:function hideOther() {" +
                "var headers = document.getElementsByClassName('d-flex');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        // headers[headers.length-1] is the last match: with four d-flex elements, index 3 is
        // removed. With no match the value is undefined, and remove() ends that function with a
        // script error, so nothing is removed for that step.
        web.loadUrl(css);
        String css1 = "javascript:function hideOther1() {" +
                "var headers = document.getElementsByClassName('border-bottom');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        web.loadUrl(css1);
        String css2 = "javascript:function hideOther2() {" +
                "var headers = document.getElementsByClassName('title');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();}";
        // hideOther2 and hideOther6 both remove headers[0] of the class title. Because the
        // collection is live, the second call removes what was the second match: with titles A, B
        // and C, A goes first and then B.
        web.loadUrl(css2);
        String css3 = "javascript:function hideOther3() {" +
                "var headers = document.getElementsByClassName('sub-nav');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        web.loadUrl(css3);
        //头部
        String css4 = "javascript:function hideOther4() {" +
                "var headers = document.getElementsByTagName('header');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        // This lookup and the next one go by tag name, header and footer, not by class.
        web.loadUrl(css4);
        //底部
        String css5 = "javascript:function hideOther5() {" +
                "var headers = document.getElementsByTagName('footer');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();}";
        web.loadUrl(css5);
        String css6 = "javascript:function hideOther6() {" +
                "var headers = document.getElementsByClassName('title');" +
                "var lastHeader = headers[0];" +
                "lastHeader.remove();}";
        web.loadUrl(css6);
        String css7 = "javascript:function hideOther7() {" +
                "var headers = document.getElementById('banner150');" +
                "var lastHeader = headers;" +
                "lastHeader.remove();}";
        // getElementById returns null when no element has the id banner150, and calling remove()
        // on null throws.
        web.loadUrl(css7);
        String css8 = "javascript:function hideOther8() {" +
                "var headers = document.getElementsByClassName('w-100');" +
                "var lastHeader = headers[headers.length-2];" +
                "lastHeader.remove();}";
        // headers.length-2 picks the second-to-last w-100 element: with five matches, index 3.
        // With a single match the index is -1, which gives undefined, so nothing is removed.
        web.loadUrl(css8);
        // The calls run in declaration order, each on the document left by the previous removals.
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:hideOther5();");
        web.loadUrl("javascript:hideOther6();");
        web.loadUrl("javascript:hideOther7();");
        web.loadUrl("javascript:hideOther8();");
    }


}
