/*
 * Exercises the Me tab of HomeActivity and the screens reached from it. meTab builds the home
 * screen and switches to the fourth bottom tab, and open launches whatever activity an intent
 * names. Each test therefore clicks a view, takes the started intent with Nav.next and launches
 * it. Covered are the shortcut and row targets including both YSActivity modes, the recently-read
 * list fed from the "NEWS" preference, the four event cards, and the feedback form's checks.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.csgozs.Smajsi.YSActivity;
import com.garreren.csgozs.xm.HdDeWebActivity;
import com.garreren.csgozs.xm.HuoDActivity;
import com.garreren.csgozs.xm.LoveGame;
import com.garreren.csgozs.xm.MessAgeAc;
import com.garreren.csgozs.xm.News;
import com.garreren.csgozs.xm.NewsDetailActivity;
import com.garreren.csgozs.xm.RecentNewsActivity;
import com.garreren.csgozs.xm.SelectZd;
import com.google.gson.Gson;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Idling after the click lets the tab switch finish before callers look up views on the Me
     * page.
     */
    static HomeActivity meTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll4).performClick();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /**
     * The target class is resolved by name from the intent's component. Class.forName throws if
     * the class is missing, and asSubclass throws ClassCastException if it is not an Activity,
     * hence the throws Exception.
     */
    static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void shortcutsBellGearAndRowsOpenTheirScreens() throws Exception {
        HomeActivity home = meTab();
        // Each entry pairs a view id with the class it must start. ysyy and yh both open
        // YSActivity, and add_tv opens LoveGame just as tab2 does.
        Object[][] targets = {
                {R.id.tab1, SelectZd.class}, {R.id.tab2, LoveGame.class}, {R.id.tab3, RecentNewsActivity.class},
                {R.id.tab4, HuoDActivity.class}, {R.id.inotics, MessAgeAc.class}, {R.id.iset, TxActivity.class},
                {R.id.ysyy, YSActivity.class}, {R.id.yh, YSActivity.class}, {R.id.good_score, FeedBackActivity.class},
                {R.id.about_us, AboutActivity.class}, {R.id.add_tv, LoveGame.class}};
        for (Object[] t : targets) {
            // performClick returns false when no listener is set, so the failure message names the
            // resource entry of the failing view.
            assertTrue("no listener on " + home.getResources().getResourceEntryName((Integer) t[0]),
                    home.findViewById((Integer) t[0]).performClick());
            Intent intent = Nav.next(home, (Class<?>) t[1]);
            Activity screen = open(intent);
            assertFalse(screen.isFinishing());
            if (t[1] == YSActivity.class) {
                // YSActivity is told what to show through the "TYPE" extra. "1" comes from ysyy
                // and gives the privacy title and a remote URL; "2" comes from yh and gives the
                // agreement title and a bundled asset file.
                boolean privacy = (Integer) t[0] == R.id.ysyy;
                assertEquals(privacy ? "1" : "2", intent.getStringExtra("TYPE"));
                assertEquals(privacy ? "隐私政策" : "用户协议", ((TextView) screen.findViewById(R.id.ytitle)).getText());
                assertEquals(privacy ? "https://docs.example/privacy-policy" : "file:///android_asset/agreement.html",
                        Nav.url(screen, R.id.web_view));
            }
        }
        home.findViewById(R.id.clear_cache).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentlyReadShowsPlaceholderOrStoredListWhoseRowOpensTheArticle() throws Exception {
        // This screen is built before anything is stored under "NEWS", so the empty placeholder
        // must be visible.
        RecentNewsActivity empty = Robolectric.buildActivity(RecentNewsActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emmpty_ll).getVisibility());

        // One News is parsed from JSON and stored as a one-element JSON list under "NEWS", the key
        // the screen reads.
        News news = new Gson().fromJson("{\"post_title\":\"Final recap\",\"post_date\":\"2023-03-01\","
                + "\"pic_path\":\"https://img.example/1.jpg\",\"path\":\"https://news.example/1\"}", News.class);
        PreferenceUtils.putString(empty, "NEWS", new Gson().toJson(Collections.singletonList(news)));
        HomeActivity home = meTab();
        home.findViewById(R.id.tab3).performClick();
        RecentNewsActivity recent = (RecentNewsActivity) open(Nav.next(home, RecentNewsActivity.class));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, recent.findViewById(R.id.emmpty_ll).getVisibility());
        RecyclerView list = ((PullLoadMoreRecyclerView) recent.findViewById(R.id.pmrv)).getRecyclerView();
        // A RecyclerView creates no child views until it is measured and laid out, so the explicit
        // measure and the 480x1600 layout make the single row exist before getChildCount.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Final recap", ((TextView) row.findViewById(R.id.title_ite)).getText());
        row.performClick();
        // The row click passes the whole News as the Serializable "news" extra, and its path is
        // what the detail screen uses.
        News opened = (News) Nav.next(recent, NewsDetailActivity.class).getSerializableExtra("news");
        assertEquals("https://news.example/1", opened.getPath());
    }

    @Test
    public void eventsShowFourCardsEachOpeningItsPage() throws Exception {
        HomeActivity home = meTab();
        home.findViewById(R.id.tab4).performClick();
        Activity events = open(Nav.next(home, HuoDActivity.class));
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = ((PullLoadMoreRecyclerView) events.findViewById(R.id.pmrv)).getRecyclerView();
        grid.measure(0, 0);
        // The 4000-pixel height leaves room for all four cards, so
        // findViewHolderForAdapterPosition returns a holder for each index instead of null.
        grid.layout(0, 0, 480, 4000);
        assertEquals(4, grid.getAdapter().getItemCount());
        // In adapter order, each card's URL must contain "/act/<page>/" for the page at the same
        // index.
        String[] pages = {"a20230302springevent", "a20230307marchsummon", "a20230224astronaut",
                "a20220223brokentabernaclepass"};
        for (int i = 0; i < 4; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = Nav.next(events, HdDeWebActivity.class);
            assertTrue(intent.getStringExtra("url").contains("/act/" + pages[i] + "/"));
            assertEquals(intent.getStringExtra("url"), Nav.url(open(intent), R.id.web_view));
        }
    }

    @Test
    public void feedbackRefusesEmptyTextAndAcceptsText() throws Exception {
        HomeActivity home = meTab();
        home.findViewById(R.id.good_score).performClick();
        Activity feedback = open(Nav.next(home, FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.fb_et)).setText("   ");
        feedback.findViewById(R.id.fb_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.fb_et)).setText("More CS:GO news please");
        feedback.findViewById(R.id.fb_submit).performClick();
        assertEquals("提交成功，感谢你的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
