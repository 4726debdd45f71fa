/*
 * Hosts a tab strip over a ViewPager with seven pages, one per title. Each page is a
 * BJItemFragement that receives the matching entry of tags as its "tags" argument. The two arrays
 * are parallel: titles[i] labels the tab whose fragment loads category tags[i].
 */
package com.garreren.csgozs.binanx;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.csgozs.R;

public class BJfragment extends Fragment {

    //TabLayout
    private TabLayout mTabTl;
    //ViewPager
    ViewPager vp ;
    TextView search_news;
    EditText et;

    /**
     * Keep both arrays the same length and order. getCount uses titles.length, and getItem indexes
     * tags at the same position.
     */
    String[] titles = {"荧光特征", "印刷特征", "冠号特征", "数字特征","品种名称","组合类别","刀货个性标"};
    String[] tags = {"0", "1", "2", "3","4","5","6"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fp_news, null);
        //通过布局填充,获取TabLayout对象
        mTabTl = view.findViewById(R.id.tl_tab);
        vp = (ViewPager) view.findViewById(R.id.vp);
        search_news = view.findViewById(R.id.search_news);
        et = view.findViewById(R.id.et);
        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        vp.setAdapter(new HomeViewPageAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side alive. From the middle tab, index 3, all seven
        // pages stay created.
        vp.setOffscreenPageLimit(3);
        // Tab labels come from the adapter's getPageTitle.
        mTabTl.setupWithViewPager(vp);//使用viewpager
        return view;
    }

    public class HomeViewPageAdapter extends FragmentPagerAdapter {

        public HomeViewPageAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // so each tab gets its own instance with its tag.
            Fragment f = new BJItemFragement();
            Bundle bundle = new Bundle();
            bundle.putString("tags", tags[position]);
            f.setArguments(bundle);
            return f;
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
