/*
 * Checks the matches tab. After its bottom tab is tapped, the LWNfragment is found among the home
 * screen's fragments. For each of its three sub-tabs the test selects the tab, finds the child
 * LwItemFrag whose "type" argument equals the tab index, and checks the URL its WebView loaded. A
 * match link tapped in that WebView must be intercepted and open BsWebActivity. The ranking button
 * is visible and opens RankWebActivity on the first two tabs, and is hidden on the third.
 */
package com.garreren.csgozs;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.garreren.csgozs.nliwu.LWNfragment;
import com.garreren.csgozs.nliwu.LwItemFrag;
import com.garreren.csgozs.xm.BsWebActivity;
import com.garreren.csgozs.xm.RankWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchesTabTest {
    @Test
    public void subTabsLoadTheirMatchPagesLinksAndRankingOpenTheirScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll2).performClick();
        shadowOf(getMainLooper()).idle();
        // The last LWNfragment found wins. If none is found, matches stays null and the next line
        // throws.
        Fragment matches = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LWNfragment) {
                matches = f;
            }
        }
        View tab = matches.getView();
        TabLayout tabs = tab.findViewById(R.id.tl_tab);
        ViewPager vp = tab.findViewById(R.id.vp);
        View rank = tab.findViewById(R.id.rank_i);
        String[] games = {"LOL", "DOTA2", "CS:GO"};
        String[] pages = {"lol", "dota2", "csgo"};
        // Index i ties together the tab title, the pager position and the page fragment's "type"
        // argument.
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            shadowOf(getMainLooper()).idle();
            assertEquals(games[i], tabs.getTabAt(i).getText().toString());
            assertEquals(i, vp.getCurrentItem());
            WebView web = null;
            for (Fragment f : matches.getChildFragmentManager().getFragments()) {
                if (f instanceof LwItemFrag && f.getArguments().getInt("type") == i) {
                    web = f.getView().findViewById(R.id.web_view);
                }
            }
            assertEquals("https://m.chaofan.com/match/" + pages[i], shadowOf(web).getLastLoadedUrl());

            // A true result from shouldOverrideUrlLoading means the client handled the link
            // itself, here by starting BsWebActivity with the link in the "URL" extra, which that
            // screen then loads.
            String link = "https://m.chaofan.com/match/" + pages[i] + "/detail/42";
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            Intent match = Nav.next(home, BsWebActivity.class);
            assertEquals(link, match.getStringExtra("URL"));
            assertEquals(link, Nav.url(Robolectric.buildActivity(BsWebActivity.class, match).setup().get(), R.id.web_view));

            if (i == 2) {
                assertEquals(View.GONE, rank.getVisibility());
            } else {
                assertEquals(View.VISIBLE, rank.getVisibility());
                assertTrue(rank.performClick());
                Intent ranking = Nav.next(home, RankWebActivity.class);
                // Tab 0 maps to match_id 693 and tab 1 to 694, and the URL is passed under the
                // lowercase key "url".
                String url = "https://es.uuu9.com/h5/match?match_id=" + (i == 0 ? 693 : 694);
                assertEquals(url, ranking.getStringExtra("url"));
                assertEquals(url, Nav.url(Robolectric.buildActivity(RankWebActivity.class, ranking).setup().get(), R.id.web_view));
            }
        }
        // Moving the pager directly, not through the tab, must also update the rank button: back
        // on page 0 it is visible again and opens the 693 ranking.
        vp.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, rank.getVisibility());
        rank.performClick();
        assertTrue(Nav.next(home, RankWebActivity.class).getStringExtra("url").endsWith("693"));
    }
}
