/*
 * Fetches entries on a worker thread through JsoupUtils.getScoreList and shows them in a grid.
 * onCreate builds a main-thread Handler and then starts the thread. The Handler appends the result
 * to mlist and list and refreshes the adapter, which reads only list. Each entry is a string map
 * whose "a2", "img" and "link" values the cells use.
 */
package com.garreren.csgozs.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.garreren.csgozs.utils.JsoupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows fetched entries in a three-column grid. Each cell opens its "link" in
 * HWebActivity.
 */
public class H2Fragment extends Fragment {
    RecyclerView rv;
    /**
     * Gets the same rows as list on each fetch; the adapter reads only list.
     */
    List<Map<String,String>> mlist = new ArrayList<>();
    List<Map<String,String>> list = new ArrayList<>();
    private Handler handler;
    RecyclerViewAdapter mRecyclerViewAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lists live as long as the fragment, as the fetch onCreate starts does, so a rebuilt
        // view shows the entries already fetched.
        View view = inflater.inflate(R.layout.h_score,null);
        rv = view.findViewById(R.id.rv);
        mRecyclerViewAdapter = new RecyclerViewAdapter();

        // Three cells per grid row.
        rv.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rv.setAdapter(mRecyclerViewAdapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init comes first so handler exists before the worker thread sends to it.
        init();
        initData();
    }
    private void initData() {
        // The result goes back through handler, so the lists and the adapter change only on the
        // main thread.
        new Thread(){
            @Override
            public void run() {
                List<Map<String, String>> sorceList =JsoupUtils.getScoreList(getContext());
                Message msg = new Message();
                msg.what = 1;
                msg.obj=sorceList;
                handler.sendMessage(msg);
            }
        }.start();
    }
    public void init() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what = 1 is handled. The rows are appended, so a second delivery would add
                // them again after the first set.
                if (msg.what==1){
                    List<Map<String,String>> obj = (List<Map<String, String>>) msg.obj;
                    mlist.addAll(obj);
                    list.addAll(obj);
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qd, parent, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, final int position) {
            // Every entry needs "a2" for the caption and "img" for the picture. Glide is tied to
            // this fragment, so its loads follow the fragment's lifecycle.
            holder.d_tv.setText(list.get(position).get("a2"));
            Glide.with(H2Fragment.this).load(list.get(position).get("img")).into(holder.d_img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HWebActivity.class);
                    // The "URL" key must match the one HWebActivity reads in onCreate; the link is
                    // passed on unchanged.
                    intent.putExtra("URL",list.get(position).get("link"));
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
            private TextView  d_tv;
            private ImageView d_img;
            public ViewHolder(View itemView) {
                super(itemView);
                d_tv = itemView.findViewById(R.id.d_tv);
                d_img = itemView.findViewById(R.id.d_img);

            }
        }
    }
}
