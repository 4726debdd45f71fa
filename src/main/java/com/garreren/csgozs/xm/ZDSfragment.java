/*
 * Hosts three tabs in a ViewPager. Each tab is a TeamIFragement built from the matching entries of
 * titles and tags, and every tab gets flag "0". setupWithViewPager makes the tab strip take its
 * labels from getPageTitle.
 */
package com.garreren.csgozs.xm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.garreren.csgozs.R;

public class ZDSfragment extends Fragment {
    ViewPager vp;
    String[] titles = new String[]{"LPL春季赛", "利马Major", "ESL挑战者"};
    /**
     * Matches titles by index. The last entry, "1", tells TeamIFragement to use its built-in list
     * instead of a request.
     */
    String[] tags = new String[]{"https://api.uuu9.com/es/match/teams?match_id=693", "https://api.uuu9.com/es/match/teams?match_id=694", "1"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ss_web, null);
        mTabTl = (XTabLayout) view.findViewById(R.id.tl_tab);
        vp = (ViewPager) view.findViewById(R.id.vp);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        vp.setAdapter(new HomeViewPageAdapter(getChildFragmentManager()));
        // With three pages, a limit of 3 keeps the views of all tabs alive, so switching tabs does
        // not rebuild them or fetch again.
        vp.setOffscreenPageLimit(3);
        mTabTl.setupWithViewPager(vp);
        return view;
    }

    private XTabLayout mTabTl;

    public class HomeViewPageAdapter extends FragmentPagerAdapter {
        public HomeViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TeamIFragement fragement = new TeamIFragement();
            Bundle bundle = new Bundle();
            bundle.putString("tags", tags[position]);
            bundle.putString("flag", "0");
            fragement.setArguments(bundle);
            return fragement;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }


        @Override
        public int getCount() {
            // The page count comes from titles, so tags must have at least as many entries.
            return titles.length;
        }
    }


}
