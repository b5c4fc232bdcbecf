/*
 * Wraps an inflated banner header so callers can reach the Banner view as a field. Construction
 * goes through DataBindingUtil.inflate or the tag check in bind. The constructor maps the root to
 * slot 0 and the banner to slot 1, then invalidateAll marks one dirty bit. executeBindings has
 * nothing to write and only clears that bit, which is all hasPendingBindings looks at.
 */
package com.dravetix.yizhiniu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravetix.yizhiniu.R;
import com.youth.banner.Banner;

/**
 * Binds header_home_banner, the home list's banner header. Nothing is data-bound: the banner
 * is found by id (slot 1) and filled by HomeFragment.
 */
public class HeaderHomeBannerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Banner banner;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * 1 while a rebind is pending, 0 after a pass; guarded by the lock on this.
     */
    private long mDirtyFlags;

    public HeaderHomeBannerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, since no variable or observable exists here.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots: the tagged root and the banner, which is found through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.banner = (Banner) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag has done its job once mapped; setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 set in the constructor with the single real bit.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public static HeaderHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HeaderHomeBannerBinding) DataBindingUtil.inflate(inflater, R.layout.header_home_banner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HeaderHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no container layout params apply; bind then validates the
        // root tag.
        return bind(inflater.inflate(R.layout.header_home_banner, null, false), bindingComponent);
    }

    @NonNull
    public static HeaderHomeBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderHomeBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag; any other view is rejected.
        if (!"layout/header_home_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderHomeBannerBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // The banner id maps to slot 1; any view missing from this table is not reachable through
        // the binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
    }
}
