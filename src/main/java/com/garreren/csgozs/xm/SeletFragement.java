/*
 * Shows a three-column grid of teams, each with a follow toggle, and the "tags" argument picks the
 * source: "0" shows the followed teams, "1" a built-in list, and anything else a list fetched over
 * HTTP. Followed teams are kept as a JSON array under the preference key "ISAT". getAttenlist
 * loads that array into attenList, and addAtt and cancleAtt reload it, change it and write it back.
 * setIsAtt marks every shown team followed or not by whether its name appears in attenList, so
 * matching is by team name only. Network results reach the UI through the handler made in init.
 */
package com.garreren.csgozs.xm;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.PreferenceUtils;
import com.garreren.csgozs.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SeletFragement extends Fragment {

    PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Rows shown by the grid. The adapter reads this list directly, so every change must be
     * followed by a notify call.
     */
    List<team> list;
    /**
     * Holds the "tags" argument once onCreateView runs. Until then it is empty and matches neither
     * "0" nor "1".
     */
    String url="";

    private Handler handler;
    private LinearLayout emmpty_ll;

    /**
     * Followed teams as last read from or written to preferences, compared with list by team name.
     */
    List<team> attenList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_news, null);
        pullLoadMoreRecyclerView = view.findViewById(R.id.pmrv);
        emmpty_ll=view.findViewById(R.id.emmpty_ll);
        list=new ArrayList<>();

        url=getArguments().getString("tags");

        pullLoadMoreRecyclerView.setGridLayout(3);
        mRecyclerViewAdapter=new RecyclerViewAdapter();
        pullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
        // With both gestures disabled the grid shows one fixed set of teams. The listener only
        // resets state, and onLoadMore ends the loading indicator at once because there is no
        // paging.
        pullLoadMoreRecyclerView.setPushRefreshEnable(false);
        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pullLoadMoreRecyclerView.setPushRefreshEnable(false);
            }

            @Override
            public void onLoadMore() {
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        });
        // The followed list is read before the other sources so setIsAtt can mark followed teams
        // once their data is added. For tag "0", getAttenlist itself fills list.
        list.clear();
        getAttenlist();
        // Creates the handler that loadData's callback posts to, before the request goes out.
        init();
        if(url.equals("1")){
            initCsGo();
        }else if(!url.equals("0")){
            loadData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the followed page whenever the pager shows or hides it, and re-marks a team page
        // when it is shown, so follows made on other pages appear there. Before onCreateView, url is
        // still empty and nothing is reloaded.
        if(url.equals("0")){
            list.clear();
            getAttenlist();
        }else if(isVisibleToUser&&!url.equals("")){
            getAttenlist();
            setIsAtt();
        }
    }

    /**
     * Fills list with ten fixed teams, each given a logo address and a name. It then marks the
     * followed ones and refreshes the grid through setIsAtt.
     */
    private void initCsGo(){
        team team1=new team();
        team1.setImage("https://esports-cdn.namitiyu.com/csgo/team/cc49c5223d3857b8e798eaa001e4c69b.png?imageView2/2/w/35/h/35");
        team1.setTeam_name("k23");
        team team2=new team();
        team2.setImage("https://esports-cdn.namitiyu.com/csgo/team/Fiuwa6EC04f26VUPehhu8rt3A7jW?imageView2/2/w/35/h/35");
        team2.setTeam_name("Monte");
        team team3=new team();
        team3.setImage("https://esports-cdn.namitiyu.com/csgo/team/870e4442730fe49595ddaab3409e0134.png?imageView2/2/w/35/h/35");
        team3.setTeam_name("9ine");
        team team4=new team();
        team4.setImage("https://esports-cdn.namitiyu.com/csgo/team/800a5567191ea26136fbd988a5f68af4.png?imageView2/2/w/35/h/35");
        team4.setTeam_name("Endpoint");
        team team5=new team();
        team5.setImage("https://esports-cdn.namitiyu.com/csgo/team/fac48bcb1ebea1eb24a715760e252abe.png?imageView2/2/w/35/h/35");
        team5.setTeam_name("Forze");
        team team6=new team();
        team6.setImage("https://esports-cdn.namitiyu.com/csgo/team/FkjxEEQ7YTFwa3IHnLv8P1thBtbk?imageView2/2/w/35/h/35");
        team6.setTeam_name("MRS");
        team team7=new team();
        team7.setImage("https://esports-cdn.namitiyu.com/csgo/team/c8e989b490c37d1106bf04b2967a7754.png?imageView2/2/w/35/h/35");
        team7.setTeam_name("BNE");
        team team8=new team();
        team8.setImage("https://esports-cdn.namitiyu.com/csgo/team/22d243e10cb0903f9988bd96651ce0ae.png?imageView2/2/w/35/h/35");
        team8.setTeam_name("Heet");
        team team9=new team();
        team9.setImage("https://esports-cdn.namitiyu.com/csgo/team/a11d3a9758ee8fb79cba6d8aaf694945.png?imageView2/2/w/35/h/35");
        team9.setTeam_name("Sangal");
        team team10=new team();
        team10.setImage("https://esports-cdn.namitiyu.com/csgo/team/fa34b3f1f8662de3e7062ce696d53f26.png?imageView2/2/w/35/h/35");
        team10.setTeam_name("1win");
        list.add(team1);
        list.add(team2);
        list.add(team3);
        list.add(team4);
        list.add(team5);
        list.add(team6);
        list.add(team7);
        list.add(team8);
        list.add(team9);
        list.add(team10);
        setIsAtt();
    }

    private void setIsAtt(){
        // The nested scan makes list size times attenList size comparisons, e.g. 10 teams against
        // 3 followed gives 30 equals calls. A team without a match is marked not followed.
        for(int i=0;i< list.size();i++){
            list.get(i).setAtt(false);
            for(int j=0;j<attenList.size();j++){
                if(list.get(i).getTeam_name().equals(attenList.get(j).getTeam_name())){
                    list.get(i).setAtt(true);
                }
            }
        }
        // Notifies even when nothing is followed, so a freshly loaded list is drawn either way.
        mRecyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * Reloads the stored array, appends without checking for a duplicate name and rewrites the
     * whole stored JSON array, so the preference mirrors attenList after every call.
     */
    private void addAtt(team item){
        getAttenlist();
        attenList.add(item);
        Gson gson=new Gson();
        String s=gson.toJson(attenList);
        PreferenceUtils.putString(getContext(),"ISAT",s);

    }

    /**
     * Reloads the stored array (and the followed page's rows with it), then removes entries whose
     * name matches item. On the followed page it also removes the grid row at the same index, which
     * relies on list and attenList holding the same teams in the same order there. The remaining
     * list is then saved.
     */
    private void cancleAtt(team item){
        getAttenlist();
        for (int i = 0; i < attenList.size(); i++) {

            if (attenList.get(i).getTeam_name().equals(item.getTeam_name())) {

                attenList.remove(i);

                if(url.equals("0")){
                    list.remove(i);
                    mRecyclerViewAdapter.notifyDataSetChanged();
                    emmpty_ll.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        }
        Gson gsons=new Gson();
        String s=gsons.toJson(attenList);
        PreferenceUtils.putString(getContext(),"ISAT",s);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Replaces attenList with the stored array. On the followed page the teams also replace the
     * rows in list and the grid is refreshed; the empty-state layout shows only while it has no team.
     */
    private void getAttenlist(){
        String str= PreferenceUtils.getString(getContext(),"ISAT");
        attenList.clear();
        if(!TextUtils.isEmpty(str)){
            Gson gson=new Gson();
            Type type = new TypeToken<List<team>>(){}.getType();
            List<team> list2 = gson.fromJson(str, type);
            attenList.addAll(list2);

            if(url.equals("0")){
                list.clear();
                list.addAll(attenList);
                mRecyclerViewAdapter.notifyDataSetChanged();
                emmpty_ll.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

            }
        }else{

            if(url.equals("0")){
                emmpty_ll.setVisibility(View.VISIBLE);

            }

        }


    }

    /**
     * Requests url with an asynchronous GET. The response's "data" array is parsed into team
     * objects on the network thread and sent with a message with what 1, which the main-thread
     * handler appends to list before it marks followed teams and redraws. Failed calls, JSON
     * errors and a reply without a "data" array leave the grid unchanged and show a toast.
     */
    private void loadData(){

        OkHttpClient client=new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .url(url)
                .get();
        Request request=builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    JSONObject jsonObject=new JSONObject(response.body().string());
                    String data=jsonObject.getJSONArray("data").toString();

                    Gson gson=new Gson();
                    Type type = new TypeToken<List<team>>(){}.getType();
                    List<team> list2 = gson.fromJson(data, type);

                    Message message=new Message();
                    message.what=1;
                    message.obj=list2;
                    handler.sendMessage(message);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(2);
            }
        });
    }


    public void init(){

        // A Handler made without a Looper binds to the thread that creates it. Here that is the
        // main thread during onCreateView, so handleMessage may touch views.
        handler=new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                if(msg.what==1){
                    list.addAll((List<team>) msg.obj);
                    setIsAtt();
                    // Ends any loading indicator the list view shows before the grid is redrawn.
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    mRecyclerViewAdapter.notifyDataSetChanged();

                }else if(msg.what==2){
                    Toast.makeText(pullLoadMoreRecyclerView.getContext(),"加载失败",Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.grid_select, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull RecyclerViewAdapter.ViewHolder holder, final int position) {
            holder.t_name.setText(list.get(position).getTeam_name());
            if(list.get(position).isAtt()){
                holder.t_att.setBackgroundResource(R.drawable.shape_bg_true);
                holder.t_att.setTextColor(Color.parseColor("#bfbfbf"));
                holder.t_att.setText("已关注");
            }else{
                holder.t_att.setBackgroundResource(R.drawable.shape_bg_false);
                holder.t_att.setTextColor(getResources().getColor(R.color.zhusd));
                holder.t_att.setText("+关注");
            }

            // Flips the team's flag first, then adds the team to or removes it from the saved
            // list, then redraws the grid. The captured position is the one at bind time, and
            // notifyDataSetChanged rebinds every row, so each listener is replaced after a change.
            holder.t_att.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(list.get(position).isAtt()){
                        list.get(position).setAtt(false);
                        cancleAtt(list.get(position));
                    }else {
                        list.get(position).setAtt(true);
                        addAtt(list.get(position));
                    }
                    notifyDataSetChanged();

                }
            });
            Glide.with(SeletFragement.this).load(list.get(position).getImage()).centerCrop().into(holder.t_img);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // list is null only before onCreateView assigns it.
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        /**
         * Caches the name, logo and follow-button views of one grid_select cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView t_name,t_att;
            private ImageView t_img;
            public ViewHolder(View itemView) {
                super(itemView);
                t_name=itemView.findViewById(R.id.t_name);
                t_img=itemView.findViewById(R.id.t_img);
                t_att=itemView.findViewById(R.id.t_att);
            }
        }
    }

}
