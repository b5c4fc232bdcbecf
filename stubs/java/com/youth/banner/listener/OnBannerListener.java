package com.youth.banner.listener;

/** Stand-in for com.youth.banner's OnBannerListener (1.x, not served by the registry). */
public interface OnBannerListener {
    /** The page at position was tapped. */
    void OnBannerClick(int position);
}
