package com.flyco.tablayout.listener;

/** Stand-in for com.flyco.tablayout's OnTabSelectListener (not served by the registry). */
public interface OnTabSelectListener {
    /** A tab other than the current one was tapped and is now selected. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
