/*
 * Declares two void setup hooks, for a layout manager and a divider drawable.
 */
package com.dravetix.base.interfaces;

public interface IRecyclerview {
    public void initLayoutManager();

    public void initDividerDrawable();
}
