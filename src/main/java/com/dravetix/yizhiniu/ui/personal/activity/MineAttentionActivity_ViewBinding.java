/*
 * Binds the title bar, tab layout and ViewPager of a MineAttentionActivity into its fields by id.
 * unbind() releases the activity and nulls those fields, and it may run only once.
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

public class MineAttentionActivity_ViewBinding implements Unbinder
{
    private MineAttentionActivity target;

    @UiThread
    public MineAttentionActivity_ViewBinding(MineAttentionActivity target)
    {
        // Uses the decor view as the search root, covering the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAttentionActivity_ViewBinding(MineAttentionActivity target, View source)
    {
        this.target = target;

        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        // Throws if tab_layout is missing under source or is not a CommonTabLayout.
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
        target.vp_attention = Utils.findRequiredViewAsType(source, R.id.vp_attention, "field 'vp_attention'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MineAttentionActivity target = this.target;
        if (target == null)
        {
            // Reached on a repeat unbind(), because the first call cleared this.target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_title_bar = null;
        target.tab_layout = null;
        target.vp_attention = null;
    }
}
