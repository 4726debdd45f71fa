/*
 * Drives the search screens against the uuu9 server that Uuu9Screens runs for the class. A term
 * submitted on SearchActivity leads to SearchDetailActivity, whose rows open NewsDetailActivity,
 * and the term joins a history of tags that outlives the screen and is emptied by its delete
 * control.
 */
package com.garreren.csgozs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garreren.csgozs.xm.News;
import com.garreren.csgozs.xm.NewsDetailActivity;
import com.garreren.csgozs.xm.SearchActivity;
import com.garreren.csgozs.xm.SearchDetailActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search (SearchActivity -> SearchDetailActivity) fed by the uuu9 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Uuu9Screens {
    private static SearchActivity search(String term) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et)).setText(term);
        search.findViewById(R.id.ss).performClick();
        return search;
    }

    private static TagFlowLayout history(SearchActivity search) {
        return search.findViewById(R.id.id_flowlayout);
    }

    @Test
    public void termIsSearchedItsResultOpensAndItJoinsTheHistory() throws Exception {
        SearchActivity search = search("版本");
        SearchDetailActivity results = Robolectric.buildActivity(SearchDetailActivity.class,
                Nav.next(search, SearchDetailActivity.class)).setup().get();
        RecyclerView rv = list(results.getWindow().getDecorView());
        // Checked before any main-looper run, so the answer cannot have reached the adapter yet;
        // the wait on the next line then runs the looper until exactly one row shows.
        countHoldsOffTheMainThread(rv);
        Screens.waitFor(() -> count(rv) == 1);
        View result = row(rv, 0);
        assertEquals("DOTA2新版本", text(result, R.id.title_ite));
        result.performClick();
        News article = (News) Nav.next(results, NewsDetailActivity.class).getSerializableExtra("news");
        assertEquals("http://news.uuu9.com/esports/202601/s2.shtml", article.getPath());

        assertEquals(1, history(search).getChildCount());
        assertTrue(shows(history(search), "版本"));
    }

    @Test
    public void emptyBoxIsRefusedTagsAndHotItemsSearchAndClearEmptiesHistory() {
        // Two spaces count as empty: the search is refused with a toast and no activity is
        // started.
        SearchActivity refused = search("  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());

        search("光环");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A freshly built screen shows the earlier term as tag 0, and tapping it searches that
        // term again, passed as the txt extra.
        history(search).getChildAt(0).performClick();
        assertEquals("光环", Nav.next(search, SearchDetailActivity.class).getStringExtra("txt"));
        // row scrolls the hot list to position 5 first, so that row's view exists before it is
        // clicked.
        row(search.findViewById(R.id.s_rv), 5).performClick();
        assertEquals("DOTA2", Nav.next(search, SearchDetailActivity.class).getStringExtra("txt"));

        search.findViewById(R.id.s_de).performClick();
        assertEquals(0, history(search).getChildCount());
        // A screen built after the clear also shows no tags, so the clear reaches what new screens
        // load, not only this screen's layout.
        assertEquals(0, history(Robolectric.buildActivity(SearchActivity.class).setup().get()).getChildCount());
    }
}
