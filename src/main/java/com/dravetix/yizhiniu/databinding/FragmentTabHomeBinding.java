/*
 * Holds typed references to seven views of the fragment_tab_home layout: the root LinearLayout, a
 * title bar, a logo, two FrameLayouts, a message icon and a content frame. It declares no
 * variables and observes no objects, so executeBindings writes nothing and only clears
 * mDirtyFlags. The static inflate and bind methods create the instance, and callers then work with
 * the public view fields directly. The root is the only view found by binding tag; the other six
 * come from the id table in the static block.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravetix.yizhiniu.R;

public class FragmentTabHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final ImageView homeLogo;
    @NonNull
    public final ImageView ivMsg;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlTitleBar;
    @NonNull
    public final FrameLayout vpMsg;
    @NonNull
    public final FrameLayout vpSearch;
    /**
     * Holds a single bit, 1, set by invalidateAll; executeBindings resets it to 0.
     */
    private long mDirtyFlags;

    @NonNull
    public static FragmentTabHomeBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabHomeBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the optional parent and returns the binding tied to the new root.
        return (FragmentTabHomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_tab_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabHomeBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabHomeBinding inflate( @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root tag is verified.
        return bind(inflater.inflate(R.layout.fragment_tab_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabHomeBinding bind( @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabHomeBinding bind( @NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view whose tag is not this layout's root tag.
        if ("layout/fragment_tab_home_0".equals(view.getTag())) {
            return new FragmentTabHomeBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public FragmentTabHomeBinding( @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-object slots, because nothing is bound from data.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Seven slots: index 0 is the tagged root, and indices 1 to 6 are filled by id from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        FrameLayout contentFrame = (FrameLayout)bindings[6];
        this.content = contentFrame;
        ImageView imageView = (ImageView)bindings[2];
        this.homeLogo = imageView;
        imageView = (ImageView)bindings[5];
        this.ivMsg = imageView;
        LinearLayout rootLayout = (LinearLayout)bindings[0];
        this.mboundView0 = rootLayout;
        // Only the root's binding tag is cleared, since the other views were found by id.
        rootLayout.setTag(null);
        RelativeLayout titleBar = (RelativeLayout)bindings[1];
        this.rlTitleBar = titleBar;
        FrameLayout frame = (FrameLayout)bindings[4];
        this.vpMsg = frame;
        frame = (FrameLayout)bindings[3];
        this.vpSearch = frame;
        // Links this binding to the root view for later lookup.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 makes hasPendingBindings true until the next executeBindings.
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
        // Returns true for any id while storing nothing, because this binding has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no object was ever registered for observation.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, the pass only clears the flags, which makes
            // hasPendingBindings false.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    static {
        sIncludes = null;
        // Each id's slot here must match the index the constructor casts; a mismatch would cast
        // the wrong view type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.home_logo, 2);
        sViewsWithIds.put(R.id.vp_search, 3);
        sViewsWithIds.put(R.id.vp_msg, 4);
        sViewsWithIds.put(R.id.iv_msg, 5);
        sViewsWithIds.put(R.id.content, 6);
    }
}
