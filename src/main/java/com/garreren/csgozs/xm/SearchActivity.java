/*
 * Offers three ways to start a search, each opening SearchDetailActivity with the term in the
 * "txt" extra: typing into the box and pressing the search button, tapping a saved history tag, or
 * tapping an entry of a fixed hot list shown in a two-column grid. Typed searches are put at the
 * front of an in-memory history list. That list is also written to the "his" preference through
 * StringUtils and read back by initHisData when the screen opens. The tag adapter draws from this
 * same list, so every change to it is followed by notifyDataChanged on the tag layout's adapter.
 */
package com.garreren.csgozs.xm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garreren.csgozs.PreferenceUtils;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;
import com.garreren.csgozs.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity {

    EditText et;
    TextView ss;

    RecyclerView s_rv;

    /**
     * Sets the hot list's contents and order: RecyclerViewAdapter shows exactly hots.length rows,
     * ranked from 1 in this order.
     */
    private String[] hots = new String[]{"LPL春季赛","DPC中国联赛","光环","英雄联盟手游","双城之战","DOTA2","LGD","勇士令状"};

    /**
     * Search history, newest first. It is created in onCreate before initView hands it to the
     * TagAdapter that draws the tags.
     */
    private List<String> list;

    private LayoutInflater layoutInflater;
    TagFlowLayout tagFlowLayout;

    ImageView s_de;
    ImageView b_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        setContentView(R.layout.activity_searc);

        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        et = (EditText) findViewById(R.id.et);
        ss = (TextView) findViewById(R.id.ss);
        s_de = (ImageView) findViewById(R.id.s_de);
        b_back = (ImageView) findViewById(R.id.b_back);
        s_rv = (RecyclerView) findViewById(R.id.s_rv);
        list=new ArrayList<>();


        RecyclerViewAdapter mRecyclerViewAdapter = new RecyclerViewAdapter();
        s_rv.setLayoutManager(new GridLayoutManager(SearchActivity.this,2));
        s_rv.setAdapter(mRecyclerViewAdapter);


        ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the trimmed text is tested, but the untrimmed text is sent and saved, so "
                // LGD " is searched and stored with its spaces.
                if(TextUtils.isEmpty(et.getText().toString().trim())){
                    Toast.makeText(SearchActivity.this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(SearchActivity.this,SearchDetailActivity.class);
                    intent.putExtra("txt",et.getText().toString());
                    startActivity(intent);
                    addHis(et.getText().toString());
                }
            }
        });



        b_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        s_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties both copies of the history: the in-memory list and the stored "his"
                // value, which initHisData then reads as empty and skips.
                list.clear();
                PreferenceUtils.putString(SearchActivity.this,"his","");
                tagFlowLayout.getAdapter().notifyDataChanged();
            }
        });


        // initView must come first, because it sets the tag adapter that initHisData, and later
        // addHis and the clear button, reach through getAdapter().
        initView();
        initHisData();

    }


    /**
     * New searches go to the front, so the newest comes first. Duplicates are kept, and the whole
     * list is re-serialized into "his" every time, and the tags are redrawn.
     */
    public void addHis(String s){

        list.add(0,s);
        PreferenceUtils.putString(SearchActivity.this,"his", StringUtils.ListToString(list));
        tagFlowLayout.getAdapter().notifyDataChanged();


    }

    public void initHisData(){

        String strList = PreferenceUtils.getString(SearchActivity.this,"his");

        if(!TextUtils.isEmpty(strList)) {

            // StringUtils gives back plain Objects, so each is turned into a String with toString
            // before it joins the history.
            List<Object> hisList = StringUtils.StringToList(strList);

            for (int i = 0; i < hisList.size(); i++) {
                list.add(hisList.get(i).toString());
            }

            tagFlowLayout.getAdapter().notifyDataChanged();
        }

    }

    /**
     * 初始化TagFlowLayout
     */
    private void initView() {
        layoutInflater = LayoutInflater.from(this);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        tagFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a fresh item_tag TextView, inflated against tagFlowLayout for its
                // layout params but not attached (false), leaving attachment to the flow layout.
                TextView tv = (TextView) layoutInflater.inflate(R.layout.item_tag,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Intent intent = new Intent(SearchActivity.this,SearchDetailActivity.class);
                // position indexes list in the same newest-first order the tags are drawn in.
                intent.putExtra("txt",list.get(position));
                startActivity(intent);

                return true;
            }
        });
    }


    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {



        @Override
        public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot, parent, false);
            return new RecyclerViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, final int position) {

                // Ranks are 1-based: position 0 shows "1" and gets the first colour, positions 1
                // and 2 get the next two, and every row from position 3 on is grey.
                holder.h_num.setText(String.valueOf(position+1));
                holder.h_txt.setText(hots[position]);

                switch(position){

                    case 0:
                        holder.h_num.setTextColor(Color.parseColor("#FF3300"));
                        break;
                    case 1:
                        holder.h_num.setTextColor(Color.parseColor("#d4237a"));
                        break;
                    case 2:
                        holder.h_num.setTextColor(Color.parseColor("#fc6146"));
                        break;
                    default:
                        holder.h_num.setTextColor(Color.parseColor("#AAAAAA"));
                        break;

                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SearchActivity.this,SearchDetailActivity.class);
                        // position is fixed when the row is bound and picks the same hots entry as
                        // the row's label.
                        intent.putExtra("txt",hots[position]);
                        startActivity(intent);
                    }
                });

        }

        @Override
        public int getItemCount() {
            return hots.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView h_num;
            private TextView h_txt;

            public ViewHolder(View itemView) {
                super(itemView);
                h_num = (TextView) itemView.findViewById(R.id.h_num);
                h_txt = (TextView) itemView.findViewById(R.id.h_txt);
            }
        }
    }


}
