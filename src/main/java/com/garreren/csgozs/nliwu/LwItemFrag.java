/*
 * Loads one list page into a WebView and keeps it there. Each link tapped in it starts
 * BsWebActivity with the link in "URL", while server redirects of the list page load in place
 * through RedirectInPlaceClient. The page address comes from the fragment arguments.
 */
package com.garreren.csgozs.nliwu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garreren.csgozs.R;
import com.garreren.csgozs.RedirectInPlaceClient;
import com.garreren.csgozs.xm.BsWebActivity;

/**
 * One tab of LWNfragment: shows the match page given in the "tags" argument; every link tapped in
 * it opens in BsWebActivity.
 */
public class LwItemFrag extends Fragment {
    WebView web;
    WebSettings mWebSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's own root layout params are not applied here.
        View v = inflater.inflate(R.layout.lw_item, null);
        web = (WebView) v.findViewById(R.id.web_view);
        // The fragment must be created with arguments holding "tags"; without arguments,
        // getArguments() returns null and this line throws.
        String url = getArguments().getString("tags");
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        mWebSettings = web.getSettings();
        // Wide viewport together with overview mode scales the page down so its full width fits
        // the screen.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // JavaScript and DOM storage are turned on so pages that build their content with scripts
        // can render.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        mWebSettings.setLoadsImagesAutomatically(true);
        web.setWebViewClient(new RedirectInPlaceClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The list page stays in place; each match opens in its own screen.
                Intent intent = new Intent(getContext(), BsWebActivity.class);
                intent.putExtra("URL", url);
                startActivity(intent);
                // Returning true stops this WebView from loading the link, so the list page stays
                // in place.
                return true;
            }
        });
        // The load starts after the client is set, so the first page's own redirects already go
        // through it.
        web.loadUrl(url);
        return v;
    }
}
