/*
 * Shows one category of items as a two-column image grid; the category key arrives in the "tags"
 * argument set by BJfragment. initData fetches data for every category on a background thread
 * through JsoupUtils.getBJList. It posts the resulting map to a Handler on the main thread, which
 * picks this fragment's list, appends it and refreshes the adapter. In each item map, "a2"
 * supplies the image and "a1" is the URL that BjWebActivity opens on tap.
 */
package com.garreren.csgozs.binanx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.garreren.csgozs.utils.JsoupUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BJItemFragement extends Fragment {

    private Handler handler;
    PullLoadMoreRecyclerView pmrv;
    /**
     * Backing data for the adapter; it is filled only by the Handler and read by the adapter, both
     * on the main thread.
     */
    List<Map<String,String>> list;
    int currentPage=1;

    RecyclerViewAdapter mRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_bj, null);
        pmrv = view.findViewById(R.id.pmrv);
        list=new ArrayList<>();
        // setGridLayout(2) below replaces this linear layout, so the list ends up as a two-column
        // grid.
        pmrv.setLinearLayout();

        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setGridLayout(2);
        pmrv.setAdapter(mRecyclerViewAdapter);
        // Pull-to-refresh and load-more are both off, so data is fetched once per view creation.
        pmrv.setPullRefreshEnable(false);
        pmrv.setPushRefreshEnable(false);

        // init must run before initData, because the worker thread calls handler.sendMessage and
        // the handler has to exist by then.
        init();
        initData();

        return view;
    }

    private void initData() {
        new Thread() {
            public void run() {
                // Runs off the main thread. The result maps each tag string to that category's
                // list of item maps.
                Map<String, Object> listData = JsoupUtils.getBJList(getContext());
                Message m = new Message();
                m.what = 1;
                m.obj = listData;
                handler.sendMessage(m);
            }
        }.start();
    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bj, parent, false);
            return new RecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Glide is bound to this fragment, so its requests follow the fragment's lifecycle.
            Glide.with(BJItemFragement.this).load(list.get(position).get("a2")).into(holder.img1);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), BjWebActivity.class);
                    // The position captured when the holder was bound picks the item, and its "a1"
                    // value becomes the web page to open.
                    intent.putExtra("URL", list.get(position).get("a1"));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // list is created in onCreateView before the adapter is attached, so in normal use
            // this returns the current size.
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            private ImageView img1;

            public ViewHolder(View itemView) {
                super(itemView);
                img1 = itemView.findViewById(R.id.bj_img);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public void init() {
        // Created on the main thread during onCreateView, so handleMessage runs where views and
        // list may be touched safely.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Map<String, Object> map1 = (Map<String, Object>) msg.obj;
                    // The key is this fragment's "tags" argument; for example, "2" selects the
                    // list shown under the third tab. The entry must exist in the map, because its
                    // size is read next.
                    List<Map<String, String> > news1 = (List<Map<String, String> >) map1.get(getArguments().getString("tags"));

                        // An empty list adds nothing, but the loader is still marked complete and
                        // the adapter is still notified.
                        if (news1.size() > 0) {
                            list.addAll(news1);
                        }



                    pmrv.setPullLoadMoreCompleted();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }
}
