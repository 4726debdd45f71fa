/*
 * Covers the remaining screens that show a page. These are a table of WebView activities each
 * given a URL under "URL" or "url", the news web screen's URL rewrite, and Ima's back button. Also
 * covered are two screens that fetch a page and show it with loadDataWithBaseURL, and the match
 * detail screen. start builds any activity from a single extra and fails if it finishes during
 * setup, so each case adds only the checks specific to its screen.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garreren.csgozs.binanx.BjWebActivity;
import com.garreren.csgozs.biquan.BWebActivity;
import com.garreren.csgozs.home.BsDetail;
import com.garreren.csgozs.home.HWebActivity;
import com.garreren.csgozs.manbi.MBWebActivity;
import com.garreren.csgozs.xm.BsWebActivity;
import com.garreren.csgozs.xm.HdDeWebActivity;
import com.garreren.csgozs.xm.News;
import com.garreren.csgozs.xm.NewsWebActivity;
import com.garreren.csgozs.xm.RankWebActivity;
import com.garreren.csgozs.xm.ZDWebActivity;
import com.garreren.csgozs.xm.zs;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * Taking a Serializable lets the same helper pass either a String URL or a News object.
     */
    static <T extends Activity> T start(Class<T> screen, String key, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        return activity;
    }

    @Test
    public void webScreensOpenTheirExtrasPage() {
        // The extra key differs by screen: the first five entries use "URL" and the rest use
        // lowercase "url". A wrong key would leave the WebView without the expected URL and fail
        // the next assertion.
        Object[][] screens = {
                {BjWebActivity.class, "URL"}, {BWebActivity.class, "URL"}, {MBWebActivity.class, "URL"},
                {HWebActivity.class, "URL"}, {BsWebActivity.class, "URL"}, {ZDWebActivity.class, "url"}, {zs.class, "url"},
                {RankWebActivity.class, "url"}, {HdDeWebActivity.class, "url"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) s[0];
            String page = "https://page.example/" + screen.getSimpleName();
            Activity activity = start(screen, (String) s[1], page);
            assertEquals(screen.getSimpleName(), page, Nav.url(activity, R.id.web_view));
            // The server sends the page elsewhere: it loads in place, and no other screen opens.
            WebView web = activity.findViewById(R.id.web_view);
            assertFalse(screen.getSimpleName(), shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Nav.redirect(page + "/moved")));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // HWebActivity keeps ordinary links in its own WebView: false for a plain URL means the
        // WebView loads it itself.
        HWebActivity h = start(HWebActivity.class, "URL", "https://page.example/h");
        WebView hWeb = h.findViewById(R.id.web_view);
        assertFalse(shadowOf(hWeb).getWebViewClient().shouldOverrideUrlLoading(hWeb, "https://page.example/h/next"));
        News news = new Gson().fromJson("{\"path\":\"https://www.example.com/hotnews/1.html\"}", News.class);
        // As with articles, the path gains an "/m" segment after the host, so /hotnews/1.html
        // becomes /m/hotnews/1.html.
        assertEquals("https://www.example.com/m/hotnews/1.html", Nav.url(start(NewsWebActivity.class, "news", news), R.id.web_view));

        Ima ima = Robolectric.buildActivity(Ima.class).setup().get();
        // performClick returns true only if back_wev has a listener, and that listener must finish
        // Ima.
        assertTrue(ima.findViewById(R.id.back_wev).performClick());
        assertTrue(ima.isFinishing());
    }

    @Test
    public void jsoupScreensShowTheFetchedPageAndHldOpensArticleLinksAsGiven() {
        String page = "https://news.example/article/7.html";
        HBDActivity hbd = start(HBDActivity.class, "URL", page);
        ShadowWebView hbdWeb = shadowOf((WebView) hbd.findViewById(R.id.web));
        HLDActivity hld = start(HLDActivity.class, "URL", page);
        WebView web = hld.findViewById(R.id.web_view);
        // Both screens receive their HTML asynchronously, so the test waits until each WebView has
        // been given data. It then checks that the original URL was used as the base and that the
        // type is text/html.
        Screens.waitFor(() -> hbdWeb.getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(page, hbdWeb.getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("text/html", hbdWeb.getLastLoadDataWithBaseURL().mimeType);
        assertEquals(page, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("正文", ((TextView) hld.findViewById(R.id.ytitle)).getText());

        String link = "https://news.example/article/8.html";
        // In HLDActivity the article link opens another HLDActivity with the link under "URL". The
        // /about link is also consumed, returning true, but starts no screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent next = Nav.next(hld, HLDActivity.class);
        assertEquals(link, next.getStringExtra("URL"));
        assertFalse(Robolectric.buildActivity(HLDActivity.class, next).setup().get().isFinishing());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/about"));
        assertNull(shadowOf(hld).getNextStartedActivity());
    }

    @Test
    public void matchDetailShowsTheMatchAndLoadsItsTwoPanels() throws Exception {
        HashMap<String, String> match = new HashMap<>();
        for (String[] kv : new String[][]{{"date", "03-01"}, {"time", "18:00"}, {"z_name", "Home"},
                {"k_name", "Away"}, {"sc", "2:1"}, {"z_img", ""}, {"k_img", ""}}) {
            match.put(kv[0], kv[1]);
        }
        // "data" carries the match fields as a HashMap. With pos 15, the two panels load the asset
        // pages h9.html and h10.html.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BsDetail.class)
                .putExtra("data", match).putExtra("pos", 15);
        BsDetail detail = Robolectric.buildActivity(BsDetail.class, intent).setup().get();
        assertEquals("Home", ((TextView) detail.findViewById(R.id.zc)).getText());
        assertEquals("Away", ((TextView) detail.findViewById(R.id.kc)).getText());
        assertEquals("2:1", ((TextView) detail.findViewById(R.id.jg)).getText());
        for (int[] panel : new int[][]{{R.id.web1, 9}, {R.id.web2, 10}}) {
            assertEquals("file:///android_asset/h" + panel[1] + ".html", Nav.url(detail, panel[0]));
        }
    }
}
