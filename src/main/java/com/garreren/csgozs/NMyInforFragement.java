/*
 * Shows the user's profile tab: a chosen-game badge, the signed-in name and avatar, and a grid of
 * entries that each open another screen. Views are looked up once in onViewCreated, and every
 * click goes to this fragment's onClick, which switches on the view id. onResume rereads the
 * shared preferences each time the tab returns to the foreground. That way, changes made in other
 * screens, such as picking a game or signing in, show when the user comes back. A signed-in user
 * who opens the profile detail can return a result, and onActivityResult may send them to the
 * login screen.
 */
package com.garreren.csgozs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.Smajsi.YSActivity;
import com.garreren.csgozs.utils.StringUtils;
import com.garreren.csgozs.xm.HuoDActivity;
import com.garreren.csgozs.xm.LoveGame;
import com.garreren.csgozs.xm.MessAgeAc;
import com.garreren.csgozs.xm.RecentNewsActivity;
import com.garreren.csgozs.xm.SelectZd;
import com.garreren.csgozs.xm.login.InforDetail;
import com.garreren.csgozs.xm.login.PhoneLoginActivity;

import java.util.List;
import java.util.Map;

public class NMyInforFragement extends Fragment implements View.OnClickListener {
    TextView back_login, user_name, add_tv;
    LinearLayout tab1, tab2, tab3, tab4;
    RelativeLayout good_score, about_us, clear_cache, rl_me, ysyy, yh;
    ImageView add_game, img_head, top_img, game_img, inotics, iset;

    private int scaleRatio = 5;
    private int blurRadius = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager, not this call, adds the view
        // to the container; view lookups wait until onViewCreated.
        View view = inflater.inflate(R.layout.layout_myinfor2, container, false);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        add_game = (ImageView) view.findViewById(R.id.add_game);
        game_img = (ImageView) view.findViewById(R.id.game_img);
        add_tv = (TextView) view.findViewById(R.id.add_tv);

        tab1 = (LinearLayout) view.findViewById(R.id.tab1);
        tab2 = (LinearLayout) view.findViewById(R.id.tab2);
        tab3 = (LinearLayout) view.findViewById(R.id.tab3);
        tab4 = (LinearLayout) view.findViewById(R.id.tab4);

        good_score = (RelativeLayout) view.findViewById(R.id.good_score);
        about_us = (RelativeLayout) view.findViewById(R.id.about_us);
        clear_cache = (RelativeLayout) view.findViewById(R.id.clear_cache);
        rl_me = (RelativeLayout) view.findViewById(R.id.rl_me);
        ysyy = (RelativeLayout) view.findViewById(R.id.ysyy);
        yh = (RelativeLayout) view.findViewById(R.id.yh);

        img_head = (ImageView) view.findViewById(R.id.img_head);
        top_img = (ImageView) view.findViewById(R.id.top_img);
        inotics = (ImageView) view.findViewById(R.id.inotics);
        iset = (ImageView) view.findViewById(R.id.iset);

        user_name = (TextView) view.findViewById(R.id.user_name);
        back_login = (TextView) view.findViewById(R.id.back_login);


