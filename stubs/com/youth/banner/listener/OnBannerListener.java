// Stand-in for com.youth.banner.listener.OnBannerListener (not served by any registry here):
// told which page of a Banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
