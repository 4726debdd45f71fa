/*
 * Fragment with three swipeable tabs linked to a tab strip. Each tab holds an LwItemFrag built
 * from that tab's address and its index. A ranking button opens RankWebActivity with the address
 * in the url field. Selecting a page switches that address for the first two tabs and hides the
 * button on the third.
 */
package com.garreren.csgozs.nliwu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.garreren.csgozs.R;
import com.garreren.csgozs.xm.RankWebActivity;

public class LWNfragment extends Fragment {

    private com.androidkun.xtablayout.XTabLayout mTabTl;
    ViewPager vp;
    /**
     * Holds the ranking address for the selected tab. It starts at tab 0's value because ViewPager
     * does not call onPageSelected for the first page shown.
     */
    String url ="https://es.uuu9.com/h5/match?match_id=693";
    LinearLayout rank_i;
    /**
     * titles and tags are parallel arrays: index i gives tab i's label and the address passed to
     * its fragment. getCount uses titles.length, so tags needs at least as many entries.
     */
    String[] titles = new String[]{"LOL", "DOTA2", "CS:GO"};
    String[] tags = new String[]{"https://m.chaofan.com/match/lol", "https://m.chaofan.com/match/dota2", "https://m.chaofan.com/match/csgo"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  v = inflater.inflate(R.layout.tab_web, null);
        mTabTl = (XTabLayout) v.findViewById(R.id.tl_tab);
        vp = (ViewPager) v.findViewById(R.id.vp);
        rank_i = (LinearLayout) v.findViewById(R.id.rank_i);
        vp.setAdapter(new HomeViewPageAdapter(getChildFragmentManager()));
        //预加载全部页面
        vp.setOffscreenPageLimit(titles.length);
        //将 ViewPager 和 TabLayout 联动到一起
        mTabTl.setupWithViewPager(vp);
        rank_i.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(),RankWebActivity.class);
                // The key here is lowercase "url", not the "URL" that MBWebActivity reads.
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    rank_i.setVisibility(View.VISIBLE);
                    url ="https://es.uuu9.com/h5/match?match_id=693";

                }else if (position==1){
                    rank_i.setVisibility(View.VISIBLE);
                    url ="https://es.uuu9.com/h5/match?match_id=694";
                }else {
                    // On the third tab the button is hidden and url keeps the previous tab's
                    // value, which cannot be used while the button is hidden.
                    rank_i.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return v;
    }




    public class HomeViewPageAdapter extends FragmentPagerAdapter {


        public HomeViewPageAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // A new LwItemFrag is built only when the child fragment manager holds no fragment for
            // that position yet. It receives the tab's address as "tags" and its index as "type".
            LwItemFrag itemF = new LwItemFrag();
            Bundle bundle = new Bundle();
            bundle.putString("tags", tags[position]);
            bundle.putInt("type", position);
            itemF.setArguments(bundle);
            return itemF;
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
