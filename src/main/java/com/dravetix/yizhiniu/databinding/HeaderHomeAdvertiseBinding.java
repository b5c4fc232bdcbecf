/*
 * Wraps an inflated advertise header so callers can reach its root and its two cards as fields.
 * The static inflate and bind methods go through DataBindingUtil or the tag check in bind, which
 * runs the constructor. The constructor maps the views into slots and calls invalidateAll, which
 * sets the one dirty bit and asks for a rebind. The later pass, executeBindings, only clears that
 * bit, so hasPendingBindings reports false once it has run.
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
import android.widget.LinearLayout;

import com.dravetix.yizhiniu.R;

/**
 * Binds header_home_advertise, the home list's second header. Nothing is data-bound: the two
 * cards are found by id (slots 1 and 2) and given click listeners by HomeFragment.
 */
public class HeaderHomeAdvertiseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout packageChaxing;
    @NonNull
    public final LinearLayout packageZhaoping;
    /**
     * Pending-rebind bit: 1 after invalidateAll, 0 after executeBindings; every read and write
     * holds the lock on this.
     */
    private long mDirtyFlags;

    public HeaderHomeAdvertiseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class that this binding observes no local fields.
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll, a few lines down, narrows it to 1.
        this.mDirtyFlags = -1L;
        // Walks the view tree into 3 slots: the tagged root fills slot 0, and the id table from
        // the static block fills slots 1 and 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is only needed to reach this point; setRootTag below then ties
        // this binding to the root instead.
        this.mboundView0.setTag(null);
        this.packageChaxing = (LinearLayout) bindings[1];
        this.packageZhaoping = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because 1 is the only bit this layout uses.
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
    public static HeaderHomeAdvertiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderHomeAdvertiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HeaderHomeAdvertiseBinding) DataBindingUtil.inflate(inflater, R.layout.header_home_advertise, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HeaderHomeAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderHomeAdvertiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, then checks
        // the tag and wraps the view through bind.
        return bind(inflater.inflate(R.layout.header_home_advertise, null, false), bindingComponent);
    }

    @NonNull
    public static HeaderHomeAdvertiseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HeaderHomeAdvertiseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag; any other view is rejected.
        if (!"layout/header_home_advertise_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderHomeAdvertiseBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Only views listed here get a slot; a view id missing from this table would leave its
        // field null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.package_chaxing, 1);
        sViewsWithIds.put(R.id.package_zhaoping, 2);
    }
}
