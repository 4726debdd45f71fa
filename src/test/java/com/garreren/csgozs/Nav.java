/*
 * Static helpers shared by the screen tests, each reading Robolectric shadow state rather than
 * driving the UI. next takes the next started activity and fails unless it targets the expected
 * class. bg and url read a view's background resource and a WebView's last loaded URL. redirect
 * builds a request object for testing the request overload of shouldOverrideUrlLoading.
 */
package com.garreren.csgozs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the next Activity a screen started, a view's background resource, a WebView's page,
 * a server redirect as a WebView reports it.
 */
class Nav {
    /**
     * getNextStartedActivity removes the intent it returns, so calling next twice for a single
     * click fails the second time with "nothing started".
     */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static int bg(View view) {
        // Tests compare resource ids rather than drawables, which is why this returns the id the
        // background was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static String url(Activity activity, int webId) {
        return shadowOf((WebView) activity.findViewById(webId)).getLastLoadedUrl();
    }

    /**
     * Every field except the URL is fixed: a main-frame GET redirect with no gesture and no
     * headers.
     */
    static WebResourceRequest redirect(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                return new java.util.HashMap<>();
            }
        };
    }
}
