package com.garreren.csgozs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the next Activity a screen started, a view's background resource, a WebView's page. */
class Nav {
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static int bg(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static String url(Activity activity, int webId) {
        return shadowOf((WebView) activity.findViewById(webId)).getLastLoadedUrl();
    }
}
