/*
 * Holds typed references to the eight views of the fragment_tab_search layout: the root, a
 * container, sort and filter areas with their labels, a divider line and a content frame. Nothing
 * is bound from data, so executeBindings only resets mDirtyFlags, and callers use the public view
 * fields directly. Instances come from the static inflate and bind methods, which check the root
 * tag before construction. Only the root is found by binding tag; the seven others are located
 * through the id table set up in the static block.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;

public class FragmentTabSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlFilter;
    @NonNull
    public final RelativeLayout rlSort;
    @NonNull
    public final TextView tvFilter;
    @NonNull
    public final TextView tvSort;
    /**
     * A single bit, 1, set by invalidateAll and cleared by executeBindings.
     */
    private long mDirtyFlags;

    @NonNull
    public static FragmentTabSearchBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabSearchBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the optional parent and returns the binding attached to the new root.
        return (FragmentTabSearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tab_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabSearchBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabSearchBinding inflate( @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then routes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_tab_search, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabSearchBinding bind( @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabSearchBinding bind( @NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this exact layout tag causes a RuntimeException instead of a binding.
        if ("layout/fragment_tab_search_0".equals(view.getTag())) {
            return new FragmentTabSearchBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public FragmentTabSearchBinding( @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed-object slots, because this layout binds no data.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: index 0 is the tagged root, and 1 through 7 are found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        FrameLayout contentFrame = (FrameLayout)bindings[7];
        this.content = contentFrame;
        // The divider is typed as a plain View, so any view class placed at the line id can be
        // cast here.
        View lineView = (View)bindings[6];
        this.line = lineView;
        LinearLayout layout = (LinearLayout)bindings[1];
        this.llContainer = layout;
        layout = (LinearLayout)bindings[0];
        this.mboundView0 = layout;
        // Only the root loses its binding tag; the other views were found by id and carry none.
        layout.setTag(null);
        RelativeLayout relativeLayout = (RelativeLayout)bindings[4];
        this.rlFilter = relativeLayout;
        relativeLayout = (RelativeLayout)bindings[2];
        this.rlSort = relativeLayout;
        TextView textView = (TextView)bindings[5];
        this.tvFilter = textView;
        textView = (TextView)bindings[3];
        this.tvSort = textView;
        // Associates the binding with its root view for later lookup.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks one pending pass, which keeps hasPendingBindings true until executeBindings
            // runs.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id and keeps nothing, as there are no variables to set.
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no object is registered for observation.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The pass only clears the flags, because there are no expressions to evaluate.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        // The slot numbers here must match the constructor's casts; sort uses slots 2 and 3, and
        // filter uses slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_container, 1);
        sViewsWithIds.put(R.id.rl_sort, 2);
        sViewsWithIds.put(R.id.tv_sort, 3);
        sViewsWithIds.put(R.id.rl_filter, 4);
        sViewsWithIds.put(R.id.tv_filter, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.content, 7);
    }
}
