/*
 * Shows one web page, taken from the launching intent's "url" extra, in a WebView with JavaScript
 * on and the page fitted to the screen width. The page sits under a fixed title and a back arrow
 * that closes the screen. A loading animation covers the page and is hidden on a one-second timer,
 * whatever the load state. The hardware back key steps back through the WebView history first, and
 * leaves the screen only when there is no earlier page. Three private helpers hold further
 * settings, or run script on the page that is currently loaded.
 */
package com.garreren.csgozs.xm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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

public class HdDeWebActivity extends Activity {
    WebView web;
    WebSettings mWebSettings;
    ProgressBar pb;
    FrameLayout l_fra;
    ImageView load_img;
    FrameLayout back_wev;
    ImageView web_back;
    TextView ytitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.rank_web);
        // HdtFragement fills this extra from the tapped card; a position it does not map sends its
        // previous address, or an empty string.
        String url=getIntent().getStringExtra("url");
        web = findViewById(R.id.web_view);
        l_fra = findViewById(R.id.l_fra);
        load_img=findViewById(R.id.load_img);
        back_wev=findViewById(R.id.back_wev);
        web_back=findViewById(R.id.web_back);
        ytitle=findViewById(R.id.ytitle);
        ytitle.setText("活动");
        web.loadUrl(url);

        web.setHorizontalScrollBarEnabled(false);//滚动条水平不显示
        web.setVerticalScrollBarEnabled(false); //滚动条垂直不显示

        // Wide viewport plus overview mode lays the page out at its own declared width and then
        // zooms it out to fit the screen. The second calls to those two setters below repeat the
        // same values.
        mWebSettings = web.getSettings();
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        // newWin sets this to the opposite value, so a later call to it would override this
        // choice.
        mWebSettings.setSupportMultipleWindows(true);

        // Only the first page is ever shown: every navigation from inside it is refused, and a
        // server redirect of it loads in place.
        web.setWebViewClient(new RedirectInPlaceClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截页面内的跳转，不加载新链接
                return true;
            }
        });




        Glide.with(this)
                .load("file:///android_asset/loading.gif")
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .centerCrop()
                .into(load_img);
        // A Handler created here belongs to the main thread's looper, so the overlay is hidden on
        // the UI thread after a fixed 1000 ms. This happens whether or not the page has finished
        // loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 1000);
        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Consumes the back key only when the WebView has an earlier page to return to. In every other
     * case the key goes to the default handling, which leaves the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {

            web.goBack(); // goBack()表示返回WebView的上一页面

            return true;

        }

        return super.onKeyDown(keyCode, event);

    }
    /**
     * Turns off multiple-window support and lets script open windows without a user gesture.
     */
    private void newWin(WebSettings settings){
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
    /**
     * Uses the normal cache mode. Only when the app's cache directory is available does it also
     * enable DOM storage, the web database and the application cache, storing the application
     * cache under that directory's absolute path. With a null directory, only the cache mode
     * changes.
     */
    private void saveData( WebSettings settings ){
        settings.setCacheMode( WebSettings.LOAD_DEFAULT );
        File path = getCacheDir();
        String cachePath = null;
        if( path != null ) {
            cachePath = path.getAbsolutePath();
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
         settings.setAppCachePath(cachePath);
        }
    }


    /**
     * Each pair of javascript: loads first defines a function in the current page and then calls
     * it, so the definition must load before its call. The first five functions remove the last
     * element with a given class name; the last four remove the first such element. If the page
     * has no element of that class, the lookup yields undefined and that one function throws; the
     * other functions still run.
     */
    private void hideHtmlContent(){
        //最后一个
        web.loadUrl("javascript:function hideOther5() {var headers = document.getElementsByClassName('bottom_ad');var lastHeader =headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther5();");
        web.loadUrl("javascript:function hideOther1() {var headers = document.getElementsByClassName('mposition');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther1();");
        web.loadUrl("javascript:function hideOther2() {var headers = document.getElementsByClassName('follow_wb');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther2();");
        web.loadUrl("javascript:function hideOther3() {var headers = document.getElementsByClassName('module');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther3();");
        web.loadUrl("javascript:function hideOther4() {var headers = document.getElementsByClassName('footer-toTop');var lastHeader = headers[headers.length-1];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther4();");
        web.loadUrl("javascript:function hideOther6() {var headers = document.getElementsByClassName('pngbox');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther6();");
        web.loadUrl("javascript:function hideOther() {var headers = document.getElementsByClassName('top_ad');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther();");
        web.loadUrl("javascript:function hideOther7() {var headers = document.getElementsByClassName('pic_pngbox');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther7();");
        web.loadUrl("javascript:function hideOther8() {var headers = document.getElementsByClassName('pic_close');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther8();");
        web.loadUrl("javascript:function hideOther9() {var headers = document.getElementsByClassName('picFin');var lastHeader = headers[0];lastHeader.remove();}");
        web.loadUrl("javascript:hideOther9();");



    }

}
