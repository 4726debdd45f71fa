/*
 * Builds the fragment's view around a WebView that shows a bundled HTML page, along with a
 * clickable row, a loading image and a text view. Every link the page tries to follow is
 * intercepted and sent to BWebActivity in the "URL" extra, so this WebView stays on the bundled
 * page. The settings are applied in order, and the later newWin call overrides the earlier
 * multiple-window setting. A shared chrome client answers location requests with a dialog and
 * sends window requests back into the same WebView.
 */
package com.garreren.csgozs.biquan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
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
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;

public class BHFrag extends Fragment {
    WebView web;
    FrameLayout l_fra;
    ImageView load_img;
    TextView pmd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout's root parameters are not resolved against container; the
        // fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.bif_web, null);
        web = view.findViewById(R.id.web_view);
        l_fra = view.findViewById(R.id.l_fra);
        load_img = view.findViewById(R.id.load_img);
        pmd = view.findViewById(R.id.pmd);
        LinearLayout ll = view.findViewById(R.id.ll);
        // Tapping the row opens a fixed post address in BWebActivity, using the same "URL" extra
        // as the intercepted links.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BWebActivity.class);
                intent.putExtra("URL", "http://posts.example/post/12");
                startActivity(intent);
            }
        });
        web.loadUrl("file:///android_asset/ban.html");
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // JavaScript is enabled so that the bundled page's scripts run.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // The true set here does not last: newWin, called two lines later, sets it back to false,
        // and that later value is the one left on the settings.
        mWebSettings.setSupportMultipleWindows(true);
        saveData(mWebSettings);
        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 本地相对链接补全为站点地址，分类页与详情页分别打开
                String l_url;
                if (url.startsWith("file://")) {
                    l_url = "http://m.wenwanzhengji.com/" + url.replace("file://", "");
                } else {
                    l_url = url;
                }
                // The test checks the original url, not l_url, and both branches start
                // BWebActivity with l_url, so every intercepted link opens there.
                if (url.contains("class/id")) {
                    Intent intent = new Intent(getContext(), BWebActivity.class);
                    intent.putExtra("URL", l_url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), BWebActivity.class);
                    intent.putExtra("URL", l_url);
                    startActivity(intent);
                }
                // Returning true stops this WebView from loading the link itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // On any certificate error the load is cancelled rather than continued.
                handler.cancel();
            }

        });
        // The bundled loading.gif goes into load_img, and the SOURCE strategy keeps the original
        // data in the disk cache.
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        return view;
    }
    /**
     * Leaves multiple-window support off and lets scripts open windows without a user gesture.
     */
    private void newWin(WebSettings settings) {
        settings.setSupportMultipleWindows(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

    }
    WebSettings mWebSettings;
    /**
     * Sets only the default cache mode, which uses cached resources while they are valid and
     * fetches from the network otherwise.
     */
    private void saveData(WebSettings settings) {
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
    /**
     * Set in a field initializer, so the client already exists when onCreateView attaches it.
     */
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
            // A detached fragment has no activity to host the dialog, so the request is refused at
            // once without being remembered.
            if (getActivity() == null) {
                callback.invoke(origin, false, false);
                return;
            }
            // The dialog shows the requesting origin. OK grants access, while Cancel or dismissing
            // the dialog denies it, and the false third argument means no answer is retained for
            // later requests.
            new AlertDialog.Builder(getActivity())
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
            // message is sent, so the new page loads here instead of in a separate view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;

            transport.setWebView(view);

            resultMsg.sendToTarget();

            return true;

        }


    };
    /**
     * Defines four page functions, each of which acts on the last element that carries one class
     * name, and then calls them in the same order. The definitions must come first because each
     * javascript: URL runs as a separate script, so each call depends on a function that is
     * already on the page.
     */
    private void hideHtmlContent() {
        web.loadUrl("javascript:function hideOther() {" +
                "var headers = document.getElementsByClassName('mod-head');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.hide();" +
                "}");
        web.loadUrl("javascript:function hideOther1() {" +
                "var headers = document.getElementsByClassName('footer');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther2() {" +
                "var headers = document.getElementsByClassName('ft');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:function hideOther3() {" +
                "var headers = document.getElementsByClassName('header');" +
                "var lastHeader = headers[headers.length-1];" +
                "lastHeader.remove();" +
                "}");
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:hideOther3();");
    }
}
