/*
 * Tests the home screen. Tapping a tab or swiping the pager must show that tab's page, swap that
 * tab's icon to its "on" picture and darken its label. The first run shows the game dialog once,
 * with no ad card. Each check idles the main looper so posted UI work has run.
 */
package com.garreren.csgozs;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garreren.csgozs.nliwu.LWNfragment;
import com.garreren.csgozs.xm.LoveGame;
import com.garreren.csgozs.xm.ZDSfragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The five arrays are indexed by tab: entry i of each belongs to tab i.
     */
    static final int[] LL = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4};
    static final int[] IMG = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
    static final int[] TV = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
    static final int[] OFF = {R.drawable.tab1, R.drawable.tab2, R.drawable.tab3, R.drawable.tab4};
    static final int[] ON = {R.drawable.tab1on, R.drawable.tab2on, R.drawable.tab3on, R.drawable.tab4on};

    @Test
    public void tappingOrSwipingMarksTheTabAndShowsItsPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs work posted during setup, such as the pager's first layout, before anything is
        // checked.
        shadowOf(getMainLooper()).idle();
        ViewPager pager = home.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertMarked(home, 0);

        // The order jumps between tabs that are not neighbours, so no tab can stay marked from an
        // earlier step.
        for (int tab : new int[]{1, 3, 0, 2}) {
            assertTrue(home.findViewById(LL[tab]).performClick());
            shadowOf(getMainLooper()).idle();
            assertEquals(tab, pager.getCurrentItem());
            assertMarked(home, tab);
        }
        // setCurrentItem stands in for a swipe; the page-change callback alone must update the
        // marks.
        for (int tab : new int[]{3, 1, 0}) {
            pager.setCurrentItem(tab);
            shadowOf(getMainLooper()).idle();
            assertMarked(home, tab);
        }
        // The page order the adapter must hold; tab i shows pages[i].
        Class<?>[] pages = {PNfragment.class, LWNfragment.class, ZDSfragment.class, NMyInforFragement.class};
        ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
        for (int i = 0; i < 4; i++) {
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
    }

    /**
     * Exactly one tab is marked: the selected one has its "on" icon and black label. The other
     * three must show their "off" icon and the untable colour.
     */
    static void assertMarked(HomeActivity home, int selected) {
        for (int i = 0; i < 4; i++) {
            assertEquals("tab " + i, i == selected ? ON[i] : OFF[i], Nav.bg(home.findViewById(IMG[i])));
            int colour = home.getResources().getColor(i == selected ? R.color.black : R.color.untable);
            assertEquals("label " + i, colour, ((TextView) home.findViewById(TV[i])).getCurrentTextColor());
        }
    }

    @Test
    public void firstRunShowsGameDialogOnceWhoseOkOpensLoveGameAndNoAdCard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The ad card stays GONE because MJConstant's image and link are empty.
        assertEquals(View.GONE, home.findViewById(R.id.id_lay).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog run writes "isshow", which is what keeps it from showing again.
        assertTrue(PreferenceUtils.getBoolean(home, "isshow"));
        dialog.findViewById(R.id.t_ok).performClick();
        assertFalse(dialog.isShowing());
        Nav.next(home, LoveGame.class);

        // Preferences keep "isshow" within the test, so a second HomeActivity must show no dialog
        // at all.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
