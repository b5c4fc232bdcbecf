/*
 * Binds AttentionMeActivity's title bar, tab strip and pager fields to views found by id, casting
 * each to its declared type. unbind clears them again.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;
import com.flyco.tablayout.CommonTabLayout;

public class AttentionMeActivity_ViewBinding implements Unbinder {
  private AttentionMeActivity target;

  @UiThread
  public AttentionMeActivity_ViewBinding(AttentionMeActivity target) {
    // Using the decor view as the root lets the lookups cover the full window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionMeActivity_ViewBinding(AttentionMeActivity target, View source) {
    this.target = target;

    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    // The cast fails at bind time if the layout declares a different class under tab_layout.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
    target.vp_attention = Utils.findRequiredViewAsType(source, R.id.vp_attention, "field 'vp_attention'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionMeActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bar = null;
    target.tab_layout = null;
    target.vp_attention = null;
  }
}
