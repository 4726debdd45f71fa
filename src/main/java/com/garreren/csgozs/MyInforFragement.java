package com.garreren.csgozs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garreren.csgozs.Smajsi.YSActivity;

public class MyInforFragement extends Fragment implements View.OnClickListener {
    RelativeLayout feed_back,good_score,about_us,clear_cache,rl_me,ysyy,yh,tx;
    TextView back_login;
    ImageView img_head,top_img;
    TextView user_name;
    private int scaleRatio = 5;
    private int blurRadius = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_myinfor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feed_back=(RelativeLayout)view.findViewById(R.id.feed_back);
        good_score=(RelativeLayout)view.findViewById(R.id.good_score);
        about_us=(RelativeLayout)view.findViewById(R.id.about_us);
        clear_cache=(RelativeLayout)view.findViewById(R.id.clear_cache);
        rl_me=(RelativeLayout)view.findViewById(R.id.rl_me);
        ysyy=(RelativeLayout)view.findViewById(R.id.ysyy);
        yh=(RelativeLayout)view.findViewById(R.id.yh);
        tx=(RelativeLayout)view.findViewById(R.id.tx);
        img_head=(ImageView)view.findViewById(R.id.img_head);
        top_img=(ImageView)view.findViewById(R.id.top_img);
        user_name=(TextView)view.findViewById(R.id.user_name);
        back_login=(TextView)view.findViewById(R.id.back_login);
        feed_back.setOnClickListener(this);
        good_score.setOnClickListener(this);
        about_us.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        img_head.setOnClickListener(this);
        rl_me.setOnClickListener(this);
        back_login.setOnClickListener(this);
        ysyy.setOnClickListener(this);
        yh.setOnClickListener(this);
        tx.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each case matches one registered id; a registered id without a case reaches default and
        // does nothing.
        switch (v.getId()){
            case R.id.feed_back:
                startActivity(new Intent(getActivity(),FeedBackActivity.class));
                break;
            case R.id.good_score:
                try {
                    Uri uri = Uri.parse("market://details?id=com.pro.qw.majia");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK starts the store in its own task rather than on this app's back
                    // stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }catch (Exception e){
                    Toast.makeText(getContext(),"你手机上还没有安装任意应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.about_us:
                startActivity(new Intent(getActivity(),AboutActivity.class));

                break;
            case R.id.clear_cache:
                Toast.makeText(getContext(),"缓存已清除",Toast.LENGTH_SHORT).show();
                break;
            case R.id.tx:
                startActivity(new Intent(getActivity(),TxActivity.class));
                break;
            case R.id.ysyy:
                // YSActivity receives TYPE "1" from ysyy and "2" from yh; that string extra is the
                // only difference between the two launches.
                Intent intent=new Intent(getContext(), YSActivity.class);
                intent.putExtra("TYPE","1");
                startActivity(intent);
                break;
            case R.id.yh:
                Intent intent2=new Intent(getContext(), YSActivity.class);
                intent2.putExtra("TYPE","2");
                startActivity(intent2);
                break;
                 default:
        }
    }


}
