/*
 * Lists news items that were saved earlier as a JSON array under the preference key "NEWS";
 * nothing is fetched from the network here. onCreate sets up the list view with both
 * pull-to-refresh and push-to-load turned off. loadData then reads the stored JSON once, appends
 * it to the shared list and refreshes the adapter, which binds each item's title, date, keywords
 * and picture. Tapping an item opens NewsDetailActivity with that News object as the "news" extra.
 */
package com.garreren.csgozs.xm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.PreferenceUtils;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecentNewsActivity extends AppCompatActivity {

    /**
     * Backing data for RecyclerViewAdapter, filled only by loadData. It must exist before loadData
     * runs, which onCreate ensures by creating it first.
     */
    List<News> list;
    RecyclerViewAdapter mRecyclerViewAdapter;
    PullLoadMoreRecyclerView pmrv;
    ImageView back_d;
    LinearLayout emmpty_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recent_s);

        list = new ArrayList<>();


        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        pmrv = (PullLoadMoreRecyclerView) findViewById(R.id.pmrv);
        back_d = (ImageView) findViewById(R.id.back_d);
        emmpty_ll = (LinearLayout) findViewById(R.id.emmpty_ll);



        back_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pmrv.setLinearLayout();
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        pmrv.setAdapter(mRecyclerViewAdapter);

        // With both directions off, the list is a fixed, one-shot view of the stored items, and no
        // load-more listener is set.
        pmrv.setPullRefreshEnable(false);
        pmrv.setPushRefreshEnable(false);

        loadData();
    }


    private void loadData() {

        String res = PreferenceUtils.getString(RecentNewsActivity.this, "NEWS");

        // TextUtils.isEmpty treats both null and "" as no data, so in that case the empty-state
        // layout stays shown and the list stays at zero items.
        if(!TextUtils.isEmpty(res)) {
            emmpty_ll.setVisibility(View.GONE);
            // The TypeToken gives Gson the full generic type List<News>, which List.class alone
            // could not carry, so each element is built as a News.
            List<News> list1 = new Gson().fromJson(res, new TypeToken<List<News>>() {}.getType());
            list.addAll(list1);
        }

        // Called even when nothing was stored, so the view's loading state is closed before the
        // redraw.
        pmrv.setPullLoadMoreCompleted();
        mRecyclerViewAdapter.notifyDataSetChanged();

    }

    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false);
            return new RecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, final int position) {


            holder.title.setText(list.get(position).getPost_title());
            holder.time.setText(list.get(position).getPost_date());
            holder.tags.setText(list.get(position).getPost_keywords());

            Glide.with(RecentNewsActivity.this).load(list.get(position).getPic_path()).into(holder.img1);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RecentNewsActivity.this, NewsDetailActivity.class);
                    // position is the one captured when this holder was bound. The News is passed
                    // whole, so it has to be Serializable or Parcelable for putExtra to accept it.
                    intent.putExtra("news", list.get(position));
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
