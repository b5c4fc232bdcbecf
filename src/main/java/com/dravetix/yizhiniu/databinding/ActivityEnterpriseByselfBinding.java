/*
 * Holds the views of the owner's enterprise homepage layout so code can use them directly. The
 * constructor maps the root and eight id'd views into nine slots, and the dirty-flag cycle runs
 * but binds nothing. invalidateAll sets the single flag and schedules a pass; executeBindings only
 * clears it, after which hasPendingBindings reports false. Callers enter through the static
 * inflate or bind methods, and bind accepts only a root tagged with this layout's name.
 */
package com.dravetix.yizhiniu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds activity_enterprise_byself, the owner's own homepage. Nothing is data-bound: the
 * binding only holds the views, all but the root found by id (slots 1 to 8).
 */
public class ActivityEnterpriseByselfBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final ViewPager content;
    @NonNull
    public final FrameLayout contentEnterprise;
    @NonNull
    public final FrameLayout contentMinetool;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @Nullable
    public final View rlTitleBar;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final TextView tvShare;
    /**
     * Only bit 1 is used, for a full pass, and zero means nothing is pending. Accessed under this
     * object's lock.
     */
    private long mDirtyFlags;

    public ActivityEnterpriseByselfBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts all-ones, so the binding reports pending until invalidateAll sets it to 1.
        this.mDirtyFlags = -1L;
        // Nine slots: 0 is the root and 1 to 8 are the views in sViewsWithIds. Each cast below
        // must agree with its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[3];
        this.content = (ViewPager) bindings[7];
        this.contentEnterprise = (FrameLayout) bindings[4];
        this.contentMinetool = (FrameLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for binding.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[2];
        this.rlTitleBar = (View) bindings[1];
        this.tabLayout = (SlidingTabLayout) bindings[6];
        this.tvShare = (TextView) bindings[8];
        // Attaches this binding to the root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Queues a first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules the pass rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next pass, since no setter ever sets a bit.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * This layout has no variables: every id is reported as set and the value is dropped.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Because true is returned even for unknown ids, a caller cannot use the result to detect
        // a variable this layout lacks.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered.
        return false;
    }

    /**
     * Nothing is bound; a pass only clears the pending flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityEnterpriseByselfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterpriseByselfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and optionally attach it under root.
        return (ActivityEnterpriseByselfBinding) DataBindingUtil.inflate(inflater, R.layout.activity_enterprise_byself, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEnterpriseByselfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterpriseByselfBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_enterprise_byself, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEnterpriseByselfBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterpriseByselfBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag; any other view is rejected.
        if (!"layout/activity_enterprise_byself_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEnterpriseByselfBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Slot numbers here must match the indexes read in the constructor; for example, tv_share
        // goes to slot 8 and becomes tvShare.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.content_enterprise, 4);
        sViewsWithIds.put(R.id.content_minetool, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.tv_share, 8);
    }
}
