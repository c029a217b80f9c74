// Stand-in for Banner 1.4's OnBannerListener (com.youth.banner 1.4.x, not served here): written
// from its callers in src/main/java.
package com.youth.banner.listener;

/** Told which image of a banner was clicked, counted from 0 in the list given to the banner. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
