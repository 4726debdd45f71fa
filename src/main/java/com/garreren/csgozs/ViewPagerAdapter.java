/*
 * Holds the home pager's fragments in one list; the page index is the list index.
 */
package com.garreren.csgozs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of HomeActivity's ViewPager, in the order they are added.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Filled through addFragment before the pager shows pages; the first page added becomes
     * position 0.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 throws, so getCount must match the number of fragments
        // added.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
