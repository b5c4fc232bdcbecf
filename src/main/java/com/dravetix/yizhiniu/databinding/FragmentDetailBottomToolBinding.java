/*
 * Drives a bottom toolbar from a FactoryBean.RowsBean and a boolean flag. The bean's isAttent
 * value picks the follow icon and label, and the flag hides or shows tvConsult. Setters and bean
 * callbacks only record dirty bits and request a rebind. executeBindings later takes and clears
 * those bits and updates only the views whose mask matches. liShare, liFollow and tvCall are
 * exposed by id with no bound values, for other code to wire up. Instances come from the inflate
 * and bind factories, which check the root view's tag.
 */
package com.dravetix.yizhiniu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;

public class FragmentDetailBottomToolBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Id-only views fill slots 4–6 of the 7-slot array; slots 0–3 are found by binding tag and
        // have their tags cleared below.
        sViewsWithIds.put(R.id.li_share, 4);
        sViewsWithIds.put(R.id.li_follow, 5);
        sViewsWithIds.put(R.id.tv_call, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.LinearLayout liFollow;
    @NonNull
    public final android.widget.LinearLayout liShare;
    @NonNull
    public final android.widget.FrameLayout tvCall;
    @NonNull
    public final android.widget.FrameLayout tvConsult;
    @Nullable
    private FactoryBean.RowsBean mBean;
    @Nullable
    private boolean mIsOnlyOneButton;
    // dirty bits: 0x1 bean, 0x2 isOnlyOneButton, 0x4 bean.isAttent, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDetailBottomToolBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.liFollow = (android.widget.LinearLayout) bindings[5];
        this.liShare = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCall = (android.widget.FrameLayout) bindings[6];
        this.tvConsult = (android.widget.FrameLayout) bindings[3];
        this.tvConsult.setTag(null);
        setRootTag(root);
        // Starts with only the invalidate-all bit 0x8. That bit lies in both the 0xa and 0xd
        // masks, so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 sets the flag, id 1 the bean, and any other id returns false. The flag is unboxed
        // from Boolean, so it must be a non-null Boolean.
        if (7 == variableId) {
            setIsOnlyOneButton((Boolean) variable);
        } else if (1 == variableId) {
            setBean((FactoryBean.RowsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets only bit 0x2, so the next pass recomputes tvConsult's visibility without rereading
     * isAttent or reloading a drawable.
     */
    public void setIsOnlyOneButton(boolean IsOnlyOneButton) {
        this.mIsOnlyOneButton = IsOnlyOneButton;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public boolean getIsOnlyOneButton() {
        return mIsOnlyOneButton;
    }
    public void setBean(@Nullable FactoryBean.RowsBean Bean) {
        // Observes the new bean in slot 0 so its change notifications reach onChangeBean; the
        // previous bean stops being observed.
        updateRegistration(0, Bean);
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FactoryBean.RowsBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBean((FactoryBean.RowsBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBean(FactoryBean.RowsBean rowsBean, int fieldId) {
        // Id 0, the whole-object change, sets the bean bit and property id 3 sets the isAttent
        // bit. Both lie in mask 0xd, so either refreshes icon and label. Any other id returns
        // false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so changes made during this pass set new bits and
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isOnlyOneButton = mIsOnlyOneButton;
        java.lang.String beanIsAttent = null;
        android.graphics.drawable.Drawable beanIsAttentEqFollowOnFollowOff = null;
        int isOnlyOneButtonViewGONEViewVISIBLE = 0;
        com.dravetix.yizhiniu.bean.FactoryBean.RowsBean bean = mBean;
        boolean beanIsAttentEq = false;

        // Mask 0xa is the flag bit plus invalidate-all. Example: a flag of true yields View.GONE
        // for tvConsult, and false yields View.VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {


            if ((dirtyFlags & 0xaL) != 0) {
                if(isOnlyOneButton) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }

            isOnlyOneButtonViewGONEViewVISIBLE = ((isOnlyOneButton) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0xd covers bean, isAttent and invalidate-all. A null bean leaves the raw value
        // null, and TextUtils.equals then returns false, so the off icon and the second label are
        // chosen.
        if ((dirtyFlags & 0xdL) != 0) {


                // beanIsAttent first holds the raw value read here, then is overwritten with the
                // label text that is actually shown.
                if (bean != null) {
                    // read bean.isAttent
                    beanIsAttent = bean.getIsAttent();
                }
                // read TextUtils.equals(bean.isAttent, "1")
                beanIsAttentEq = android.text.TextUtils.equals(beanIsAttent, "1");
            if ((dirtyFlags & 0xdL) != 0) {
                if(beanIsAttentEq) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


                // label: followed / follow
                beanIsAttent = ((beanIsAttentEq) ? ("\u5df2\u5173\u6ce8") : ("\u5173\u6ce8"));
                // The drawable is loaded from resources through mboundView1's context each time
                // this block runs.
                beanIsAttentEqFollowOnFollowOff = ((beanIsAttentEq) ? (getDrawableFromResource(mboundView1, R.drawable.follow_on)) : (getDrawableFromResource(mboundView1, R.drawable.follow_off)));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Icon and label are written in the same masked block from the same comparison, so
            // they always reflect one isAttent value.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, beanIsAttentEqFollowOnFollowOff);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanIsAttent);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // tvConsult is the only view whose state depends on the flag.
            this.tvConsult.setVisibility(isOnlyOneButtonViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static FragmentDetailBottomToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDetailBottomToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates against root and attaches only when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentDetailBottomToolBinding>inflate(inflater, R.layout.fragment_detail_bottom_tool, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDetailBottomToolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDetailBottomToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root is inflated detached, with no parent, and then validated by bind.
        return bind(inflater.inflate(R.layout.fragment_detail_bottom_tool, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDetailBottomToolBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDetailBottomToolBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this exact tag throws a RuntimeException that reports the tag found.
        if (!"layout/fragment_detail_bottom_tool_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDetailBottomToolBinding(bindingComponent, view);
    }
}
