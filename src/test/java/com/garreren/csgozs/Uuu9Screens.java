package com.garreren.csgozs;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;

import uuu9.Uuu9Server;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the uuu9 stand-in on the test data for a test class; finds pages and rows. */
public abstract class Uuu9Screens {
    private static Uuu9Server server;

    @BeforeClass
    public static void startUuu9() throws Exception {
        server = Uuu9Server.start(new File("src/test/resources/uuu9-test.json"));
    }

    @AfterClass
    public static void stopUuu9() {
        server.stop();
    }

    /** The view of page pos of a FragmentPagerAdapter on the ViewPager vpId. */
    static View page(FragmentManager fm, int vpId, int pos) {
        return fm.findFragmentByTag("android:switcher:" + vpId + ":" + pos).getView();
    }

    /** The RecyclerView inside the PullLoadMoreRecyclerView R.id.pmrv of a screen or page. */
    static RecyclerView list(View root) {
        return ((PullLoadMoreRecyclerView) root.findViewById(R.id.pmrv)).getRecyclerView();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    /** Scrolls the list to row p, lets layout run and gives the row's view. */
    static View row(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        Screens.waitFor(() -> rv.findViewHolderForAdapterPosition(p) != null);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /**
     * Waits a second without running the main thread: an answer that comes in meanwhile changes
     * nothing the list shows, for the list takes it only on the main thread.
     */
    static void countHoldsOffTheMainThread(RecyclerView rv) throws InterruptedException {
        int before = count(rv);
        Thread.sleep(1000);
        org.junit.Assert.assertEquals(before, count(rv));
    }

    static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /** Whether a TextView in the view's tree shows the text. */
    static boolean shows(View v, String s) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(s)) {
            return true;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
