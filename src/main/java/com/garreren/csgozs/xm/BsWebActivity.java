/*
 * Shows a match page in a WebView, loading the address passed under the "URL" extra with
 * JavaScript on. A loading GIF overlay covers the page and is hidden 3 seconds after onCreate.
 * Links that contain "/event/" load in this WebView; any other link opens a new instance of this
 * activity. After each page finishes, a 200 ms delay passes, then hideHtmlContent injects scripts
 * that remove header, footer and other blocks from the page. The back key steps back through web
 * history before it closes the screen.
 */
package com.garreren.csgozs.xm;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;
import com.garreren.csgozs.Util;

//赛事webView
public class BsWebActivity extends Activity {
    WebView web;
    WebSettings mWebSettings;
    FrameLayout l_fra;
    ImageView load_img;
    FrameLayout back_wev;
    ImageView web_back;
    ProgressBar pb;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.bss_web);
        // May be null if the activity is started without the "URL" extra.
        String url = getIntent().getStringExtra("URL");
        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img = findViewById(R.id.load_img);
        back_wev = findViewById(R.id.back_wev);
        web_back = findViewById(R.id.web_back);
        TextView title = findViewById(R.id.ytitle);
        title.setText("赛事详情");

        RelativeLayout rl_t = findViewById(R.id.rl_t);
        // The empty listener makes the bar clickable, so taps on it are consumed and do not reach
        // views beneath it.
        rl_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {}
        });
        web.loadUrl(url);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();mWebSettings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode fits the page's width to the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // JavaScript is needed for the javascript: URLs that hideHtmlContent loads.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(true);

        web.setWebViewClient(new RedirectInPlaceClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For example, a link containing "/event/" returns false and loads here. Any other
                // link opens a new BsWebActivity, and returning true stops this view from loading
                // it.
                if(!url.contains("/event/")){
                    Intent mintent = new Intent(BsWebActivity.this, BsWebActivity.class);
                    mintent.putExtra("URL",url);
                    startActivity(mintent);
                    return true;
                }
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after every finished page, including pages loaded in place, so the injected
                // scripts reach each one.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        hideHtmlContent();
                    }
                }, 200);
            }
        });
        //加载GIF图片
        Glide.with(this).load("file:///android_asset/loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原始数据
                .fitCenter()
                .centerCrop()
                .into(load_img);

        // The overlay goes away after 3000 ms whether or not the page has finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        },3000);

        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly, unlike the back key, which first walks back through
                // web history.
                finish();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按Back键时网页可后退则后退
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();   //后退
            return true;    //已处理
        }
        // With no web history left, the default handling closes the activity.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Each javascript: load defines one global function that removes either the last or the first
     * element with a given class. The calls below then run those functions in order. Each runs as
     * its own load, so a function that finds no matching element fails alone and the others still
     * run.
     */
    private void hideHtmlContent() {
        //隐藏头部导航栏
        web.loadUrl("javascript:function hideOther() {"+"var headers = document.getElementsByClassName('header-page ');"+"var lastHeader = headers[headers.length-1];"+"lastHeader.remove();}");
        web.loadUrl("javascript:function hideOther1() {"+"var headers = document.getElementsByClassName('clearfix-row');"+"var lastHeader = headers[0];"+"lastHeader.remove();}");
        //隐藏底部下载
        web.loadUrl("javascript:function hideOther3() {"+"var headers = document.getElementsByClassName('footer-download');"+"var lastHeader = headers[headers.length-1];"+"lastHeader.remove();}");
        //隐藏右侧悬浮底部按钮
        web.loadUrl("javascript:function hideOther4() {"+"var headers = document.getElementsByClassName('fixedtool');"+"var lastHeader = headers[headers.length-1];"+"lastHeader.remove();}");
        //隐藏图文资讯
        web.loadUrl("javascript:function hideOther5() {"+"var headers = document.getElementsByClassName('math-tabs-box');"+"var lastHeader = headers[0];"+"lastHeader.remove();}");
        //隐藏现场资讯
        web.loadUrl("javascript:function hideOther6() {"+"var headers = document.getElementsByClassName('dixian');"+"var lastHeader = headers[headers.length-1];"+"lastHeader.remove();}");
        //隐藏底部更新连接
        web.loadUrl("javascript:function hideOther7() {"+"var headers = document.getElementsByClassName('foot');"+"var lastHeader = headers[headers.length-1];"+"lastHeader.remove();}");
        //隐藏底部游戏
        web.loadUrl("javascript:function hideOther8() {"+"var headers = document.getElementsByClassName('abox-bt');"+"var lastHeader = headers[headers.length-1];"+"lastHeader.remove();}");
        //隐藏播放按钮
        web.loadUrl("javascript:function hideOther9() {"+"var headers = document.getElementsByClassName('vod-play');"+"var lastHeader = headers[headers.length-1];"+"lastHeader.remove();}");
        //隐藏推荐赛事
        web.loadUrl("javascript:function hideOther10() {"+"var headers = document.getElementsByClassName('abox-bt');"+"var lastHeader = headers[0];"+"lastHeader.remove();}");
        // The calls must come after the definitions above, because each call needs its function
        // already defined in the page.
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:hideOther5();");
        web.loadUrl("javascript:hideOther6();");
        web.loadUrl("javascript:hideOther7();");
        web.loadUrl("javascript:hideOther8();");
        web.loadUrl("javascript:hideOther9();");
        web.loadUrl("javascript:hideOther10();");
    }
}
