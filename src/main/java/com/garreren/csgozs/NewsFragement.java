/*
 * Shows one news category as an endlessly scrolling list, fetching ten items per page from a
 * remote endpoint. The category id comes from the "tags" fragment argument and is sent as term_id.
 * Each fetch runs on an OkHttp worker thread and posts the parsed items to a main-thread Handler.
 * That handler appends them to the shared list, ends the load-more spinner and refreshes the
 * adapter; a page that does not come is asked for again at the next load-more. Reaching the end of
 * the list bumps currentPage and fetches again, so pages are only ever appended, never replaced.
 */
package com.garreren.csgozs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.xm.News;
import com.garreren.csgozs.xm.NewsDetailActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragement extends Fragment {
    /**
     * Page numbers start at 1 and only grow while the view lives; a rebuilt view starts again
     * from page 1, as its list does.
     */
    int currentPage = 1;
    String tabDatas = "";
    PullLoadMoreRecyclerView pmrv;
    List<News> list;
    RecyclerViewAdapter mRecyclerViewAdapter;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_news, null);
        pmrv = (PullLoadMoreRecyclerView) view.findViewById(R.id.pmrv);
        list = new ArrayList<News>();
        currentPage = 1;
        Bundle bundle = getArguments();
        // The creator must set arguments containing "tags", as PNfragment does; with no arguments
        // bundle, this line throws a NullPointerException.
        tabDatas = bundle.getString("tags");
        pmrv.setLinearLayout();
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);
        pmrv.setPullRefreshEnable(false);
        pmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Increments before fetching so the request asks for the next page; for example,
                // after the first load, page 2 brings items 11 to 20.
                currentPage++;
                loadData();
            }
        });

        init();
        loadData();
        return view;
    }


    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.title.setText(list.get(position).getPost_title());
            holder.time.setText(list.get(position).getPost_date());
            // Items without keywords get a fixed fallback label, so the tag view is never blank.
            if (TextUtils.isEmpty(list.get(position).getPost_keywords())) {
                holder.tags.setText("文章");
            } else {
                holder.tags.setText(list.get(position).getPost_keywords());
            }
            Glide.with(NewsFragement.this).load(list.get(position).getPic_path()).into(holder.img1);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    // The whole News item travels to the detail screen as an extra, which putExtra
                    // accepts only because News is Serializable or Parcelable.
                    intent.putExtra("news",list.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title, tags, time;
            private ImageView img1;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title_ite);
                tags = (TextView) itemView.findViewById(R.id.tags);
                time = (TextView) itemView.findViewById(R.id.time);
                img1 = (ImageView) itemView.findViewById(R.id.img1);
            }
        }
    }

    private void loadData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Sends the category id, a page size of 10 and the current page, all as strings.
        RequestBody formBody = new FormBody.Builder().add("term_id", tabDatas).
                add("num", 10 + "").add("page", currentPage + "").build();
        Request request = new Request.Builder().url("https://cmsapi.uuu9.com/TagNewsList/getTermList").post(formBody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // This callback runs off the main thread, so it touches no views; the handler
                    // carries the refresh to the UI thread.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // optInt returns 0 when error_code is absent, so a response without that field
                    // also counts as success. Any other code leaves the list unchanged and is
                    // answered as a failed page.
                    if (jsonObject.optInt("error_code") == 0) {
                        JSONObject output = jsonObject.optJSONObject("output");
                        JSONArray list = output.optJSONArray("list");
                        String s = list.toString();

                        Gson gson = new Gson();
                        List<News> gs = gson.fromJson(s, new TypeToken<List<News>>() {
                        }.getType());
                        // The items travel with the message; the handler adds them on the main
                        // thread, where the adapter reads the list.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = gs;
                        handler.sendMessage(message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);
            }
        });
    }

    public void init() {
        // Created in onCreateView on the main thread with no Looper argument, so it binds to the
        // main looper, and handleMessage runs where views may be changed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 1 carries a page of items; what 2 means the page did not come, so the next
                // load-more asks for the same page again.
                if (msg.what == 1) {
                    list.addAll((List<News>) msg.obj);
                    pmrv.setPullLoadMoreCompleted();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else if (msg.what == 2) {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    pmrv.setPullLoadMoreCompleted();
                    Toast.makeText(pmrv.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
