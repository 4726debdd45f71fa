/*
 * Shows one of three fixed events chosen by the integer extra "type" (a logo, a name, a date range
 * and a description). Below them it places a TeamIFragement in the vp container, with "tags" and
 * "flag" arguments. The back icon finishes the activity.
 */
package com.garreren.csgozs.xm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;

public class TeamActivity extends AppCompatActivity {
    ImageView img_t,back_l;
    TextView txt_n,txt_d,txt_c;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_activity);
        Util.setStatusBarColor(TeamActivity.this,getResources().getColor(R.color.mainColor));
        img_t=findViewById(R.id.img_t);
        back_l=findViewById(R.id.back_l);
        txt_n=findViewById(R.id.txt_n);
        txt_d=findViewById(R.id.txt_d);
        txt_c=findViewById(R.id.txt_c);
        // A missing extra yields -1, which matches no branch, so the header stays blank and url
        // stays empty.
        int type=getIntent().getIntExtra("type",-1);
        String url="";
        if(type==0){
            Glide.with(TeamActivity.this).load("https://image7.uuu9.com/match/images/3992d5bba008ad30427b084a170470e3.png").into(img_t);
            txt_n.setText("2023LPL春季赛");
            txt_d.setText("2023-01-14 - 2023-03-26");
            txt_c.setText("2023英雄联盟职业联赛春季赛于1月14日开赛，共由17支战队参加，总奖金共计$4200000。");
            url="https://api.uuu9.com/es/match/teams?match_id=693";
        }else if(type==1){
            Glide.with(TeamActivity.this).load("https://image7.uuu9.com/match/images/81dff24e5483e0c25075d850bc50d3ab.png").into(img_t);
            txt_n.setText("利马Major");
            txt_d.setText("2023-02-22 - 2023-03-06");
            txt_c.setText("于2月22日开始,赛制为双败淘汰,总决赛为BO5,其余比赛均为BO3,本次Major总奖金共计50万美元。");
            url="https://api.uuu9.com/es/match/teams?match_id=694";
        }else if(type==2){
            Glide.with(TeamActivity.this).load("https://inews.gtimg.com/newsapp_bt/0/14562154758/641").into(img_t);
            txt_n.setText("ESL挑战者联赛");
            txt_d.setText("2023-01-17 - 2023-03-26");
            txt_c.setText("于1月17日开始,为欧洲重要赛事之一,本联赛总奖金共计5万美元。");
            // This "1" tag and the two URLs above are the same values SelectZd hands to
            // SeletFragement as tags.
            url="1";
        }
        // replace removes whatever fragment the vp container already holds before adding this one.
        FragmentTransaction ft= getSupportFragmentManager().beginTransaction();
        TeamIFragement teamIFragement=new TeamIFragement();
        Bundle bundle=new Bundle();
        bundle.putString("tags",url);
        // The flag argument is always "1" from this screen.
        bundle.putString("flag","1");
        teamIFragement.setArguments(bundle);
        ft.replace(R.id.vp,teamIFragement);
        ft.commit();
        back_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
