/*
 * Hosts the news section: a tab strip over a ViewPager with one page per news category, plus a
 * search box. titles and tags are parallel arrays, so index i gives both the tab label and the
 * category id passed to that page. The first page uses BannerNewsFragement and the rest use
 * NewsFragement. Each page receives its category id under the "tags" argument.
 */
package com.garreren.csgozs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.garreren.csgozs.xm.BannerNewsFragement;
import com.garreren.csgozs.xm.SearchActivity;

public class PNfragment extends Fragment {
    String titles[] = new String[]{"头条热闻", "电子竞技", "单机游戏", "八卦娱乐", "产业分析", "网游热点", "外网热文"};
    /**
     * Must stay in step with titles: getCount uses titles.length, so a shorter tags array would
     * throw an ArrayIndexOutOfBoundsException when the last pages are built.
     */
    String tags[] = new String[]{"720", "280", "283", "282", "284", "387", "701"};
    EditText et;
    ViewPager vp;
    TextView search_news;
    private XTabLayout mTabTl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_news, null);
        mTabTl = (XTabLayout) view.findViewById(R.id.tl_tab);
        vp = (ViewPager) view.findViewById(R.id.vp);
        search_news = (TextView)view.findViewById(R.id.search_news);
        et = (EditText)view.findViewById(R.id.et);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vp.setAdapter(new HomeViewPageAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the current one alive, so switching to a nearby
        // tab does not rebuild it or refetch its first page.
        vp.setOffscreenPageLimit(3);
        mTabTl.setupWithViewPager(vp);
        // The edit box works as a button that opens the search screen rather than taking input
        // here.
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(),SearchActivity.class));
            }
        });
        return view;
    }

    public class HomeViewPageAdapter extends FragmentPagerAdapter {

        public HomeViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                BannerNewsFragement newsFragement = new BannerNewsFragement();
                Bundle bundle = new Bundle();
                bundle.putString("tags", tags[position]);
                newsFragement.setArguments(bundle);
                return newsFragement;
            }
            NewsFragement newsFragement = new NewsFragement();
            Bundle bundle = new Bundle();
            bundle.putString("tags", tags[position]);
            newsFragement.setArguments(bundle);
            return newsFragement;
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
