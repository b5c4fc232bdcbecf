/*
 * Wires SettingActivity to its layout. The constructor finds each required view in the source and
 * stores it in the activity's field. It gives each clickable view a DebouncingOnClickListener that
 * forwards to onViewClicked. It also keeps its own reference to each clickable view so that unbind
 * can later detach the listeners. unbind clears the activity's fields and those listeners and may
 * run only once, because a second call throws. Binding has to happen after the activity sets its
 * content view, since a missing required view makes the lookup throw.
 */
package com.dravetix.yizhiniu.ui.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravetix.yizhiniu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners; nothing else reads
   * them.
   */
  private View aboutUsView;
  private View changePasswordView;
  private View adviseView;
  private View contactView;
  private View exitView;
  private View clearView;
  private View changeAccountView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the whole content view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and goes into the error raised when the view is
    // missing or has another type.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // The view is fetched once with findRequiredView, cast for the field, and then kept as the
    // listener target.
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    aboutUsView = view;
    // Every click reaches the same onViewClicked, which tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rl_change_password' and method 'onViewClicked'");
    target.rl_change_password = Utils.castView(view, R.id.rl_change_password, "field 'rl_change_password'", RelativeLayout.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advise, "field 'rlAdvise' and method 'onViewClicked'");
    target.rlAdvise = Utils.castView(view, R.id.rl_advise, "field 'rlAdvise'", RelativeLayout.class);
    adviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'rlContact' and method 'onViewClicked'");
    target.rlContact = Utils.castView(view, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'onViewClicked'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'onViewClicked'");
    target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_change_account is looked up only for its click, so no field on the activity is set.
    view = Utils.findRequiredView(source, R.id.rl_change_account, "method 'onViewClicked'");
    changeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing this.target first makes a second call fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.rlAboutUs = null;
    target.rl_change_password = null;
    target.rlAdvise = null;
    target.tvPhone = null;
    target.rlContact = null;
    target.tvClear = null;
    target.btn_exit = null;
    target.rlClear = null;

    // Dropping the listeners stops each view from holding an anonymous listener, which in turn
    // holds the activity.
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    adviseView.setOnClickListener(null);
    adviseView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    changeAccountView.setOnClickListener(null);
    changeAccountView = null;
  }
}
