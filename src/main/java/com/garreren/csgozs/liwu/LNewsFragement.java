/*
 * Lists items for one tag in a three-column pull-to-refresh grid, fetched page by page on a
 * background thread. The tag comes from the tags argument. initData passes it and currentPage to
 * JsoupUtils.getHomesList off the main thread, then sends the result to the handler built in init,
 * which appends it to the shared list and notifies the adapter. Refresh goes back to page 1 with
 * an empty list, and load-more moves to the next page. Tapping a row opens HBDActivity with that
 * row's link, title and tags.
 */
package com.garreren.csgozs.liwu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.garreren.csgozs.HBDActivity;
import com.garreren.csgozs.utils.JsoupUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LNewsFragement extends Fragment {
    PullLoadMoreRecyclerView pmrv;
    RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Rows as maps with the keys title, time, tags, img and link; only the pull listener and the
     * handler change it, both on the main thread.
     */
    List<Map<String, String>> list;
    private Handler handler;
    /**
     * Page number read by the fetch thread when it runs; it starts at 1.
     */
    int currentPage = 1;
    String tabDatas = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragement_news, null);
        pmrv = inflate.findViewById(R.id.pmrv);
        list = new ArrayList<>();
        // The fragment must be created with an arguments Bundle; a null one would throw here.
        Bundle arguments = getArguments();
        tabDatas = arguments.getString("tags");


        // setGridLayout(3), called after this, replaces the linear layout, so the rows show three
        // per line.
        pmrv.setLinearLayout();
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setGridLayout(3);
        pmrv.setAdapter(mRecyclerViewAdapter);
        pmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from the first page, in place of the rows shown.
                currentPage = 1;
                list.clear();
                mRecyclerViewAdapter.notifyDataSetChanged();
                initData();
            }
            @Override
            public void onLoadMore() {
                // The page is advanced before the fetch: with page 1 shown, this asks for page 2.
                currentPage++;
                initData();
            }
        });
        // The handler is created before the fetch thread starts, so the thread always finds it.
        init();
        initData();
        return inflate;
    }

    private void initData() {
        new Thread() {
            @Override
            public void run() {
                // Runs on the new thread; currentPage is read here, when the thread runs, not when
                // initData was called.
                List<Map<String, String>> webTeams = JsoupUtils.getHomesList(tabDatas, currentPage);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = webTeams;
                // what is set to 1, the only value the handler acts on.
                handler.sendMessage(msg);
            }
        }.start();
    }


    public void init() {
        // Created without a Looper argument on the thread running onCreateView, so handleMessage
        // runs on the main thread.
        handler = new Handler() {
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    List<Map<String, String>> list_html = (List<Map<String, String>>) message.obj;
                    // An empty page adds nothing, but the loading indicator is still stopped and
                    // the adapter still notified.
                    if (list_html.size() > 0) {
                        list.addAll(list_html);
                        //添加进行刷新
                    }
                    pmrv.setPullLoadMoreCompleted();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each field is read from the map at this position; a missing key gives null, which
            // setText shows as empty text.
            holder.title.setText(list.get(position).get("title"));
            holder.time.setText(list.get(position).get("time"));
            holder.tags.setText(list.get(position).get("tags"));
            Glide.with(LNewsFragement.this)
                    .load(list.get(position).get("img"))
                    .into(holder.img1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), HBDActivity.class);
                    // The position captured at bind time is used; it is still valid because every
                    // change to the list rebinds the rows.
                    intent.putExtra("URL", list.get(position).get("link"));
                    intent.putExtra("title", list.get(position).get("title"));
                    intent.putExtra("tags", list.get(position).get("tags"));
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 until onCreateView has created list.
            int size = 0;
            if (list != null) {
                size = list.size();
            }
            return size;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private TextView time;
            private TextView tags;
            private ImageView img1;

            /**
             * The views are looked up once per holder and reused on every bind.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title_ite);
                tags = itemView.findViewById(R.id.tags);
                time = itemView.findViewById(R.id.time);
                img1 = itemView.findViewById(R.id.img1);
            }
        }

    }


}
