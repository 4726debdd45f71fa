/*
 * Runs one search for the term received in the "txt" extra and lists the results. loadData posts
 * the term with OkHttp, and the Handler built in init carries the parsed results or a failure
 * signal back to the UI thread. There it appends to the shared list and refreshes the adapter, or
 * shows a toast. Only page 1 is asked for, and refresh and load-more are switched off, so a single
 * request per opening fills the screen. Tapping a result opens NewsDetailActivity with a News
 * whose path is that result's url.
 */
package com.garreren.csgozs.xm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDetailActivity extends Activity {

    /**
     * Written only by the Handler on the UI thread; the adapter reads it for counts and binding.
     */
    List<SNews> list;
    RecyclerViewAdapter mRecyclerViewAdapter;
    PullLoadMoreRecyclerView pmrv;
    /**
     * The search term. It is sent as the "search" form field and also shown in the title bar and
     * as every row's tag line.
     */
    String title;
    int currentPage = 1;
    /**
     * Set by init. loadData's callbacks send to it, so init has to run before loadData, as
     * onCreate does.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.s_detail);

        pmrv = (PullLoadMoreRecyclerView) findViewById(R.id.pmrv);
        TextView ytitle = (TextView) findViewById(R.id.ytitle);

        ImageView web_back = (ImageView) findViewById(R.id.web_back);

        web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list = new ArrayList<>();
        title = getIntent().getStringExtra("txt");
        ytitle.setText(title);

        pmrv.setLinearLayout();
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);
        pmrv.setPullRefreshEnable(false);
        pmrv.setPushRefreshEnable(false);
        // Both callbacks are empty, and refresh and push-to-load are disabled above, so no further
        // page is ever requested.
        pmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });

        init();
        loadData();

    }


    private void loadData() {


        OkHttpClient mOkHttpClient = new OkHttpClient();

        // Form-encoded body; type and page are fixed at "1", so only the first page of results is
        // fetched.
        RequestBody body = new FormBody.Builder()
                .add("search",title)
                .add("type","1")
                .add("page","1")
                .build();

        Request request = new Request.Builder()
                .url("https://api.uuu9.com/es/search")
                .post(body)
                .build();//创建一个Request



        // enqueue runs the callbacks on an OkHttp worker thread. The results are therefore posted
        // as message 1 to the handler, which adds them and refreshes the adapter; a failure is
        // posted as message 2.
        mOkHttpClient.newCall(request).enqueue(new Callback(){


            // When the request fails, the list stays empty and a toast says so.
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body at once. A body that is not a JSON object
                    // throws JSONException, which is caught and ends in message 2.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    String result = jsonObject.optString("status");

                    // Items are added only when status is exactly "success". Any other status is
                    // answered as a failure.
                    if (result.equals("success")) {
                        JSONObject dd = jsonObject.optJSONObject("data");
                        String dataStr = dd.optJSONArray("news").toString();

                        // The "news" array under "data" is mapped to SNews with Gson and handed
                        // to the handler.
                        List<SNews> list1 = new Gson().fromJson(dataStr, new TypeToken<List<SNews>>() {
                        }.getType());

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = list1;
                        handler.sendMessage(msg);
                        // Returning here keeps the failure message below from also being sent
                        // after a success.
                        return;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Shared end of every path that did not return above, including the one through
                // the catch.
                handler.sendEmptyMessage(2);

            }
        });

    }


    public void init() {

        // The no-argument Handler binds to the looper of the thread that builds it. init runs in
        // onCreate on the main thread, so handleMessage may touch the list and the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // what == 1 adds the results and redraws; what == 2 says the search failed.
                switch (msg.what) {
                    case 1:
                        // The cast matches what onResponse puts into msg.obj. Results are
                        // appended, so the list only grows.
                        list.addAll((List<SNews>) msg.obj);
                        mRecyclerViewAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        Toast.makeText(SearchDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }

            }
        };

    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            return new RecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, final int position) {


            holder.title.setText(list.get(position).getTitle());
            holder.time.setText(list.get(position).getPost_date());
            // Every row shows the search term here instead of per-item keywords.
            holder.tags.setText(title);



            Glide.with(SearchDetailActivity.this).load(list.get(position).getImage()).into(holder.img1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only path is filled in on this fresh News, taken from the result's url; the
                    // other fields stay as a new News has them.
                    News news = new News();
                    news.setPath(list.get(position).getUrl());
                    Intent intent = new Intent(SearchDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("news", news);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {
            return list != null ? list.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView img1;
            private TextView title;
            private TextView time;
            private TextView tags;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title_ite);
                tags = (TextView) itemView.findViewById(R.id.tags);
                time = (TextView) itemView.findViewById(R.id.time);
                img1 = (ImageView) itemView.findViewById(R.id.img1);
            }
        }
    }

}
