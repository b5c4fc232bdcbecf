/*
 * Callback contract with one method, share(), that an implementer runs when a share action is
 * requested.
 */
package com.dravetix.yizhiniu.activity.interfaces;

public interface IShareListener {
    void share();
}
