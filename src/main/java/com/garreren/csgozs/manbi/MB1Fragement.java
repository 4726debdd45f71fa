/*
 * Shows a list whose first row is an image banner and whose other rows are items fetched page by
 * page on a background thread. A placeholder map at index 0 of the shared list stands for the
 * banner, so list positions equal adapter positions; fetched items are appended after it, and a
 * refresh removes everything except it. initData calls JsoupUtils.getGBL for currentPage and sends
 * the result to the handler built in init, which appends it and notifies the adapter on the main
 * thread. Tapping an item opens MBWebActivity with its link, and tapping the banner row opens Ima.
 */
package com.garreren.csgozs.manbi;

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
import com.garreren.csgozs.GlideImageLoader;
import com.garreren.csgozs.Ima;
import com.garreren.csgozs.R;
import com.garreren.csgozs.utils.JsoupUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MB1Fragement extends Fragment {
    PullLoadMoreRecyclerView pmrv;
    RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Index 0 always holds the banner placeholder; fetched items start at index 1.
     */
    List<Map<String, String>> list;
    private Handler handler;
    int currentPage = 1;
    String tabDatas = "";
    /**
     * Images handed to the banner each time row 0 is bound.
     */
    private List<String> mImage = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fjb, null);
        pmrv = inflate.findViewById(R.id.pmrv);
        list = new ArrayList<>();
        // Placeholder for row 0; its key is never read, because onBindViewHolder binds position 0
        // as the banner without calling list.get.
        Map<String, String> map = new HashMap<>();
        map.put("ban", "ban");
        list.add(map);
        pmrv.setLinearLayout();
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);
        pmrv.setNestedScrollingEnabled(false);
        pmrv.setFocusable(false);
        pmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from the first page, below the banner placeholder.
                currentPage = 1;
                // subList(1, size).clear() removes the rows from list itself: with 21 rows it
                // removes 20 and leaves the placeholder.
                list.subList(1, list.size()).clear();
                mRecyclerViewAdapter.notifyDataSetChanged();
                initData();
            }

            @Override
            public void onLoadMore() {
                // With page 1 shown, this asks for page 2; the fetch thread reads the number when
                // it runs.
                currentPage++;
                initData();
            }
        });
        // The handler is created before the first fetch thread starts, so the reply always finds
        // it.
        init();
        initData();
        return inflate;
    }

    private void initData() {
        new Thread() {
            @Override
            public void run() {
                // Runs off the main thread; the result goes back to the handler as message 1.
                List<Map<String, String>> webTeams = JsoupUtils.getGBL("gqb", currentPage);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = webTeams;
                handler.sendMessage(msg);
            }
        }.start();
    }


    public void init() {
        // Created without a Looper argument on the thread running onCreateView, so handleMessage
        // and each change it makes to list run on the main thread.
        handler = new Handler() {
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    List<Map<String, String>> list_html = (List<Map<String, String>>) message.obj;
                    // Rows are only appended after the banner placeholder; a refresh clears them
                    // first.
                    if (list_html.size() > 0) {
                        list.addAll(list_html);
                        //添加进行刷新
                    }
                    // The refresh or load-more indicator is stopped even when the page came back
                    // empty.
                    pmrv.setPullLoadMoreCompleted();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
                ViewHolder2 viewHolder = new ViewHolder2(view);
                return viewHolder;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jb, parent, false);
                ViewHolder1 viewHolder = new ViewHolder1(view);
                return viewHolder;
            }

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Position 0 is bound as the banner and any other position as an item, matching the
            // holder types chosen in onCreateViewHolder, so the casts below hold.
            if (position != 0) {
                ViewHolder1 holder1 = (ViewHolder1) holder;
                holder1.title.setText(list.get(position).get("title"));
                holder1.time.setText(list.get(position).get("time"));
                holder1.tags.setText(list.get(position).get("tags"));
                Glide.with(MB1Fragement.this)
                        .load(list.get(position).get("img"))
                        .into(holder1.img1);
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MBWebActivity.class);
                        // The link comes from the map at the position this holder was bound to.
                        intent.putExtra("URL",list.get(position).get("link"));
                        startActivity(intent);
                    }
                });
            } else {
                ViewHolder2 holder1 = (ViewHolder2) holder;
                // The banner is set up and started again on every bind of row 0 with the current
                // mImage list, and with auto-play it moves to the next image every 2000 ms.
                holder1.banner
                        .setBannerStyle(5)
                        .setImageLoader(new GlideImageLoader())
                        .setImages(mImage)
                        .setBannerAnimation(Transformer.Default)
                        .setDelayTime(2000)
                        .isAutoPlay(true)
                        .setIndicatorGravity(6)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                            }
                        })
                        .start();

                // A tap on the banner row itself opens Ima.
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), Ima.class));
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            int size = 0;
            // The placeholder is counted, so with no fetched items the list still shows one row,
            // the banner.
            if (list != null) {
                size = list.size();
            }
            return size;
        }

        public class ViewHolder1 extends RecyclerView.ViewHolder {
            private TextView title;
            private TextView time;
            private TextView tags;
            private ImageView img1;

            public ViewHolder1(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title_ite);
                tags = itemView.findViewById(R.id.tags);
                time = itemView.findViewById(R.id.time);
                img1 = itemView.findViewById(R.id.img1);
            }
        }

        public class ViewHolder2 extends RecyclerView.ViewHolder {
            Banner banner;

            public ViewHolder2(@NonNull View itemView) {
                super(itemView);
                // The banner view has the id baner in item_banner.
                banner = itemView.findViewById(R.id.baner);
            }
        }
    }

}
