/*
 * Shows one news article as the first row of a list, with stored comments as the rows after it,
 * and records the article in a stored list of recent articles. onCreate seeds the list with a
 * type-0 header entry and sets up the adapter. getComments then appends entries parsed from the
 * "comment" preference, or a single type-1 placeholder when none are stored, and addRecent
 * prepends the article to the "NEWS" preference. The adapter picks each row's layout from the
 * entry's type field. The type-0 row loads the article in a web view, opens clicked links in a
 * fresh copy of this activity, and strips page blocks by script after each load.
 */
package com.garreren.csgozs.xm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garreren.csgozs.PreferenceUtils;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends AppCompatActivity{
    PullLoadMoreRecyclerView pmrv;
    News news;
    int currentPage=1;
    String tabDatas="";
    /**
     * Rows shown by the adapter, in order; the first entry is the type-0 web row added in
     * onCreate, and entries appended later follow it.
     */
    private List<Comment> mDatas = new ArrayList<>();
    RecyclerViewAdapter mRecyclerViewAdapter;
    private FrameLayout l_fra;
    private ImageView load_img;
    private ImageView back_d;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        Util.setStatusBarColor(this,getResources().getColor(R.color.mainColor));
        pmrv=findViewById(R.id.pmrv);
        // The article arrives as a serialized "news" extra; the link and ad handlers below start
        // this activity again with a new News that has only its path set.
        news = (News) getIntent().getSerializableExtra("news");
        l_fra=findViewById(R.id.l_fra);
        back_d=findViewById(R.id.back_d);
        load_img=findViewById(R.id.load_img);
        // The overlay shows an animated asset and is hidden on a fixed 4000 ms timer, not when the
        // page finishes loading.
        Glide.with(this).load("file:///android_asset/loading.gif").diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().centerCrop().into(load_img);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                l_fra.setVisibility(View.GONE);
            }
        }, 4000);
        // The header entry is added before getComments runs, so the web row takes position 0 and
        // any comments take positions 1 and up.
        Comment comment=new Comment();
        comment.setType(0);
        mDatas.add(comment);
        pmrv.setLinearLayout();
        mRecyclerViewAdapter=new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);
        pmrv.setNestedScrollingEnabled(false);
        // Both refresh gestures and load-more are turned off, so the list only shows the rows
        // already in mDatas.
        pmrv.setPushRefreshEnable(false);
        pmrv.setPullRefreshEnable(false);
        pmrv.setFocusable(false);
        pmrv.setIsLoadMore(false);
        back_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // If load-more fires anyway, it is marked complete at once and nothing is fetched.
                pmrv.setPullLoadMoreCompleted();
            }
        });
        // getComments must run after the adapter is set, because it calls notifyDataSetChanged on
        // that adapter.
        getComments();
        addRecent();
    }

    private void addRecent() {
        // This local list hides the field of the same name, so the current article is reached
        // through this.news.
        List<News> news=new ArrayList<>();
        String string = PreferenceUtils.getString(this,"NEWS");
        // An empty or missing preference leaves the list empty rather than parsing nothing.
        if (!TextUtils.isEmpty(string)){
            Gson gson = new Gson();
            Type listType = new TypeToken<List<News>>() {}.getType();
            List<News> list = gson.fromJson(string, listType);
            news.addAll(list);
        }
        // Only an article with a picture path is recorded. Each visit prepends another copy
        // without a duplicate check, so stored [A, B] plus opening C gives [C, A, B], and opening
        // A again gives [A, C, A, B].
        if (!TextUtils.isEmpty(this.news.getPic_path())){
            news.add(0,this.news);
            PreferenceUtils.putString(this,"NEWS",new Gson().toJson(news));
        }

    }

    /**
     * Stored comments are read from the "comment" preference each time and their type fields
     * decide their row layouts; the data is never fetched from the network here.
     */
    private void getComments() {
        if (!TextUtils.isEmpty(PreferenceUtils.getString(this,"comment"))){
            String string = PreferenceUtils.getString(this, "comment");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Comment>>() {}.getType();
            List<Comment> list = gson.fromJson(string, listType);
            mDatas.addAll(list);
        }else{
            // With no stored comments, one type-1 entry is added, which inflates the block layout
            // in place of comment rows.
            Comment comment=new Comment();
            comment.setType(1);
            mDatas.add(comment);
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Types 0 and 1 both use ViewHolder1, with the web layout and the block layout
            // respectively; every other type gets the comment layout in ViewHolder2.
            if (viewType==0){
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_web,parent,false);
                return new ViewHolder1(view);
            }else if (viewType==1){
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block,parent,false);
                return new ViewHolder1(view);
            }else {
                View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment,parent,false);
                return new ViewHolder2(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The row type is the entry's own type field, so a stored comment whose type is 0 or 1
            // would render as a web or block row.
            return mDatas.get(position).getType();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only types 0 and 2 are filled in; a type-1 row, or a type above 2, keeps its
            // inflated layout as is.
            if (holder.getItemViewType() == 0) {
                final ViewHolder1 viewHolder = (ViewHolder1) holder;
                String path = news.getPath();
                // A path without "/m/" gets that segment inserted after the host, so
                // host/abc.shtml becomes host/m/abc.shtml; a path that already has it is loaded
                // unchanged.
                if (!news.getPath().contains("/m/")){
                    path=path.replace("news.uuu9.com/","news.uuu9.com/m/");
                }
                viewHolder.wv.loadUrl(path);
                viewHolder.wv.setHorizontalScrollBarEnabled(false);
                viewHolder.wv.setVerticalScrollBarEnabled(false);
                // These settings are applied on every bind of the web row, together with a new
                // load of the article.
                WebSettings mWebSettings = viewHolder.wv.getSettings();
                mWebSettings.setDisplayZoomControls(false);
                mWebSettings.setUseWideViewPort(true);
                mWebSettings.setLoadWithOverviewMode(true);
                mWebSettings.setJavaScriptEnabled(true);
                mWebSettings.setLoadWithOverviewMode(true);
                mWebSettings.setUseWideViewPort(true);
                mWebSettings.setDefaultTextEncodingName("utf-8");
                mWebSettings.setLoadsImagesAutomatically(true);

                mWebSettings.setSupportMultipleWindows(true);
                viewHolder.adc.setVisibility(View.VISIBLE);
                // The ad card opens a fixed mobile article in a new instance of this activity.
                viewHolder.adc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        News news=new News();
                        news.setPath("http://news.uuu9.com/m/gameinformation/202303/279048.shtml");
                        Intent intent = new Intent(NewsDetailActivity.this,NewsDetailActivity.class);
                        intent.putExtra("news",news);
                        startActivity(intent);
                    }
                });
                viewHolder.wv.setWebViewClient(new WebViewClient(){
                    // A server redirect of the article loads in this row; the links go on below.
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return !request.isRedirect() && shouldOverrideUrlLoading(view, request.getUrl().toString());
                    }
                    // Every link the page follows, other than a redirect, opens a new instance of
                    // this activity holding only the URL, and true stops this view from navigating
                    // itself.
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        News news=new News();
                        news.setPath(url);
                        Intent intent = new Intent(NewsDetailActivity.this,NewsDetailActivity.class);
                        intent.putExtra("news",news);
                        startActivity(intent);
                        return true;
                    }
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        // Requests for exactly this URL get the bundled err.jpg asset instead; if
                        // opening the asset fails, the request falls through to the normal load.
                        if (url.equals("http://image5.uuu9.com/news/")){
                            try {
                                return new WebResourceResponse("image/png","utf-8",getAssets().open("err.jpg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return super.shouldInterceptRequest(view,url);
                    }
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The block-stripping scripts run 10 ms after each finished page load, so
                        // they run again on every later load of this view.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                hideHtmlContent(viewHolder.wv);
                            }
                        }, 10);
                    }
                });

            } else if (holder.getItemViewType() == 2) {
                ViewHolder2 holder1=(ViewHolder2)holder;
                // The comment fields are read from the entry at the row being bound; the header
                // entry at 0 is the web row.
                holder1.comment_c.setText(mDatas.get(position).getContent());
                // Name, date and like count are shown as stored, with no formatting.
                holder1.nick_name.setText(mDatas.get(position).getUsername());
                holder1.date.setText(mDatas.get(position).getDates());
                holder1.zan_tv.setText(mDatas.get(position).getZan());
                Glide.with(NewsDetailActivity.this).load(mDatas.get(position).getHeadicon()).into(holder1.comment_icon);
            }
        }

        @Override
        public int getItemCount() {
            if (mDatas != null){
                return mDatas.size();
            }
            return 0;
        }
        /**
         * Holds the web view and ad card for type 0, and the same lookups for the type-1 block
         * layout.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder {
            private WebView wv;
            private CardView adc;
            public ViewHolder1(View view) {
                super(view);
                wv = view.findViewById(R.id.web_view);
                adc = view.findViewById(R.id.adc);
            }
        }

        public class ViewHolder2 extends RecyclerView.ViewHolder {
            ImageView comment_icon,zan_img;
            TextView nick_name,date,zan_tv,comment_c;
            LinearLayout zan_ll;

            public ViewHolder2(View view) {
                super(view);
                comment_icon = view.findViewById(R.id.comment_icon);
                nick_name = view.findViewById(R.id.nick_name);
                date = view.findViewById(R.id.date);
                zan_ll = view.findViewById(R.id.zan_ll);
                zan_img = view.findViewById(R.id.zan_img);
                zan_tv = view.findViewById(R.id.zan_tv);
                comment_c=view.findViewById(R.id.comment_c);

            }
        }

        // Removes ad and navigation blocks from the loaded page via injected scripts
        private void hideHtmlContent(WebView view){
            // Each function is defined and then called in its own javascript: load, so one removal
            // that fails leaves the others to run; the first five remove the last element with
            // their class name.
            view.loadUrl("javascript:function hideOther5() {" +
                    "var headers = document.getElementsByClassName('bottom_ad');" +
                    "var lastHeader =" +
                    "headers[headers.length-1];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther5();");
            view.loadUrl("javascript:function hideOther1() {" +
                    "var headers = document.getElementsByClassName('mposition');" +
                    "var lastHeader = " +
                    "headers[headers.length-1];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther1();");
            view.loadUrl("javascript:function hideOther2() {" +
                    "var headers = document.getElementsByClassName('follow_wb');" +
                    "var lastHeader = " +
                    "headers[headers.length-1];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther2();");
            view.loadUrl("javascript:function hideOther3() {" +
                    "var headers = document.getElementsByClassName('module');" +
                    "var lastHeader = " +
                    "headers[headers.length-1];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther3();");
            view.loadUrl("javascript:function hideOther4() {" +
                    "var headers = document.getElementsByClassName('footer-toTop');" +
                    "var lastHeader = " +
                    "headers[headers.length-1];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther4();");
            // From here on each script removes the first element with its class name rather than
            // the last.
            view.loadUrl("javascript:function hideOther6() {" +
                    "var headers = document.getElementsByClassName('pngbox');" +
                    "var lastHeader = " +
                    "headers[0];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther6();");
            view.loadUrl("javascript:function hideOther() {" +
                    "var headers = document.getElementsByClassName('top_ad');" +
                    "var lastHeader = " +
                    "headers[0];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther();");

            view.loadUrl("javascript:function hideOther7() {" +
                    "var headers = document.getElementsByClassName('pic_pngbox');" +
                    "var lastHeader = " +
                    "headers[0];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther7();");


            view.loadUrl("javascript:function hideOther8() {" +
                    "var headers = document.getElementsByClassName('pic_close');" +
                    "var lastHeader = " +
                    "headers[0];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther8();");

            view.loadUrl("javascript:function hideOther9() {" +
                    "var headers = document.getElementsByClassName('picFin');" +
                    "var lastHeader = " +
                    "headers[0];" +
                    "lastHeader.remove();" +
                    "}");
            view.loadUrl("javascript:hideOther9();");
        }
    }
}
