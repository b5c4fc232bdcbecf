/*
 * Data-binding class for the factory detail screen (R.layout.activity_detail_factory). Two
 * variables drive it: the bean sets which of the share button, bottom toolbar and certification
 * tip are visible, and isInEdit sets the share button's icon and text. Setters mark bits in
 * mDirtyFlags and ask for a rebind. executeBindings takes and clears the bits, works out only the
 * groups that changed, and writes them to the views.
 */
package com.dravetix.yizhiniu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;

public class ActivityDetailFactoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout contentBottomTool;
    @NonNull
    public final FrameLayout contentEnterprise;
    @NonNull
    public final FrameLayout contentFactory;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    public final View rlTitleBar;
    @NonNull
    public final ScrollView scrollview;
    @NonNull
    public final TextView shareFactory;
    @NonNull
    public final RelativeLayout tipGoRz;
    /**
     * Bits: 1 bean, 2 isInEdit, 4 full refresh; the higher bits set in executeBindings live only
     * in its local copy.
     */
    private long mDirtyFlags;
    @Nullable
    private boolean mIsInEdit;
    @Nullable
    private FactoryBean.RowsBean mBean;

    public ActivityDetailFactoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Nine slots: 0–4 are views that get bound values (their tags are cleared below); 5–8 are
        // id-only views listed in the static block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentBottomTool = (FrameLayout)bindings[3];
        this.contentBottomTool.setTag((Object)null);
        this.contentEnterprise = (FrameLayout)bindings[7];
        this.contentFactory = (FrameLayout)bindings[8];
        this.mboundView0 = (FrameLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag((Object)null);
        this.rlTitleBar = (View)bindings[5];
        this.scrollview = (ScrollView)bindings[6];
        this.shareFactory = (TextView)bindings[4];
        this.shareFactory.setTag((Object)null);
        this.tipGoRz = (RelativeLayout)bindings[2];
        this.tipGoRz.setTag((Object)null);
        this.setRootTag(root);
        // Sets mDirtyFlags to 4, so the first pass computes both the bean-driven group and the
        // edit-driven group.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // There are no included child bindings, so only this object's own bits count.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids: 5 isInEdit, 1 bean. A null value for id 5 throws NullPointerException when the
        // Boolean is unboxed; unknown ids return false.
        boolean variableSet = true;
        if(5 == variableId) {
            this.setIsInEdit((Boolean)variable);
        } else if(1 == variableId) {
            this.setBean((FactoryBean.RowsBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setIsInEdit(boolean IsInEdit) {
        this.mIsInEdit = IsInEdit;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    public boolean getIsInEdit() {
        return this.mIsInEdit;
    }

    public void setBean(@Nullable FactoryBean.RowsBean Bean) {
        // Registers the bean at local id 0, so its change events route through onFieldChange to
        // onChangeBean.
        this.updateRegistration(0, Bean);
        this.mBean = Bean;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FactoryBean.RowsBean getBean() {
        return this.mBean;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeBean((FactoryBean.RowsBean)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBean(FactoryBean.RowsBean Bean, int fieldId) {
        // Only the catch-all field id 0 marks the bean dirty; changes to single properties do not
        // rebind.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean isInEdit = this.mIsInEdit;
        FactoryBean.RowsBean bean = this.mBean;
        // Mask 6 is the isInEdit bit (2) or the full-refresh bit (4). When it is clear,
        // shareDrawable and shareText stay null but are never applied.
        long editFlags = dirtyFlags & 6L;
        Drawable shareDrawable = null;
        String shareText = null;
        if(editFlags != 0L) {
            if(editFlags != 0L) {
                if(isInEdit) {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 2048L;
                }
            }

            TextView shareView;
            int drawableRes;
            // Edit mode uses the release_white icon with its label; otherwise the share_white icon
            // with the share label.
            if(isInEdit) {
                shareView = this.shareFactory;
                drawableRes = R.drawable.release_white;
                shareText = "重新编辑";
            } else {
                shareView = this.shareFactory;
                drawableRes = R.drawable.share_white;
                shareText = "分享工厂";
            }

            // The drawable is resolved against the shareFactory view's resources.
            shareDrawable = this.getDrawableFromResource(shareView, drawableRes);
        }

        // Mask 5 is the bean bit (1) or the full-refresh bit (4).
        long beanFlags = dirtyFlags & 5L;
        int bottomToolVisibility = 0;
        int shareVisibility = 0;
        int tipVisibility = 0;
        if(beanFlags != 0L) {
            String isMy = null;
            String myAuthenticate = null;
            // A null bean leaves both values null, and TextUtils.equals then gives false for both
            // checks.
            if(bean != null) {
                isMy = bean.getIsMy();
                myAuthenticate = bean.getMyAuthenticate();
            }

            boolean isMyEnterprise = TextUtils.equals(isMy, "1");
            boolean notAuthenticated = TextUtils.equals(myAuthenticate, "0");
            if(beanFlags != 0L) {
                if(isMyEnterprise) {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 512L;
                }
            }

            if((dirtyFlags & 5L) != 0L) {
                if(notAuthenticated) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // Example: isMy "1" with myAuthenticate "0" gives share VISIBLE (0), bottom tool GONE
            // (8) and tip VISIBLE. A null bean gives share GONE, bottom tool VISIBLE and tip GONE.
            shareVisibility = isMyEnterprise ? 0 : 8;
            bottomToolVisibility = isMyEnterprise ? 8 : 0;
            tipVisibility = notAuthenticated ? 0 : 8;
        }

        // Visibilities are written only when the bean group changed; a change to isInEdit alone
        // leaves them as they are.
        if((dirtyFlags & 5L) != 0L) {
            this.contentBottomTool.setVisibility(bottomToolVisibility);
            this.shareFactory.setVisibility(shareVisibility);
            this.tipGoRz.setVisibility(tipVisibility);
        }

        if((dirtyFlags & 6L) != 0L) {
            // Icon and text are written together so the share button never shows one mode's icon
            // with the other mode's text.
            TextViewBindingAdapter.setDrawableLeft(this.shareFactory, shareDrawable);
            TextViewBindingAdapter.setText(this.shareFactory, shareText);
        }

    }

    @NonNull
    public static ActivityDetailFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetailFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityDetailFactoryBinding)DataBindingUtil.inflate(inflater, R.layout.activity_detail_factory, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDetailFactoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetailFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.activity_detail_factory, null, false), component);
    }

    @NonNull
    public static ActivityDetailFactoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDetailFactoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binding needs the root tag "layout/activity_detail_factory_0"; any other tag throws
        // RuntimeException.
        if(!"layout/activity_detail_factory_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityDetailFactoryBinding(component, view);
        }
    }

    static {
        // This layout has no included layouts, so mapBindings finds views only by tag and by the
        // ids below.
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_title_bar, 5);
        viewsWithIds.put(R.id.scrollview, 6);
        viewsWithIds.put(R.id.content_enterprise, 7);
        viewsWithIds.put(R.id.content_factory, 8);
        sViewsWithIds = viewsWithIds;
    }
}
