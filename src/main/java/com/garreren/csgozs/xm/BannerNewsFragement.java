/*
 * Shows a news feed as one list: a fixed image banner row, then a row with a flipping headline
 * ticker and two match buttons, then news cards fetched from a web API. onCreateView seeds the
 * shared list with two placeholder items, attaches the adapter, creates the handler and requests
 * the first page. loadData posts a form request through OkHttp, parses the reply with Gson and
 * sends the result as a message to the handler. The handler, on the main thread, appends the items
 * to the list and refreshes the adapter. The adapter picks each row's layout from the item's type,
 * and taps on banner images, headlines or cards open NewsDetailActivity.
 */
package com.garreren.csgozs.xm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.GlideImageLoader;
import com.garreren.csgozs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerNewsFragement extends Fragment {
    PullLoadMoreRecyclerView pmrv;
    /**
     * Shared by the adapter and the handler; rows 0 and 1 are the placeholders, and fetched news
     * follows from index 2.
     */
    List<News> list;
    RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Page number sent with each request; it starts at 1 and only onLoadMore raises it.
     */
    int currentPage = 1;
    String tabDatas = "";
    /**
     * Set by init(); loadData's callbacks post to it, so it must exist before the first request.
     */
    private Handler handler;
    private List<String> mImage = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fjb, null);
        pmrv = view.findViewById(R.id.pmrv);
        list = new ArrayList<News>();
        // The two placeholders carry types 0 and 1 only, so getItemViewType turns row 0 into the
        // banner and row 1 into the ticker row.
        News news = new News();
        news.setType(0);
        News news1 = new News();
        news1.setType(1);
        list.add(news);
        list.add(news1);

        // These four images and the four titles below are parallel lists. The banner pairs them by
        // index, and OnBannerClick maps the same indices to article paths.
        // A rebuilt view fills them again from empty.
        mImage.clear();
        titles.clear();
        mImage.add("http://image5.uuu9.com/news/portal/20230302/64000e0c94d87.jpg");
        mImage.add("http://image5.uuu9.com/news/portal/20230228/63fd658ff2340.jpg");
        mImage.add("http://image5.uuu9.com/news/portal/20230222/63f57cc739cb6.jpg");
        mImage.add("http://image5.uuu9.com/news/portal/20230223/63f6d3e29fb3f.JPG");
        titles.add("《崩坏：星穹铁道》「跃迁测试」用户招募开启！");
        titles.add("魔域17周年献礼之作《魔域手游2》公测定档3月23日");
        titles.add("曼城足球俱乐部加入！《绿茵信仰》新添豪门授权！");
        titles.add("国际巨星威尔·史密斯代言， 《黎明觉醒：生机》今日不限号不删档上线！");
        // Gives the list a linear layout manager before the adapter is set.
        pmrv.setLinearLayout();
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);
        pmrv.setNestedScrollingEnabled(false);
        pmrv.setFocusable(false);
        // Load-more and pull-refresh are both off, so only the loadData call below fetches
        // anything unless these flags are turned back on.
        pmrv.setIsLoadMore(false);
        pmrv.setPullRefreshEnable(false);
        pmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }
            @Override
            public void onLoadMore() {
                // Raising the page before loadData makes the next request ask for the following
                // page, for example 1 becomes 2. With load-more off, this path is not reached.
                currentPage ++;
                loadData();
            }
        });
        // init() creates the handler before the first page is requested, because the response
        // callback posts to it.
        init();
        loadData();
        return view;
    }

    /**
     * This posts a form (term_id, num=10, page=currentPage) and hands the returned news to the
     * handler, which appends them to list. For example, page 2 asks for items 11 to 20.
     */
    private void loadData(){
        // Each call builds its own client, so no client state is kept between pages.
        OkHttpClient httpClient = new OkHttpClient();
        // The page number goes into the form as text, for example "1" on the first load.
        RequestBody body = new FormBody.Builder().add("term_id","720").add("num","10").add("page",""+currentPage).build();
        Request request = new Request.Builder().url("https://cmsapi.uuu9.com/TagNewsList/getTermList").post(body).build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network or connection error gives the same what = 2 failure message as a bad
                // reply.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This runs on an OkHttp worker thread. The items travel with the message, so the
                // list is changed and the adapter notified on the main thread by the handler.
                try {
                    // string() reads the whole body. A body that is not JSON throws JSONException,
                    // which is caught below and ends in the failure message.
                    JSONObject outter= new JSONObject(response.body().string());
                    // Items are appended only when error_code is 0. Any other code leaves the list
                    // untouched and is answered as a failed load.
                    if(outter.optInt("error_code") == 0){
                        JSONObject object = outter.optJSONObject("output");
                        JSONArray array = object.optJSONArray("list");
                        String ary = array.toString();
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type List<News>, so
                        // Gson builds News objects rather than plain maps.
                        Type listType = new TypeToken<List<News>>(){}.getType();
                        List<News> newsList = gson.fromJson(ary,listType);
                        Message msg = new Message();
                        // what = 1 carries the news; what = 2 says the load failed.
                        msg.what = 1;
                        msg.obj = newsList;
                        handler.sendMessage(msg);
                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a caught JSONException or a nonzero error_code.
                handler.sendEmptyMessage(2);
            }
        });
    }

    public void init() {
        // A Handler built without a Looper binds to the calling thread; init runs from
        // onCreateView on the main thread, so handleMessage can touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The cast matches the what = 1 rule in loadData, where obj is always the
                    // parsed List<News>.
                    list.addAll((List<News>) msg.obj);
                    // Called on both success and failure, so any loading indicator the list shows
                    // is ended either way.
                    pmrv.setPullLoadMoreCompleted();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else if (msg.what == 2) {
                    pmrv.setPullLoadMoreCompleted();
                    Toast.makeText(pmrv.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


    /**
     * Reads the fragment's list directly, so the handler's appends show up after
     * notifyDataSetChanged.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * datas and urls are parallel: the headline at index x opens urls[x] in setData, so both
         * must keep the same length.
         */
        String [] datas = {"传闻：《GTA6》将使用高级水体渲染技术 先进且昂贵普通游戏用不起","《原子之心》Bug导致Xbox Game Pass玩家无法完成序章任务","利马Major：经典R式胜利 Aster 1-1战平BB","金庸后人背书 天龙群侠集结《天龙八部2：飞龙战天》手游明日开测，帮主速归！","《天龙八部2：飞龙战天》手游龙腾测试开启！同赴原著经典江湖"};
        String [] urls = {"http://news.uuu9.com/m/pcgame/202302/277944.shtml","http://news.uuu9.com/m/pcgame/202302/275725.shtml","http://news.uuu9.com/m/esports/202302/276632.shtml","http://news.uuu9.com/m/mobilegames/202302/275709.shtml","http://news.uuu9.com/m/mobilegames/202302/276111.shtml"};
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 gives the banner row and type 1 the ticker row; any other value gives a news
            // card.
            if(viewType == 0){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner,parent,false);
                return new ViewHolder2(view);
            }else if(viewType == 1){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_bs,parent,false);
                return new ViewHolder3(view);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item,parent,false);
            return new ViewHolder1(view);
        }

        @Override
        public int getItemViewType(int position) {
            // The row kind comes from each item, so a fetched item's getType also decides its
            // layout.
            return list.get(position).getType();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(holder.getItemViewType() == 0){
                ViewHolder2 holder2 = (ViewHolder2) holder;
                // The banner is configured and started again on each bind of row 0, with 2000 ms
                // between slides and autoplay on.
                holder2.banner.setBannerStyle(5)
                        .setImageLoader(new GlideImageLoader())
                        .setImages(mImage)
                        .setBannerAnimation(Transformer.Default)
                        .setBannerTitles(titles)
                        .setDelayTime(2000)
                        .isAutoPlay(true)
                        .setIndicatorGravity(6)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(final int position1) {
                                String path;
                                // Indices 0, 1 and 2 get their own article; every other index,
                                // including 3 for the fourth image, falls to the last path.
                                if(position1 == 0){
                                    path = "http://news.uuu9.com/m/gameinformation/202303/278537.shtml";
                                }else if(position1 == 1){
                                    path = "http://news.uuu9.com/m/gameinformation/202302/277781.shtml";
                                }else if(position1 == 2){
                                    path = "http://news.uuu9.com/m/gameinformation/202302/275710.shtml";
                                }else {
                                    path = "http://news.uuu9.com/m/gameinformation/202302/276118.shtml";
                                }
                                // Only the path is set on this News; putExtra with an object needs
                                // News to be Serializable or Parcelable.
                                News news = new News();
                                news.setPath(path);
                                Intent nintent = new Intent(getActivity(),NewsDetailActivity.class);
                                nintent.putExtra("news",news);
                                startActivity(nintent);
                            }
                        }).start();
            }else if(holder.getItemViewType() == 1){
                ViewHolder3 holder3 = (ViewHolder3) holder;
                // setData refills the flipper with the five headlines on each rebind of this row.
                setData(holder3.upview2);
                // Both buttons open BsWebActivity and pass the page address under "URL", the key
                // that activity reads.
                holder3.btab1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动超凡赛事模块
                        Intent intent = new Intent(getContext(),BsWebActivity.class);
                        intent.putExtra("URL","https://m.chaofan.com/match/analysis/vwgs0skt6p812bo.html");
                        startActivity(intent);
                    }
                });
                holder3.btab2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //启动超凡赛事模块
                        Intent intent = new Intent(getContext(),BsWebActivity.class);
                        intent.putExtra("URL","https://m.chaofan.com/match/analysis/lg5sjs0td4px5uk.html");
                        startActivity(intent);
                    }
                });
            }else {
                ViewHolder1 holder1 = (ViewHolder1) holder;
                // A fetched item fills a card with its title, date, keywords and picture.
                holder1.title.setText(list.get(position).getPost_title());
                holder1.time.setText(list.get(position).getPost_date());
                // TextUtils.isEmpty is true for null as well as "", so items without keywords show
                // the fixed label instead.
                if(TextUtils.isEmpty(list.get(position).getPost_keywords())){
                    holder1.tags.setText("文章");
                }else {
                    holder1.tags.setText(list.get(position).getPost_keywords());
                }

                // Loading into img1 on each bind replaces the image a recycled card showed before.
                Glide.with(getContext())
                        .load(list.get(position).getPic_path())
                        .into(holder1.img1);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        // The position captured at bind time picks the item that is handed to the
                        // detail screen.
                        intent.putExtra("news",list.get(position));
                        startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The null check returns 0 rows if the adapter is asked for a count before
            // onCreateView fills list.
            if(list!=null){
                return list.size();
            }else {
                return 0;
            }
        }

        /**
         * Holds the title, tag, date and image views of a news card.
         */
        public class ViewHolder1 extends RecyclerView.ViewHolder{
            private TextView title;
            private TextView tags;
            private TextView time;
            private ImageView img1;
            public ViewHolder1(@NonNull View itemView) {
                super(itemView);
                //给ViewHolder中的控件对象设置值
                title = itemView.findViewById(R.id.title_ite);
                tags = itemView.findViewById(R.id.tags);
                time = itemView.findViewById(R.id.time);
                img1 = itemView.findViewById(R.id.img1);
            }
        }

        /**
         * Holds the banner of row 0.
         */
        public class ViewHolder2 extends RecyclerView.ViewHolder{
            Banner banner ;
            public ViewHolder2(@NonNull View itemView) {
                super(itemView);
                //给ViewHolder中的控件对象设置值
                banner = itemView.findViewById(R.id.baner);
            }
        }

        /**
         * Holds the ticker flipper and the two match buttons of row 1.
         */
        public class ViewHolder3 extends RecyclerView.ViewHolder{
            ViewFlipper upview2;
            CardView btab1;
            CardView btab2;
            public ViewHolder3(@NonNull View itemView) {
                super(itemView);
                //给ViewHolder中的控件对象设置值
                upview2 = itemView.findViewById(R.id.upview2);
                btab1 = itemView.findViewById(R.id.btab1);
                btab2 = itemView.findViewById(R.id.btab2);
            }
        }

        /**
         * Builds one single-line TextView per entry of datas and lets the flipper cycle through
         * them. Text too long for one line is cut with an ellipsis at the end.
         */
        private void setData(ViewFlipper upview2){
            // A rebind of the row starts from an empty flipper, so each headline shows once.
            upview2.removeAllViews();
            for (int x = 0; x < datas.length; x++) {
                    // The anonymous listener can only capture a final local, so the loop index is
                    // copied here.
                    final int finalI = x;
                    TextView textView = new TextView(getContext());
                    textView.setText(datas[x]);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    upview2.addView(textView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            News news = new News();
                            news.setPath(urls[finalI]);
                            Intent nintent = new Intent(getActivity(),NewsDetailActivity.class);
                            nintent.putExtra("news",news);
                            startActivity(nintent);
                        }
                    });
                }
            // Flipping starts after all children are added and cycles through them at the
            // flipper's interval.
            upview2.startFlipping();
        }
    }
}
