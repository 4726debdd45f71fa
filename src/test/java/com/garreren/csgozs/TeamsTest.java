/*
 * Checks the events tab of HomeActivity and the follow screen SelectZd against the uuu9 server
 * that Uuu9Screens runs. Each event page holds a team grid whose cells open TeamActivity with the
 * event index as type, and a team there opens RankWebActivity on its match standings. On SelectZd,
 * page 0 lists followed teams and pages 1 to 3 list the events. Follow buttons store the followed
 * teams as a JSON array under ISAT, which page 0 reads back.
 */
package com.garreren.csgozs;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.androidkun.xtablayout.XTabLayout;
import com.garreren.csgozs.xm.RankWebActivity;
import com.garreren.csgozs.xm.SelectZd;
import com.garreren.csgozs.xm.TeamActivity;
import com.garreren.csgozs.xm.team;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The events tab (HomeActivity page 2) and following teams (SelectZd), fed by the uuu9 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest extends Uuu9Screens {
    /** First team and size of the LPL (693) and Major (694) grids from the stand-in, and the built-in CSGO list. */
    private static final String[] FIRST = {"JDG", "LGD", "k23"};
    /**
     * Indexed by event: firstTeam(page, 2) waits for exactly 10 cells and expects k23 first.
     */
    private static final int[] SIZE = {3, 2, 10};

    /** Checks the team grid of a page against event e and gives its first cell. */
    private static View firstTeam(View page, int e) {
        RecyclerView rv = list(page);
        // Waits for the exact count, so extra or missing teams fail once Screens.waitFor gives up
        // after 10 s.
        Screens.waitFor(() -> count(rv) == SIZE[e]);
        View cell = row(rv, 0);
        assertEquals(FIRST[e], text(cell, R.id.t_name));
        return cell;
    }

    private static HomeActivity homeTab(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tab).performClick();
        // Idling lets the tab click's page switch and fragment creation finish before pages are
        // looked up.
        idle();
        return home;
    }

    private static View homePage(HomeActivity home, int pos) {
        return page(home.getSupportFragmentManager(), R.id.viewpager, pos);
    }

    @Test
    public void eventTeamsOpenTheirEventWhoseTeamsOpenItsStandings() {
        HomeActivity home = homeTab(R.id.ll3);
        XTabLayout tabs = homePage(home, 2).findViewById(R.id.tl_tab);
        assertEquals(3, tabs.getTabCount());
        // The event pages belong to the child fragment manager of the page-2 fragment, which
        // FragmentPagerAdapter tags android:switcher:<pager id>:2.
        FragmentManager fm = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getChildFragmentManager();
        Intent[] events = new Intent[3];
        for (int e = 0; e < 3; e++) {
            firstTeam(page(fm, R.id.vp, e), e).performClick();
            events[e] = Nav.next(home, TeamActivity.class);
            // Each event opens TeamActivity with its own index, 0, 1 or 2, as type.
            assertEquals(e, events[e].getIntExtra("type", -1));
        }
        String[] matches = {"693", "694"};
        for (int e = 0; e < 2; e++) {
            TeamActivity event = Robolectric.buildActivity(TeamActivity.class, events[e]).setup().get();
            firstTeam(event.getWindow().getDecorView(), e).performClick();
            RankWebActivity standings = Robolectric.buildActivity(RankWebActivity.class,
                    Nav.next(event, RankWebActivity.class)).setup().get();
            assertEquals("https://es.uuu9.com/h5/match?match_id=" + matches[e],
                    shadowOf((WebView) standings.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    /** Names of the teams stored under ISAT, in order. */
    private static List<String> followed(SelectZd select) {
        List<String> names = new ArrayList<>();
        // Gson turns the stored JSON array into team objects; names come out in stored order.
        for (team t : new Gson().fromJson(PreferenceUtils.getString(select, "ISAT"), team[].class)) {
            names.add(t.getTeam_name());
        }
        return names;
    }

    @Test
    public void followedTeamsAreStoredAndShownOnTheFollowPage() throws Exception {
        HomeActivity home = homeTab(R.id.ll4);
        homePage(home, 3).findViewById(R.id.tab1).performClick();
        SelectZd select = Robolectric.buildActivity(SelectZd.class, Nav.next(home, SelectZd.class)).setup().get();
        FragmentManager fm = select.getSupportFragmentManager();
        ViewPager vp = select.findViewById(R.id.vp);
        countHoldsOffTheMainThread(list(page(fm, R.id.vp, 1)));
        assertEquals(View.VISIBLE, page(fm, R.id.vp, 0).findViewById(R.id.emmpty_ll).getVisibility());
        // Page p shows event p - 1: p = 3 checks the ten-team built-in list, and p = 1 the
        // three-team LPL grid.
        for (int p = 3; p >= 1; p--) {
            vp.setCurrentItem(p, false);
            idle();
            firstTeam(page(fm, R.id.vp, p), p - 1);
        }
        firstTeam(page(fm, R.id.vp, 1), 0).findViewById(R.id.t_att).performClick();
        assertEquals("已关注", text(row(list(page(fm, R.id.vp, 1)), 0), R.id.t_att));
        vp.setCurrentItem(2, false);
        idle();
        firstTeam(page(fm, R.id.vp, 2), 1).findViewById(R.id.t_att).performClick();
        // The stored order is the order of following: JDG from page 1 before LGD from page 2.
        assertEquals(Arrays.asList("JDG", "LGD"), followed(select));

        vp.setCurrentItem(0, false);
        idle();
        View followed = page(fm, R.id.vp, 0);
        RecyclerView rv = list(followed);
        assertEquals(2, count(rv));
        assertEquals(View.GONE, followed.findViewById(R.id.emmpty_ll).getVisibility());
        // Unfollowing on page 0 removes JDG from ISAT and its row from this list at once.
        row(rv, 0).findViewById(R.id.t_att).performClick();
        assertEquals(Arrays.asList("LGD"), followed(select));
        assertEquals(1, count(rv));
        assertEquals("LGD", text(row(rv, 0), R.id.t_name));

        vp.setCurrentItem(1, false);
        idle();
        // Page 1 reflects the unfollow made on page 0: JDG's button is back to +关注.
        assertEquals("+关注", text(row(list(page(fm, R.id.vp, 1)), 0), R.id.t_att));
        vp.setCurrentItem(0, false);
        idle();
        // The rv taken from page 0 is reused after moving to page 1 and back, so this relies on
        // page 0's view being kept while page 1 is current.
        row(rv, 0).findViewById(R.id.t_att).performClick();
        // Removing the last team stores an empty JSON array rather than dropping the key.
        assertEquals("[]", PreferenceUtils.getString(select, "ISAT"));
        assertEquals(0, count(rv));
        assertEquals(View.VISIBLE, followed.findViewById(R.id.emmpty_ll).getVisibility());
    }
}
