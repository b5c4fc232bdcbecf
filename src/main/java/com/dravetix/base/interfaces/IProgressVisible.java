/*
 * Declares two void callbacks an implementer uses to show or hide loading.
 */
package com.dravetix.base.interfaces;

public interface IProgressVisible {
    public void showLoading();

    public void hideLoading();
}
