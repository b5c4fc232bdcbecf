/*
 * Holds the views of the search-result layout. The constructor maps the root and four id'd views
 * into five slots, and code uses them directly since no data is bound. invalidateAll sets the one
 * flag and schedules a pass that only clears it. The static inflate and bind methods create the
 * binding, and bind rejects any root without this layout's tag.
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
import android.widget.TextView;

import com.dravetix.yizhiniu.R;

/**
 * Binds activity_search_result. Nothing is data-bound: the binding only holds the views found
 * by id (slots 1 to 4); edtInput shows the search and is not editable here.
 */
public class ActivitySearchResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout content;
    /**
     * Typed as a TextView, so EditText methods are not available on it here.
     */
    @NonNull
    public final TextView edtInput;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tbBack;
    @NonNull
    public final View topView;
    /**
     * Only bit 1 is used, and zero means no pass is pending. Guarded by this object's lock.
     */
    private long mDirtyFlags;

    public ActivitySearchResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All ones until invalidateAll sets the single bit.
        this.mDirtyFlags = -1L;
        // Five slots: 0 is the root and 1 to 4 come from sViewsWithIds. For example, R.id.content
        // is slot 4, read below as the FrameLayout content, so the casts must agree with these
        // numbers.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.content = (FrameLayout) bindings[4];
        this.edtInput = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag that marked the root for binding.
        this.mboundView0.setTag(null);
        this.tbBack = (TextView) bindings[2];
        this.topView = (View) bindings[1];
        // Lets DataBindingUtil.getBinding return this binding from the root.
        setRootTag(root);
        // Queues the first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A flag is set only by invalidateAll, so this stays true until the pass that follows
            // it.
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
        // Any id is accepted and nothing is stored, so variables set here have no effect on the
        // views.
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
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it when attachToRoot is true, and returns
        // the binding.
        return (ActivitySearchResultBinding) DataBindingUtil.inflate(inflater, R.layout.activity_search_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search_result, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySearchResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag; any other view is rejected.
        if (!"layout/activity_search_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchResultBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot, and the constructor reads the slots by these
        // numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 1);
        sViewsWithIds.put(R.id.tb_back, 2);
        sViewsWithIds.put(R.id.edt_input, 3);
        sViewsWithIds.put(R.id.content, 4);
    }
}
