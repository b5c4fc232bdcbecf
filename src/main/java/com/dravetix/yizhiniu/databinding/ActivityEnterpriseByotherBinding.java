/*
 * Connects the other-user enterprise homepage layout to code. The constructor sorts the inflated
 * views into ten slots, and one String variable drives one view. The setter stores the value, sets
 * dirty bit 1 and schedules a rebind; executeBindings later takes and clears the bits under the
 * object's lock and applies them. The static inflate methods create the layout, and the bind
 * overloads check the root's layout tag before constructing the binding.
 */
package com.dravetix.yizhiniu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravetix.yizhiniu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds activity_enterprise_byother, an enterprise homepage seen by another user. Only the
 * "go certify" tip is bound: it shows when myAuthenticate is "0". Dirty bits: 1 myAuthenticate,
 * 2 full rebind. The other views are found by id (slots 2 to 9).
 */
public class ActivityEnterpriseByotherBinding extends ViewDataBinding {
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
    public final FrameLayout contentBottomTool;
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
    /**
     * Slot 1. It is absent from sViewsWithIds, so mapBindings locates it by its binding tag rather
     * than by id.
     */
    @NonNull
    public final RelativeLayout tipGoRz;
    /**
     * Read and written only inside synchronized (this) blocks. Zero means no pass is pending.
     */
    private long mDirtyFlags;
    @Nullable
    private String mMyAuthenticate;

    public ActivityEnterpriseByotherBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, so the binding counts as pending even before invalidateAll
        // narrows it to the full-rebind bit.
        this.mDirtyFlags = -1L;
        // Ten slots: 0 is the root, 1 the tip, and 2 to 9 the views listed in sViewsWithIds. The
        // casts below must match those slot numbers.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[4];
        this.content = (ViewPager) bindings[8];
        this.contentBottomTool = (FrameLayout) bindings[9];
        this.contentEnterprise = (FrameLayout) bindings[5];
        this.contentMinetool = (FrameLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for binding, leaving getTag free for other uses.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[3];
        this.rlTitleBar = (View) bindings[2];
        this.tabLayout = (SlidingTabLayout) bindings[7];
        this.tipGoRz = (RelativeLayout) bindings[1];
        this.tipGoRz.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Schedules the first pass, which applies the tip visibility from the initial null value
        // and so hides the tip.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with the full-rebind bit, which executeBindings treats
            // like a change of myAuthenticate.
            this.mDirtyFlags = 2L;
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
     * Id 9 is myAuthenticate; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9 is the same id the setter below notifies. A value that is not a String throws
        // ClassCastException here.
        if (9 == variableId) {
            setMyAuthenticate((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMyAuthenticate(@Nullable String MyAuthenticate) {
        this.mMyAuthenticate = MyAuthenticate;
        synchronized (this) {
            // Marks only bit 1; a pass that sees it recomputes the tip visibility.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        // Setter calls made before the scheduled pass runs are applied together in that one pass,
        // using the latest value.
        super.requestRebind();
    }

    @Nullable
    public String getMyAuthenticate() {
        return this.mMyAuthenticate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // myAuthenticate is a plain String, so no observable is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Read and cleared under the lock, so a setter running during this pass marks the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String myAuthenticate = this.mMyAuthenticate;
        int tipVisibility = 0;
        // 3 is myAuthenticate (1) or everything (2). Only exactly "0" shows the tip; null hides it.
        if ((dirtyFlags & 3L) != 0L) {
            tipVisibility = TextUtils.equals(myAuthenticate, "0") ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Example: after setMyAuthenticate("1") the bits are 1, and 1 & 3 is nonzero, so the
            // tip becomes GONE. A pass with bits 0 leaves the visibility as it was.
            this.tipGoRz.setVisibility(tipVisibility);
        }
    }

    @NonNull
    public static ActivityEnterpriseByotherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterpriseByotherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally attach it to root, and return the
        // binding it creates.
        return (ActivityEnterpriseByotherBinding) DataBindingUtil.inflate(inflater, R.layout.activity_enterprise_byother, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityEnterpriseByotherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterpriseByotherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_enterprise_byother, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityEnterpriseByotherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityEnterpriseByotherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag; any other view is rejected.
        if (!"layout/activity_enterprise_byother_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEnterpriseByotherBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.content_enterprise, 5);
        sViewsWithIds.put(R.id.content_minetool, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.content_bottom_tool, 9);
    }
}
