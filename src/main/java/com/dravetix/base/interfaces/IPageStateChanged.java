/*
 * Declares five void callbacks for showing or hiding a page's state views.
 */
package com.dravetix.base.interfaces;

public interface IPageStateChanged {
    public void showNoNetState();

    public void showErrorState();

    public void showNoDataState();

    public void hideState();

    public void hideAll();
}
