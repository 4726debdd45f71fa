/*
 * Hosts the main four-page ViewPager with a bottom bar of four tabs, each made of an icon, a label
 * and a clickable container. Tapping a container sets the pager position, and the page-change
 * listener reacts to swipes. Both paths repaint all four tabs, so exactly one shows its "on" icon
 * and black label while the rest use the untable color. onCreate also shows an optional card whose
 * image and link come from MJConstant, then builds the pager and asks showLoveGame whether to open
 * ZxDialog.
 */
package com.garreren.csgozs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garreren.csgozs.Smajsi.MJConstant;
import com.garreren.csgozs.nliwu.LWNfragment;
import com.garreren.csgozs.xm.ZDSfragment;
import com.garreren.csgozs.xm.login.ZxDialog;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * tv1..tv4, img1..img4 and ll1..ll4 belong to pager positions 0..3, in that order.
     */
    private TextView tv1,tv2,tv3,tv4;
    private ImageView img1,img2,img3,img4;
    private LinearLayout ll1,ll2,ll3,ll4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(this, getResources().getColor(R.color.mainColor));
        // When the soft keyboard opens, the window pans to keep the focused field visible instead
        // of being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home);
        viewPager=(ViewPager)findViewById(R.id.viewpager);
        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        tv3=(TextView)findViewById(R.id.tv3);
        tv4=(TextView)findViewById(R.id.tv4);
        img1=(ImageView)findViewById(R.id.img1);
        img2=(ImageView)findViewById(R.id.img2);
        img3=(ImageView)findViewById(R.id.img3);
        img4=(ImageView)findViewById(R.id.img4);
        ll1=(LinearLayout)findViewById(R.id.ll1);
        ll2=(LinearLayout)findViewById(R.id.ll2);
        ll3=(LinearLayout)findViewById(R.id.ll3);
        ll4=(LinearLayout)findViewById(R.id.ll4);
        CardView idLay = (CardView) findViewById(R.id.id_lay);
        ImageView adImg = (ImageView) findViewById(R.id.ad_img);
        // The card keeps its layout-defined visibility unless both imgUrl and linkUrl are
        // non-empty. With both set, it is shown, loads imgUrl through Glide, and on tap opens
        // linkUrl through an ACTION_VIEW intent.
        if(!TextUtils.isEmpty(MJConstant.imgUrl)&&!TextUtils.isEmpty(MJConstant.linkUrl)) {
            idLay.setVisibility(View.VISIBLE);
            Glide.with(this).load(MJConstant.imgUrl).into(adImg);
            idLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // linkUrl is read at click time, not when the listener is attached.
                    Uri uri = Uri.parse(MJConstant.linkUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
        // Tab 0 starts in the selected style, matching the pager's first page.
        img1.setBackgroundResource(R.drawable.tab1on);
        tv1.setTextColor(getResources().getColor(R.color.black));
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        // Only onPageSelected does work here; both scroll callbacks are empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    img1.setBackgroundResource(R.drawable.tab1on);
                    tv1.setTextColor(getResources().getColor(R.color.black));
                    img2.setBackgroundResource(R.drawable.tab2);
                    tv2.setTextColor(getResources().getColor(R.color.untable));
                    img3.setBackgroundResource(R.drawable.tab3);
                    tv3.setTextColor(getResources().getColor(R.color.untable));
                    img4.setBackgroundResource(R.drawable.tab4);
                    tv4.setTextColor(getResources().getColor(R.color.untable));
                }else if(position==1){
                    img1.setBackgroundResource(R.drawable.tab1);
                    tv1.setTextColor(getResources().getColor(R.color.untable));
                    img2.setBackgroundResource(R.drawable.tab2on);
                    tv2.setTextColor(getResources().getColor(R.color.black));
                    img3.setBackgroundResource(R.drawable.tab3);
                    tv3.setTextColor(getResources().getColor(R.color.untable));
                    img4.setBackgroundResource(R.drawable.tab4);
                    tv4.setTextColor(getResources().getColor(R.color.untable));
                }else if(position==2){
                    img1.setBackgroundResource(R.drawable.tab1);
                    tv1.setTextColor(getResources().getColor(R.color.untable));
                    img2.setBackgroundResource(R.drawable.tab2);
                    tv2.setTextColor(getResources().getColor(R.color.untable));
                    img3.setBackgroundResource(R.drawable.tab3on);
                    tv3.setTextColor(getResources().getColor(R.color.black));
                    img4.setBackgroundResource(R.drawable.tab4);
                    tv4.setTextColor(getResources().getColor(R.color.untable));
                }else if(position==3){
                    img1.setBackgroundResource(R.drawable.tab1);
                    tv1.setTextColor(getResources().getColor(R.color.untable));
                    img2.setBackgroundResource(R.drawable.tab2);
                    tv2.setTextColor(getResources().getColor(R.color.untable));
                    img3.setBackgroundResource(R.drawable.tab3);
                    tv3.setTextColor(getResources().getColor(R.color.untable));
                    img4.setBackgroundResource(R.drawable.tab4on);
                    tv4.setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupViewPager(viewPager);
        showLoveGame();

    }

    /**
     * Fragments are added in tab order, so adapter index 0..3 lines up with ll1..ll4 and with the
     * positions in both switch blocks; reordering them means updating onPageSelected and onClick
     * too.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PNfragment());
        adapter.addFragment(new LWNfragment());
        adapter.addFragment(new ZDSfragment());
        adapter.addFragment(new NMyInforFragement());
        viewPager.setAdapter(adapter);
        // With only four pages, a limit of 4 creates all four fragments from the start and keeps
        // them alive, so switching tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll1:
                viewPager.setCurrentItem(0);
                img1.setBackgroundResource(R.drawable.tab1on);
                tv1.setTextColor(getResources().getColor(R.color.black));
                img2.setBackgroundResource(R.drawable.tab2);
                tv2.setTextColor(getResources().getColor(R.color.untable));
                img3.setBackgroundResource(R.drawable.tab3);
                tv3.setTextColor(getResources().getColor(R.color.untable));
                img4.setBackgroundResource(R.drawable.tab4);
                tv4.setTextColor(getResources().getColor(R.color.untable));
                break;
            case R.id.ll2:
                viewPager.setCurrentItem(1);
                img1.setBackgroundResource(R.drawable.tab1);
                tv1.setTextColor(getResources().getColor(R.color.untable));
                img2.setBackgroundResource(R.drawable.tab2on);
                tv2.setTextColor(getResources().getColor(R.color.black));
                img3.setBackgroundResource(R.drawable.tab3);
                tv3.setTextColor(getResources().getColor(R.color.untable));
                img4.setBackgroundResource(R.drawable.tab4);
                tv4.setTextColor(getResources().getColor(R.color.untable));
                break;
            case R.id.ll3:
                viewPager.setCurrentItem(2);
                img1.setBackgroundResource(R.drawable.tab1);
                tv1.setTextColor(getResources().getColor(R.color.untable));
                img2.setBackgroundResource(R.drawable.tab2);
                tv2.setTextColor(getResources().getColor(R.color.untable));
                img3.setBackgroundResource(R.drawable.tab3on);
                tv3.setTextColor(getResources().getColor(R.color.black));
                img4.setBackgroundResource(R.drawable.tab4);
                tv4.setTextColor(getResources().getColor(R.color.untable));
                break;
            case R.id.ll4:
                viewPager.setCurrentItem(3);
                img1.setBackgroundResource(R.drawable.tab1);
                tv1.setTextColor(getResources().getColor(R.color.untable));
                img2.setBackgroundResource(R.drawable.tab2);
                tv2.setTextColor(getResources().getColor(R.color.untable));
                img3.setBackgroundResource(R.drawable.tab3);
                tv3.setTextColor(getResources().getColor(R.color.untable));
                img4.setBackgroundResource(R.drawable.tab4on);
                tv4.setTextColor(getResources().getColor(R.color.black));
                break;
                // Clicks from any other view fall through without effect.
                default:
        }
    }


    /**
     * Shows ZxDialog only while PreferenceUtils.getBoolean reports false for "isshow", then stores
     * true, so later calls skip the dialog. The flag is written right after showDialog returns,
     * not when the dialog is dismissed.
     */
    public void showLoveGame() {
        if (!PreferenceUtils.getBoolean(this, "isshow")) {
            ZxDialog.getInstance().showDialog(this);
            PreferenceUtils.putBoolean(this,
                    "isshow", true);
        }
    }


}
