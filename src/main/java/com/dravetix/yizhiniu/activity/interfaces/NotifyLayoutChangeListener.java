/*
 * Callback contract asking the implementer to refresh its app bar layout when notified.
 */
package com.dravetix.yizhiniu.activity.interfaces;

public interface NotifyLayoutChangeListener {
    void notifyAppbarLayoutChange();
}
