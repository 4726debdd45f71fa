// Stand-in for com.youth.banner.Transformer (not served by any registry here): the page
// transitions a Banner can be given through setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    // The pager's own sideways slide: pages are left as they are.
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
