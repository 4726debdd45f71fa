/*
 * Hosts a four-page tabbed screen in which each page is a SeletFragement given one tag string, and
 * the back icon closes the activity. The adapter reads titles and tags by the same index, so tab
 * labels and page data stay paired, and both arrays must keep the same length.
 */
package com.garreren.csgozs.xm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.garreren.csgozs.R;
import com.garreren.csgozs.Util;

public class SelectZd extends AppCompatActivity {

    String[] titles=new String[]{"关注","LOL","DOTA2","CSGO"};
    /**
     * Each tag picks the page's data source in SeletFragement: "0" shows the stored followed
     * teams, "1" a fixed built-in team list, and any other value is fetched as a URL.
     */
    String[] tags=new String[]{"0","https://api.uuu9.com/es/match/teams?match_id=693","https://api.uuu9.com/es/match/teams?match_id=694","1"};
    ViewPager viewPager;
    private XTabLayout mTabTl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setStatusBarColor(SelectZd.this,getResources().getColor(R.color.mainColor));
        setContentView(R.layout.sele_zd);
        mTabTl=findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp);
        ImageView back_d=findViewById(R.id.back_d);
        back_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        viewPager.setAdapter(new HomeViewPageAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(0);

        // Runs after the adapter is set, so the tab layout can read getCount and getPageTitle and
        // build one tab per page.
        mTabTl.setupWithViewPager(viewPager);
    }


    public class  HomeViewPageAdapter extends FragmentPagerAdapter {


        public HomeViewPageAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment carrying its tag. FragmentPagerAdapter calls getItem
            // only when the fragment manager does not already hold a fragment for that position.
            SeletFragement fragement=new SeletFragement();
            Bundle bundle=new Bundle();
            bundle.putString("tags",tags[position]);
            fragement.setArguments(bundle);
            return fragement;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