        // Every clickable view shares this fragment as its listener, so onClick needs a case for
        // each id registered here; an id without a case does nothing.
        add_game.setOnClickListener(this);
        good_score.setOnClickListener(this);
        about_us.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        add_tv.setOnClickListener(this);
        game_img.setOnClickListener(this);
        rl_me.setOnClickListener(this);
        back_login.setOnClickListener(this);
        ysyy.setOnClickListener(this);
        yh.setOnClickListener(this);


        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        iset.setOnClickListener(this);
        inotics.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The "check" entry holds a list serialized by StringUtils; a missing key reads back as an
        // empty string, which takes the else branch and resets the badge to the default image.
        String value = PreferenceUtils.getString(getContext(), "check");
        if (!TextUtils.isEmpty(value)) {
            List list = StringUtils.StringToList(value);

            // Only the first stored entry decides the badge, and it must equal one of three exact
            // titles. A value matching none of them changes nothing, so the badge set on the
            // previous resume stays.
            if (list.get(0).toString().equals("英雄联盟")) {
                game_img.setBackgroundResource(R.drawable.lol);
                add_tv.setText("LOL");
            } else if (list.get(0).toString().equals("DOTA2")) {
                game_img.setBackgroundResource(R.drawable.dota);
                add_tv.setText("DOTA2");
            } else if (list.get(0).toString().equals("CS:GO")) {
                game_img.setBackgroundResource(R.drawable.csgon);
                add_tv.setText("CS:GO");
            }
        } else {
            add_tv.setText("");
            game_img.setBackgroundResource(R.drawable.megame);
        }

        // getBoolean defaults to false, so a device that never signed in shows the not-signed-in
        // label.
        boolean isLogin = PreferenceUtils.getBoolean(getContext(), "isLogin");
        if (isLogin) {
            String userJson = PreferenceUtils.getString(getContext(), "user");
            // The saved user is a serialized map whose "name" and "img" entries fill the label
            // and, through Glide, the avatar. The else branch changes only the label, leaving any
            // avatar loaded earlier in place.
            Map<String, Object> user = StringUtils.StringToMap(userJson);
            String name = (String) user.get("name");
            String img = (String) user.get("img");
            user_name.setText(name);
            Glide.with(getContext()).load(img).into(img_head);
        } else {
            user_name.setText("未登录");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                startActivity(new Intent(getActivity(), SelectZd.class));
                break;
            // Tapping the game badge, its caption, the add button or the second tab all lead to
            // the same game-choice screen.
            case R.id.game_img:
            case R.id.add_tv:
            case R.id.add_game:
            case R.id.tab2:
                startActivity(new Intent(getActivity(), LoveGame.class));
                break;
            case R.id.tab3://最新资讯
                startActivity(new Intent(getActivity(), RecentNewsActivity.class));
                break;
            case R.id.tab4:
                startActivity(new Intent(getActivity(), HuoDActivity.class));
                break;
            case R.id.clear_cache:
                Toast.makeText(getContext(), "缓存已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iset:
                startActivity(new Intent(getActivity(), TxActivity.class));
                break;
            case R.id.inotics:
                startActivity(new Intent(getActivity(), MessAgeAc.class));
                break;
            // Signed-in users go to the profile detail with request code 100, which
            // onActivityResult checks; everyone else goes straight to phone login without
            // expecting a result.
            case R.id.rl_me:
                boolean isLogin = PreferenceUtils.getBoolean(getContext(), "isLogin");
                if (isLogin) {
                    startActivityForResult(new Intent(getActivity(), InforDetail.class), 100);
                } else {
                    startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
                }
                break;
            case R.id.ysyy://隐私政策
                // ysyy and yh open the same activity and differ only in the TYPE extra, "1" here
                // and "2" in the next case.
                Intent intent = new Intent(getContext(), YSActivity.class);
                intent.putExtra("TYPE", "1");
                startActivity(intent);
                break;
            case R.id.yh://用户协议
                Intent intent2 = new Intent(getContext(), YSActivity.class);
                intent2.putExtra("TYPE", "2");
                startActivity(intent2);
                break;
            case R.id.good_score://意见反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                break;
            case R.id.about_us://关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.back_login://退出登录
                PreferenceUtils.putBoolean(getContext(), "isLogin", false);
                startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to result code 102 coming back from the request sent with code 100 in the
        // rl_me case. The login screen is started before the host activity finishes, so the user
        // lands on login instead of returning to this tab.
        if (requestCode == 100 && resultCode == 102) {
            startActivity(new Intent(getActivity(), PhoneLoginActivity.class));
            getActivity().finish();
        }
    }
}
