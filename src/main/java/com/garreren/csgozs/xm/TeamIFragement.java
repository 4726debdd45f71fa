/*
 * Shows a three-column grid of teams, each with a logo and a name, and opens another screen when
 * one is tapped. The "tags" argument picks the data source: "1" fills the shared list at once from
 * fixed entries, while any other value is fetched as a URL with OkHttp and parsed from the
 * response's "data" array. The network callback appends to the list and posts message 1 to the
 * handler that init() builds, and that handler redraws the grid. The adapter reads the same list
 * and routes taps by the "flag" argument and the source URL.
 */
package com.garreren.csgozs.xm;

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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamIFragement extends Fragment {
    /**
     * Grid view whose pull-refresh and load-more gestures are both switched off in onCreateView.
     */
    PullLoadMoreRecyclerView pmrv;
    /**
     * Backing data for the adapter, filled either by initCsGo before the first layout or later by
     * the handler with the network result.
     */
    List<team> list;
    /**
     * Holds the "tags" argument, which is either "1" or a request URL; the click handler also
     * compares it to choose where a tap goes.
     */
    String url = "";
    RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Holds the "flag" argument: "0" sends taps to TeamActivity, and any other value sends them to
     * RankWebActivity.
     */
    String flag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_news, null);
        pmrv = (PullLoadMoreRecyclerView) view.findViewById(R.id.pmrv);
        list = new ArrayList<>();

        // Both "tags" and "flag" must be present in the arguments, because url and flag are
        // dereferenced later with no null check.
        url = getArguments().getString("tags");
        flag = this.getArguments().getString("flag");
        // Three cells per row.
        pmrv.setGridLayout(3);
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);
        // Both gestures are turned off, so the listener below only takes effect if they are
        // enabled again.
        pmrv.setPushRefreshEnable(false);
        pmrv.setPullRefreshEnable(false);
        pmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {

            @Override
            public void onRefresh() {
                pmrv.setPushRefreshEnable(false);
            }

            @Override
            public void onLoadMore() {
                // Ends any load-more indicator at once, since all data comes from a single
                // request.
                pmrv.setPullLoadMoreCompleted();
            }
        });
        // A Handler built with no arguments binds to the current thread's looper, so building it
        // here makes handleMessage run on the main thread. It exists before the request goes out.
        init();
        // "1" selects the built-in CS:GO team list instead of a remote one
        if (url.equals("1")) {
            initCsGo();

        } else {
            loadData();
        }
        return view;
    }

    /**
     * Adds ten fixed entries in display order. It runs before the grid's first layout pass, so the
     * adapter sees them without a notify call.
     */
    private void initCsGo() {
        team t1 = new team();
        t1.setImage("https://esports-cdn.namitiyu.com/csgo/team/cc49c5223d3857b8e798eaa001e4c69b.png?imageView2/2/w/35/h/35");
        t1.setTeam_name("k23");
        team t2 = new team();
        t2.setImage("https://esports-cdn.namitiyu.com/csgo/team/Fiuwa6EC04f26VUPehhu8rt3A7jW?imageView2/2/w/35/h/35");
        t2.setTeam_name("Monte");
        team t3 = new team();
        t3.setImage("https://esports-cdn.namitiyu.com/csgo/team/870e4442730fe49595ddaab3409e0134.png?imageView2/2/w/35/h/35");
        t3.setTeam_name("9ine");
        team t4 = new team();
        t4.setImage("https://esports-cdn.namitiyu.com/csgo/team/800a5567191ea26136fbd988a5f68af4.png?imageView2/2/w/35/h/35");
        t4.setTeam_name("Endpoint");
        team t5 = new team();
        t5.setImage("https://esports-cdn.namitiyu.com/csgo/team/fac48bcb1ebea1eb24a715760e252abe.png?imageView2/2/w/35/h/35");
        t5.setTeam_name("Forze");
        team t6 = new team();
        t6.setImage("https://esports-cdn.namitiyu.com/csgo/team/FkjxEEQ7YTFwa3IHnLv8P1thBtbk?imageView2/2/w/35/h/35");
        t6.setTeam_name("MRS");
        team t7 = new team();
        t7.setImage("https://esports-cdn.namitiyu.com/csgo/team/c8e989b490c37d1106bf04b2967a7754.png?imageView2/2/w/35/h/35");
        t7.setTeam_name("BNE");
        team t8 = new team();
        t8.setImage("https://esports-cdn.namitiyu.com/csgo/team/22d243e10cb0903f9988bd96651ce0ae.png?imageView2/2/w/35/h/35");
        t8.setTeam_name("Heet");
        team t9 = new team();
        t9.setImage("https://esports-cdn.namitiyu.com/csgo/team/a11d3a9758ee8fb79cba6d8aaf694945.png?imageView2/2/w/35/h/35");
        t9.setTeam_name("Sangal");
        team t10 = new team();
        t10.setImage("https://esports-cdn.namitiyu.com/csgo/team/fa34b3f1f8662de3e7062ce696d53f26.png?imageView2/2/w/35/h/35");
        t10.setTeam_name("1win");
        list.add(t1);
        list.add(t2);
        list.add(t3);
        list.add(t4);
        list.add(t5);
        list.add(t6);
        list.add(t7);
        list.add(t8);
        list.add(t9);
        list.add(t10);
    }

    /**
     * Sends a GET to url and returns at once; the result arrives later on an OkHttp background
     * thread in onResponse.
     */
    private void loadData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Expects a JSON object whose "data" key holds an array of team objects; Gson
                    // fills each team's fields by matching them to JSON keys by name.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONArray array = jsonObject.getJSONArray("data");
                    String d = array.toString();
                    Gson gson = new Gson();
                    List<team> datas = gson.fromJson(d, new TypeToken<List<team>>() {
                    }.getType());

                    // The teams travel with the message; the handler appends them on the main
                    // thread, where the adapter reads the list. Appending rather than replacing
                    // means running the request twice would list every team twice.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = datas;
                    handler.sendMessage(msg);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Builds the handler that answers message 1 by adding its teams, ending the loading indicator
     * and redrawing the grid, and message 2, a failed load, with a toast.
     */
    public void init() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    list.addAll((List<team>) msg.obj);
                    pmrv.setPullLoadMoreCompleted();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } else if (msg.what == 2) {
                    Toast.makeText(pmrv.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Assigned only in init(), and null until that runs.
     */
    private Handler handler;

    /**
     * Binds list entries to grid_team cells. It reads list directly, so after a notify it shows
     * whatever the list holds at that moment.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_team, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.t_name.setText(list.get(position).getTeam_name());
            // Tying Glide to this fragment stops the logo load when the fragment stops or is
            // destroyed.
            Glide.with(TeamIFragement.this).load(list.get(position).getImage()).centerCrop().into(holder.t_img);
            // A new listener is set on every bind so a recycled cell never keeps an old one. The
            // position is not used, because the target depends only on which source this fragment
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: the third tab passes tags "1" and flag "0". That matches neither
                    // URL below, so the tap opens TeamActivity with type 2.
                    if (flag.equals("0")) {
                        if (url.equals("https://api.uuu9.com/es/match/teams?match_id=693")) {
                            Intent intent = new Intent(getContext(), TeamActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        } else if (url.equals("https://api.uuu9.com/es/match/teams?match_id=694")) {
                            Intent intent = new Intent(getContext(), TeamActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), TeamActivity.class);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    } else {
                        // When flag is not "0", only the two URL sources open a page, and a tap on
                        // the built-in list does nothing.
                        if (url.equals("https://api.uuu9.com/es/match/teams?match_id=693")) {
                            Intent intent = new Intent(getActivity(), RankWebActivity.class);
                            intent.putExtra("url", "https://es.uuu9.com/h5/match?match_id=693");
                            startActivity(intent);
                        } else if (url.equals("https://api.uuu9.com/es/match/teams?match_id=694")) {
                            Intent intent = new Intent(getActivity(), RankWebActivity.class);
                            intent.putExtra("url", "https://es.uuu9.com/h5/match?match_id=694");
                            startActivity(intent);
                        }
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            // list is assigned in onCreateView before the adapter is attached, but the guard still
            // returns 0 if it is null.
            return list != null ? list.size() : 0;
        }

        /**
         * Looks up the name and logo views once for each inflated cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView t_name;
            private ImageView t_img;

            public ViewHolder(View itemView) {
                super(itemView);
                t_name = (TextView) itemView.findViewById(R.id.t_name);
                t_img = (ImageView) itemView.findViewById(R.id.t_img);
            }
        }
    }


}
