/*
 * Fragment that shows a fixed list page in a WebView below an auto-playing banner of three images,
 * with a loading overlay on top. Taps on banner items and on links in the page both open
 * MBWebActivity with the chosen address in its "URL" extra, so this WebView stays on its first
 * page. The WebView is set up much like MBWebActivity's. Some page elements are removed one second
 * after each load, and the overlay is hidden five seconds after the view is created.
 */
package com.garreren.csgozs.nliwu;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.GlideImageLoader;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;
import com.garreren.csgozs.manbi.MBWebActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class LWH2Frag extends Fragment {
    WebView web;
    FrameLayout l_fra;
    ImageView load_img;
    WebSettings mWebSettings;
    /**
     * The banner data is held in fields that outlive a single view: drawable ids (hence Object)
     * and their captions, paired by index.
     */
    private List<Object> mImage = new ArrayList<Object>();
    private List<String> titles= new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root does not get layout params from the
        // container; the fragment system attaches the returned view.
        View v = inflater.inflate(R.layout.lw_f_web2,null);
        web= (WebView) v.findViewById(R.id.web_view);
        l_fra = (FrameLayout) v.findViewById(R.id.l_fra);
        load_img = (ImageView) v.findViewById(R.id.load_img);
        TextView tv_t= (TextView) v.findViewById(R.id.tv_t);
        Banner banner= (Banner) v.findViewById(R.id.baner);
        tv_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Images and titles are matched by index, so these two lists must stay the same length and
        // order as the three URLs in OnBannerClick. A rebuilt view fills them again from empty.
        mImage.clear();
        titles.clear();
        mImage.add(R.drawable.lw2);
        mImage.add(R.drawable.lw3);
        mImage.add(R.drawable.lw1);
        titles.add("情人节送女朋友的DIY手工礼物大全");
        titles.add("情人节这10件礼物让她暖心");
        titles.add("送男朋友的情人节礼物推荐「实用篇」");
        web.loadUrl(" https://www.liwucheng.com/topic");
        // The chain sets images and titles by index, advances every 2000 ms and installs the click
        // listener. start() is called last, after all of these are set.
        banner.setBannerStyle(5)
                .setImageLoader(new GlideImageLoader())
                .setImages(mImage)
                .setBannerAnimation(Transformer.Default)
                .setBannerTitles(titles)
                .setDelayTime(2000)
                .isAutoPlay(true)
                .setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        String url= "https://www.liwucheng.com/a/f13630e946ce.html";
                        if (position==0){
                         url ="https://www.liwucheng.com/a/f13630e946ce.html";

                        }else if(position==1){
                            url ="https://www.liwucheng.com/a/18596f4f93c4.html";
                        }else {
                            url ="https://www.liwucheng.com/a/6370807d267c.html";
                        }
                        // The address reaches MBWebActivity under the "URL" key that activity
                        // reads in onCreate.
                        Intent intent = new Intent(getActivity(), MBWebActivity.class);
                        intent.putExtra("URL", url);
                        startActivity(intent);
                    }
                }).start();
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);

        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // As in MBWebActivity, newWin runs later and turns multiple-window support back off.
        mWebSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        saveData(mWebSettings);
        newWin(mWebSettings);
        web.setWebChromeClient(webChromeClient);
        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String newurl ="";
                // A relative URL has the site prefix put in front of it. For example, "a/x.html"
                // becomes the prefix plus "a/x.html". Absolute URLs are kept as they are.
                if (!url.contains("://")){

                    // The test looks only for "://", so any URL without it, such as a javascript:
                    // or mailto: one, also gets the prefix.
                    newurl ="https://www.liwucheng.com/"+url;
                }else {
                    newurl =url;
                }

                // The link always opens a new MBWebActivity, and returning true keeps this WebView
                // on its list page.
                Intent intent = new Intent(getContext(), MBWebActivity.class);
                intent.putExtra("URL",newurl );
                startActivity(intent);
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Element removal is delayed one second after every page finish, the same as in
                // MBWebActivity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideHtmlContent();

                    }
                }, 1000);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts any load whose certificate check failed.
                handler.cancel();
            }

        });

        Glide.with(this)
                .load("file:///android_asset/loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .centerCrop()
                .into(load_img);



        // The overlay stays 5000 ms here, counted from view creation, whether or not the page has
        // finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(FrameLayout.GONE);
            }
        }, 5000);
        return v;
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
            // With no host activity no dialog can be built, so the request is refused at once; the
            // callback is still answered.
            if (getActivity() == null) {
                callback.invoke(origin, false, false);
                return;
            }
            new AlertDialog.Builder(getActivity())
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
            // The same view is handed back as the new window, so a new window's content goes into
            // this WebView.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();

            return true;
        }

    };
    /**
     * Turns multiple-window support off and lets scripts open windows; it wins over the true set
     * earlier because it runs after it.
     */
    private void newWin(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Sets only the default cache mode; unlike the activity's version, it does not enable DOM
     * storage, the database API or the app cache.
     */
    private void saveData(WebSettings webSettings) {
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
    //隐藏不需要的部分
    private void hideHtmlContent() {
        //隐藏 header
        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByClassName('header');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        //隐藏底部
        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementById('footer');var lastHeader = headers;lastHeader.remove();}");

        // All three functions are defined before any of them is called. hideOther1 looks up a
        // single element by id, so a missing id gives null and that call stops with an error. The
        // other two remove the last matching element. A class string with a space, as in
        // hideOther2, matches only elements that carry both classes.
        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementsByClassName('items flex');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther();");

        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther2();");

    }
}
