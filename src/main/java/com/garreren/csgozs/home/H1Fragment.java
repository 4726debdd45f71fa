/*
 * Shows a list of match rows in a RecyclerView, with six radio buttons choosing which rows appear.
 * onCreate builds a main-thread Handler and then starts a thread that fetches rows through
 * JsoupUtils.getBS. The Handler appends those rows to both mlist and list and refreshes the
 * adapter. The adapter reads only list, so every button works by rewriting list and calling
 * notifyDataSetChanged: rb1 restores the fetched rows from mlist, while rb2 to rb6 replace them
 * with fixed rows built in code. Each row is a string map keyed by "flag", "sc", "date", "time",
 * "z_name", "z_img", "k_name" and "k_img", and tapping a match row opens BsDetail with that map.
 */
package com.garreren.csgozs.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.garreren.csgozs.utils.JsoupUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H1Fragment extends Fragment {
    AppCompatSpinner ssp ;
    RecyclerView rv;
    /**
     * Every row fetched so far, kept apart from list so rb1 can bring those rows back after a
     * fixed set has replaced them.
     */
    List<Map<String,String>> mlist = new ArrayList<>();
    /**
     * The rows the adapter shows. getItemCount and onBindViewHolder read it by position, so any
     * change to it must be followed by a notify call on the main thread.
     */
    List<Map<String,String>> list = new ArrayList<>();
    /**
     * Created in init on the main thread, so handleMessage runs there and may touch the lists and
     * the adapter.
     */
    private Handler handler;
    RecyclerViewAdapter mRecyclerViewAdapter;
    RadioButton rb1,rb2,rb3,rb4,rb5,rb6;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h_web,null);
        rv = view.findViewById(R.id.rv);
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        rb3 = view.findViewById(R.id.rb3);
        rb4 = view.findViewById(R.id.rb4);
        rb5 = view.findViewById(R.id.rb5);
        rb6 = view.findViewById(R.id.rb6);
        // Both lists live as long as the fragment, as the fetch onCreate starts does, so a
        // rebuilt view shows the rows already fetched.
        mRecyclerViewAdapter = new RecyclerViewAdapter();

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(mRecyclerViewAdapter);
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing list and then copying mlist into it keeps the two lists separate
                // objects, so later rewrites of list leave the fetched rows in mlist intact.
                list.clear();
                list.addAll(mlist);
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData1();
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData2();
            }
        });
        rb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData3();
            }
        });
        rb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData4();
            }
        });
        rb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData5();
            }
        });
        return view;
    }

    /**
     * Replaces the shown rows with eight fixed match rows. The four arrays are read in parallel at
     * the same index, so each must be at least as long as w_zc; row 0, for example, pairs A1 with
     * B2 on 12-03 at 23:00.
     */
    public void initData1(){
        String [] w_zc={"A1","C1","D1","B1","E1","G1","F1","H1"}
                ,w_kc={"B2","D2","C2","A2","F2","H2","E2","G2"}
                ,w_date={"12-03","12-04","12-04","12-05","12-05","12-06","12-06","12-07"}
                ,w_time={"23:00","03:00","23:00","03:00","23:00","03:00","23:00","03:00"};
        // Clearing first drops the fetched rows from view, though mlist still holds them for rb1.
        list.clear();
        for (int i = 0; i <w_zc.length ; i++) {
            Map<String,String> map = new HashMap<>();
            // flag "bs" makes onBindViewHolder draw the match layout, and sc "VS" makes it show
            // the versus image rather than a score text.
            map.put("flag","bs");
            map.put("sc","VS");
            map.put("date",w_date[i]);
            map.put("time",w_time[i]);
            map.put("z_name",w_zc[i]);
            // Both sides load the same image address.
            map.put("z_img","https://img.qtx.com/images/none_avatar_soccer.png");
            map.put("k_name",w_kc[i]);
            map.put("k_img","https://img.qtx.com/images/none_avatar_soccer.png");
            list.add(map);
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * Same steps as initData1, with four rows; the names are display text only and are not matched
     * against any fetched row.
     */
    public void initData2(){
        String [] w_zc={"第5场1/8决赛胜者"
                ,"第1场1/8决赛胜者"
                ,"第7场1/8决赛胜者"
                ,"第4场1/8决赛胜者"}
                ,w_kc={"第6场1/8决赛胜者"
                ,"第2场1/8决赛胜者"
                ,"第8场1/8决赛胜者"
                ,"第3场1/8决赛胜者"}
                ,w_date={"12-09","12-10","12-10","12-11"}
                ,w_time={"23:00","03:00","23:00","03:00"};
        list.clear();
        for (int i = 0; i <w_zc.length ; i++) {
            Map<String,String> map = new HashMap<>();
            map.put("flag","bs");
            map.put("sc","VS");
            map.put("date",w_date[i]);
            map.put("time",w_time[i]);
            map.put("z_name",w_zc[i]);
            map.put("z_img","https://img.qtx.com/images/none_avatar_soccer.png");
            map.put("k_name",w_kc[i]);
            map.put("k_img","https://img.qtx.com/images/none_avatar_soccer.png");
            list.add(map);
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * Same steps again, with two rows.
     */
    public void initData3(){
        String   [] w_zc={"第2场1/4决赛胜者","第4场1/4决赛胜者"}
                ,w_kc={"第1场1/4决赛胜者","第3场1/4决赛胜者"}
                ,w_date={"12-14","12-15"}
                ,w_time={"03:00","03:00"};
        list.clear();
        for (int i = 0; i <w_zc.length ; i++) {
            Map<String,String> map = new HashMap<>();
            map.put("flag","bs");
            map.put("sc","VS");
            map.put("date",w_date[i]);
            map.put("time",w_time[i]);
            map.put("z_name",w_zc[i]);
            map.put("z_img","https://img.qtx.com/images/none_avatar_soccer.png");
            map.put("k_name",w_kc[i]);
            map.put("k_img","https://img.qtx.com/images/none_avatar_soccer.png");
            list.add(map);
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * A single row, still built through the loop so its map has the same keys as every other set.
     */
    public void initData4(){
        String   [] w_zc={"第2场1/4决赛胜者"}
                ,w_kc={"第1场1/4决赛胜者"}
                ,w_date={"12-17"}
                ,w_time={"23:00"};
        list.clear();
        for (int i = 0; i <w_zc.length ; i++) {
            Map<String,String> map = new HashMap<>();
            map.put("flag","bs");
            map.put("sc","VS");
            map.put("date",w_date[i]);
            map.put("time",w_time[i]);
            map.put("z_name",w_zc[i]);
            map.put("z_img","https://img.qtx.com/images/none_avatar_soccer.png");
            map.put("k_name",w_kc[i]);
            map.put("k_img","https://img.qtx.com/images/none_avatar_soccer.png");
            list.add(map);
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
    }
    /**
     * A single row, built the same way as in initData4.
     */
    public void initData5(){
        String   [] w_zc={"第1场半决赛胜者"}
                ,w_kc={"2场半决赛胜者"}
                ,w_date={"12-18"}
                ,w_time={"23:00"};
        list.clear();
        for (int i = 0; i <w_zc.length ; i++) {
            Map<String,String> map = new HashMap<>();
            map.put("flag","bs");
            map.put("sc","VS");
            map.put("date",w_date[i]);
            map.put("time",w_time[i]);
            map.put("z_name",w_zc[i]);
            map.put("z_img","https://img.qtx.com/images/none_avatar_soccer.png");
            map.put("k_name",w_kc[i]);
            map.put("k_img","https://img.qtx.com/images/none_avatar_soccer.png");
            list.add(map);
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before initData, because the worker thread calls handler.sendMessage and
        // would throw if handler were still null.
        init();
        initData();
    }


    private void initData() {
        // The fetch runs on a plain thread and hands its result to handler, since only the main
        // thread may change the adapter's data and views.
        new Thread(){
            @Override
            public void run() {
                List<Map<String, String>> bs = JsoupUtils.getBS(getContext());
                Message msg = new Message();
                // what = 1 is the only code handleMessage acts on; any other value is ignored.
                msg.what = 1;
                msg.obj=bs;
                handler.sendMessage(msg);
            }
        }.start();
    }
    public void init() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The rows are appended, not swapped in. If a fixed set from rb2 to rb6 is on
                // screen when the fetch returns, the fetched rows follow it. They also go into
                // mlist so rb1 can restore them later.
                if (msg.what==1){
                    // Unchecked cast; the worker puts the list from getBS in obj.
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

    /**
     * Binds list to item_score rows. It reads list afresh at each bind, so the rows always match
     * the latest rewrite.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score, parent, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, final int position) {
            // Every row must have a "flag" value, since equals is called on it. Any flag other
            // than "bs" is shown as a plain text header, and the match block is hidden.
            if (!list.get(position).get("flag").equals("bs")){
                // Both branches set both visibilities because holders are reused: a holder that
                // last showed a header may next show a match.
                holder.flag.setVisibility(View.VISIBLE);
                holder.ll_bs.setVisibility(View.GONE);
                holder.flag.setText(list.get(position).get("flag"));
            }else {
                holder.flag.setVisibility(View.GONE);
                holder.ll_bs.setVisibility(View.VISIBLE);
                holder.s_date.setText(list.get(position).get("date"));
                holder.s_time.setText(list.get(position).get("time"));
                holder.zc.setText(list.get(position).get("z_name"));
                holder.kc.setText(list.get(position).get("k_name"));
                Glide.with(H1Fragment.this).load(list.get(position).get("z_img")).into(holder.zc_img);
                Glide.with(H1Fragment.this).load(list.get(position).get("k_img")).into(holder.kc_img);
                // trim lets a value such as " VS " still count as the versus case. Any other
                // value, for example "2:1", is shown as text in vs_t, with the other status label
                // and colour.
                if (list.get(position).get("sc").trim().equals("VS")){
                    holder.vs_img.setVisibility(View.VISIBLE);
                    holder.vs_t.setVisibility(View.GONE);
                    holder.ks.setText("未\n开\n始");
                    holder.ks.setTextColor(Color.parseColor("#F73A3D"));
                }else {
                    holder.vs_img.setVisibility(View.GONE);
                    holder.vs_t.setVisibility(View.VISIBLE);
                    holder.vs_t.setText(list.get(position).get("sc"));
                    holder.ks.setText("已\n结\n束");
                    holder.ks.setTextColor(Color.parseColor("#808080"));
                }
            }
            // The listener is set on every bind, including header rows, but ll_bs is GONE there
            // and so cannot be clicked.
            holder.ll_bs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),BsDetail.class);
                    // BsDetail receives the adapter position and the row map; the Serializable
                    // cast holds for the HashMap rows that initData1 to initData5 build.
                    intent.putExtra("pos",position);
                    intent.putExtra("data", (Serializable) list.get(position));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // list is assigned at construction and not reassigned in this class, so its size is
            // what gets returned.
            if (list != null) {
                return list.size();
            }
            return 0;
        }
        /**
         * Looks up each child view once, when the holder is made, so each bind only sets values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView  s_date,s_time
                    ,zc,kc,flag,vs_t,ks;
            private ImageView zc_img,kc_img,vs_img;
            private LinearLayout ll_bs;
            public ViewHolder(View itemView) {
                super(itemView);
                s_date = itemView.findViewById(R.id.s_date);
                s_time = itemView.findViewById(R.id.s_time);
                zc = itemView.findViewById(R.id.zc);
                kc = itemView.findViewById(R.id.kc);
                zc_img=itemView.findViewById(R.id.zc_img);
                kc_img=itemView.findViewById(R.id.kc_img);
                vs_img=itemView.findViewById(R.id.vs_img);
                ll_bs = itemView.findViewById(R.id.ll_bs);
                flag = itemView.findViewById(R.id.flag);
                vs_t = itemView.findViewById(R.id.vs_t);
                ks = itemView.findViewById(R.id.ks);
            }
        }
    }
}
