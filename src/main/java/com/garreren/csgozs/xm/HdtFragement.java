/*
 * Shows a fixed set of four event cards in a two-column grid, each with a picture, a title and a
 * time-left label. Tapping a card opens HdDeWebActivity on the page that belongs to it.
 * onCreateView builds the list, attaches the adapter and then fills the list in initCards. The
 * adapter reads that same outer list field both to count items and to bind them. Pull-to-refresh
 * and load-more are both turned off, so the four cards are never reloaded.
 */
package com.garreren.csgozs.xm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HdtFragement extends Fragment {
    PullLoadMoreRecyclerView pmrv;
    /**
     * Backing data for the adapter. It is created before the adapter is attached, so getItemCount
     * sees an empty list rather than null.
     */
    List<team>list;
    RecyclerViewAdapter mRecyclerViewAdapter;
    String url="";
    /**
     * Holds the address chosen by the latest tap and is shared by every card's click listener.
     */
    String murl="";
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // With no parent given, the layout parameters of the XML root view are not applied.
        View view = inflater.inflate(R.layout.fragement_news,null);

        pmrv = view.findViewById(R.id.pmrv);
        list=new ArrayList<>();
        // Two columns, so the four cards form a 2 by 2 grid.
        pmrv.setGridLayout(2);
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);
        pmrv.setPushRefreshEnable(false);
        pmrv.setPullRefreshEnable(false);
        initCards();

        return view;
    }



    /**
     * Builds the four cards in display order. The id field carries the time-left text, which
     * onBindViewHolder shows in t_att. notifyDataSetChanged is needed because the list is filled
     * after the adapter has been set.
     */
    private void initCards(){
        team t1=new team();
        t1.setImage("https://ossweb-img.qq.com/images/clientpop/act/lol_1677728844_uploadnewsImg.jpg");
        t1.setTeam_name("春季启航 峡谷留名");
        t1.setId("21天后结束");
        team t2=new team();
        t2.setImage("https://ossweb-img.qq.com/images/clientpop/act/lol_1677656153_uploadnewsImg.jpg");
        t2.setTeam_name("天籁召唤");
        t2.setId("26天后结束");
        team t3=new team();
        t3.setImage("https://ossweb-img.qq.com/images/clientpop/act/lol_1677205937_uploadnewsImg.jpg");
        t3.setTeam_name("宇航员");
        t3.setId("9天后结束");
        team t4=new team();
        t4.setImage("https://ossweb-img.qq.com/images/clientpop/act/lol_1677121313_uploadnewsImg.jpg");
        t4.setTeam_name("圣堂之战宝典");
        t4.setId("19天后结束");

        list.add(t1);
        list.add(t2);
        list.add(t3);
        list.add(t4);


        mRecyclerViewAdapter.notifyDataSetChanged();
    }
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        @Override

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_g, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final  ViewHolder holder, final int position) {
            // Each bind reads the card at this position from the outer list. Glide.with on the
            // fragment ties the image request to the fragment's lifecycle and center-crops the
            // picture into t_img.
            holder.t_name.setText(list.get(position).getTeam_name());
            holder.t_att.setText(list.get(position).getId());
            Glide.with(HdtFragement.this)
                    .load(list.get(position).getImage())
                    .centerCrop()
                    .into(holder.t_img);
         // A new listener is set on every bind and replaces the one from the view's previous
         // position. A recycled view therefore always opens the page of the card it currently
         // shows.
         holder.itemView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Card position maps to a page address, so this order must match the order in
                 // initCards. A position past 3 reuses the last chosen murl, or the empty string
                 // the first time.
                 switch (position){
                     case 0 :
                         murl="https://lol.qq.com/act/a20230302springevent/index.html?e_code=534971";
                         break;
                     case 1 :
                         murl="https://lol.qq.com/act/a20230307marchsummon/index.html?e_code=534956";
                         break;
                     case 2 :
                         murl="https://lol.qq.com/act/a20230224astronaut/index.html?e_code=534852";
                         break;
                     case 3 :
                         murl="https://lol.qq.com/act/a20220223brokentabernaclepass/index.html?e_code=534831";
                         break;
                 }
                 // The address goes out under the "url" key that HdDeWebActivity reads in
                 // onCreate.
                 Intent intent = new Intent(getActivity(), HdDeWebActivity.class);
                 intent.putExtra("url", murl);
                 startActivity(intent);
             }
         });

        }

        /**
         * Returns 0 while the list is null, otherwise its size, which is 4 once initCards has run.
         */
        @Override
        public int getItemCount() {

            if (list != null) {
                return list.size();
            }else{
                return 0;
            }
        }

        /**
         * Looks up the title, time-left and picture views once per inflated grid_g item, so
         * binding does not search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView t_name,t_att;
            private ImageView t_img;

            public ViewHolder(View itemView) {
                super(itemView);
                t_name = (TextView) itemView.findViewById(R.id.t_name);
                t_img=itemView.findViewById(R.id.t_img);
                t_att=itemView.findViewById(R.id.t_att);

            }
        }

    }
}
