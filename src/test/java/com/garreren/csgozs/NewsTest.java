/*
 * Tests the news tab, page 0 of HomeActivity's pager, and NewsDetailActivity, using helpers
 * inherited from Uuu9Screens and Screens.waitFor to wait on background loads. The headline page
 * mixes a banner, a flipper row with match cards, and news rows. Category pages show items titled
 * by term and index, load more at the end of the list, and retry after a failed load. The article
 * tests cover stored comments, the rewrite to mobile URLs, the "NEWS" recent list and link
 * handling.
 */
package com.garreren.csgozs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.androidkun.xtablayout.XTabLayout;
import com.garreren.csgozs.xm.BsWebActivity;
import com.garreren.csgozs.xm.News;
import com.garreren.csgozs.xm.NewsDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab (HomeActivity page 0) fed by the uuu9 stand-in, and the article screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends Uuu9Screens {
    /**
     * Term codes for pages 0 to 6, in tab order. Item titles take the form term-index, so page 1
     * rows read "280-1", "280-2" and so on.
     */
    private static final String[] TERMS = {"720", "280", "283", "282", "284", "387", "701"};

    private static Fragment newsTab(HomeActivity home) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so this finds position 0 without holding a reference to it.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
    }

    private static String path(Intent article) {
        return ((News) article.getSerializableExtra("news")).getPath();
    }

    @Test
    public void headlinePageShowsBannerFlipperMatchCardsAndItsNews() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        XTabLayout tabs = newsTab(home).getView().findViewById(R.id.tl_tab);
        assertEquals(7, tabs.getTabCount());
        assertEquals("外网热文", tabs.getTabAt(6).getText().toString());
        RecyclerView rv = list(page(newsTab(home).getChildFragmentManager(), R.id.vp, 0));
        // Row 0 is the banner, row 1 is the flipper with the match cards, and news starts at row
        // 2. waitFor blocks until the background load has filled four rows.
        Screens.waitFor(() -> count(rv) == 4);

        assertTrue(shows(row(rv, 0).findViewById(R.id.baner), "《崩坏：星穹铁道》「跃迁测试」用户招募开启！"));
        ViewFlipper flipper = row(rv, 1).findViewById(R.id.upview2);
        assertEquals(5, flipper.getChildCount());
        assertTrue(((TextView) flipper.getChildAt(0)).getText().toString().contains("GTA6"));
        int[] cards = {R.id.btab1, R.id.btab2};
        String[] matches = {"vwgs0skt6p812bo", "lg5sjs0td4px5uk"};
        for (int i = 0; i < 2; i++) {
            row(rv, 1).findViewById(cards[i]).performClick();
            BsWebActivity web = Robolectric.buildActivity(BsWebActivity.class, Nav.next(home, BsWebActivity.class)).setup().get();
            assertEquals("https://m.chaofan.com/match/analysis/" + matches[i] + ".html",
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        View first = row(rv, 2);
        assertEquals("720-1", text(first, R.id.title_ite));
        first.performClick();
        // Title "720-1" maps to path 72001.shtml, the term followed by a two-digit index.
        assertEquals("http://news.uuu9.com/esports/202601/72001.shtml", path(Nav.next(home, NewsDetailActivity.class)));
    }

    @Test
    public void categoryPagesShowTheirTermAndLoadTheNextPageAtTheEnd() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        FragmentManager fm = newsTab(home).getChildFragmentManager();
        ViewPager vp = newsTab(home).getView().findViewById(R.id.vp);
        for (int p = 1; p <= 6; p++) {
            vp.setCurrentItem(p, false); // settles at once, as a finished swipe does
            idle();
            RecyclerView rv = list(page(fm, R.id.vp, p));
            assertEquals(TERMS[p] + "-1", text(row(rv, 0), R.id.title_ite));
        }
        vp.setCurrentItem(1, false);
        idle();
        RecyclerView rv = list(page(fm, R.id.vp, 1));
        // The first load of a category page holds ten items.
        Screens.waitFor(() -> count(rv) == 10);
        AtomicInteger answers = new AtomicInteger();
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers.incrementAndGet();
            }
        });
        // Reaching row 9, the last of the first ten, starts the next-page load. The list then
        // grows to 12, so the second page brings two items, the first titled "280-11".
        row(rv, 9);
        countHoldsOffTheMainThread(rv);
        Screens.waitFor(() -> count(rv) == 12);
        assertEquals("280-11", text(row(rv, 10), R.id.title_ite));
        // Reaching row 11 asks again. The observer sees a second change notification, but the
        // count stays 12, so this request adds nothing.
        row(rv, 11);
        Screens.waitFor(() -> answers.get() == 2);
        assertEquals(12, count(rv));
        row(rv, 11).performClick();
        // Item 12 of term 280 gives path 28012.shtml.
        assertEquals("http://news.uuu9.com/esports/202601/28012.shtml", path(Nav.next(home, NewsDetailActivity.class)));

        // Four tabs away a page's view is dropped; coming back it starts again from the first page,
        // and the headline page's banner holds its four images once.
        vp.setCurrentItem(5, false);
        idle();
        vp.setCurrentItem(1, false);
        idle();
        countHoldsOffTheMainThread(list(page(fm, R.id.vp, 0)));
        RecyclerView again = list(page(fm, R.id.vp, 1));
        assertEquals("280-1", text(row(again, 0), R.id.title_ite));
        ViewGroup banner = row(list(page(fm, R.id.vp, 0)), 0).findViewById(R.id.baner);
        assertEquals(4, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void aPageThatFailsStopsTheSpinnerAndIsAskedForAgain() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ViewPager vp = newsTab(home).getView().findViewById(R.id.vp);
        vp.setCurrentItem(1, false);
        idle();
        RecyclerView rv = list(page(newsTab(home).getChildFragmentManager(), R.id.vp, 1));
        Screens.waitFor(() -> count(rv) == 10);
        // With the server stopped, the next-page request fails. The finally block restarts it even
        // if waitFor times out, so later tests still get responses.
        stopUuu9();
        try {
            row(rv, 9);
            Screens.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            startUuu9();
        }
        // Scrolling back to row 0 and down to row 9 again must re-issue the failed request, which
        // now succeeds with the same two items.
        row(rv, 0);
        row(rv, 9);
        Screens.waitFor(() -> count(rv) == 12);
        assertEquals("280-11", text(row(rv, 10), R.id.title_ite));
    }

    @Test
    public void storedCommentsShowEachOnItsOwnRowBelowTheArticle() {
        // Comments are stored as a JSON array under "comment". The article list puts one row
        // before them, giving a count of 3 for two comments, so comment i sits at row i.
        PreferenceUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), "comment",
                "[{'content':'c1','username':'u1'},{'content':'c2','username':'u2'}]");
        RecyclerView rv = list(open(article("{'path':'http://news.uuu9.com/m/esports/202601/a.shtml'}"))
                .getWindow().getDecorView());
        assertEquals(3, count(rv));
        for (int i = 1; i <= 2; i++) {
            assertEquals("c" + i, text(row(rv, i), R.id.comment_c));
            assertEquals("u" + i, text(row(rv, i), R.id.nick_name));
        }
    }

    private static NewsDetailActivity open(Intent intent) {
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private static Intent article(String json) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("news", new Gson().fromJson(json, News.class));
    }

    /**
     * "NEWS" is read back through a TypeToken, because Gson needs the generic element type to
     * build a List of News.
     */
    private static List<News> recent(NewsDetailActivity activity) {
        return new Gson().fromJson(PreferenceUtils.getString(activity, "NEWS"), new TypeToken<List<News>>() {
        }.getType());
    }

    @Test
    public void articleLoadsMobilePageIsPutFirstInRecentAndOpensTappedLinks() {
        // Opening article a and then article b should leave b first in "NEWS" and two entries in
        // total.
        open(article("{'post_title':'a','pic_path':'http://image5.uuu9.com/a.jpg','path':'http://news.uuu9.com/esports/202601/a.shtml'}"));
        NewsDetailActivity b = open(article(
                "{'post_title':'b','pic_path':'http://image5.uuu9.com/b.jpg','path':'http://news.uuu9.com/esports/202601/b.shtml'}"));
        // The layout's web_view is a com.tencent.smtt.sdk.WebView, and getView returns the android
        // WebView inside it, whose shadow records loads.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) b.findViewById(R.id.web_view)).getView();
        // "/esports/" becomes "/m/esports/", so the screen loads the mobile form of the article
        // URL.
        assertEquals("http://news.uuu9.com/m/esports/202601/b.shtml", shadowOf(page).getLastLoadedUrl());
        assertEquals("b", recent(b).get(0).getPost_title());
        assertEquals(2, recent(b).size());
        RecyclerView rv = list(b.getWindow().getDecorView());
        assertEquals(2, count(rv));
        // With no stored comments, the row after the article shows "暂无评论".
        assertTrue(shows(row(rv, 1), "暂无评论"));

        String link = "http://news.uuu9.com/m/esports/202601/c.shtml";
        // A redirect, via the request overload with isRedirect true, returns false and starts
        // nothing. A tap on a link, via the string overload, returns true and opens a new
        // NewsDetailActivity with the link as its path.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Nav.redirect(link)));
        assertNull(shadowOf(b).getNextStartedActivity());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Intent tapped = Nav.next(b, NewsDetailActivity.class);
        assertEquals(link, path(tapped));
        open(tapped);
        // After the tapped article is opened, the recent list still holds two entries.
        assertEquals(2, recent(b).size());
    }
}
