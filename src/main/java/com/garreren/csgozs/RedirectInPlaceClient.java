package com.garreren.csgozs;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web screen's client: a server redirect of the page loads in place, and any other navigation
 * goes to the screen's own shouldOverrideUrlLoading(WebView, String).
 */
public class RedirectInPlaceClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return !request.isRedirect() && shouldOverrideUrlLoading(view, request.getUrl().toString());
    }
}
