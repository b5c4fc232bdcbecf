/*
 * Fills an enterprise detail header from a FactoryBean.RowsBean and a boolean flag. The bean
 * supplies the text fields, the logo and the VIP and certification badges, and the flag shows or
 * hides mboundView6. Setters and bean callbacks only set dirty bits (0x1 bean, 0x2 flag, 0x4
 * invalidate all) and request a rebind. executeBindings then takes and clears the bits, reads
 * every bean getter once and writes the views whose mask matches. Views that only have ids, such
 * as flexbox, liHome, measureGroup and tvHome, are exposed for other code to fill.
 */
package com.dravetix.yizhiniu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;

public class FragmentDetailEnterpriseBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // These ids map to slots 11–14 of the 15-slot array; slots 0–10 hold views found by their
        // binding tag.
        sViewsWithIds.put(R.id.li_home, 11);
        sViewsWithIds.put(R.id.measure_group, 12);
        sViewsWithIds.put(R.id.tv_home, 13);
        sViewsWithIds.put(R.id.flexbox, 14);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout flexbox;
    @NonNull
    public final android.widget.ImageView imgRz;
    @NonNull
    public final android.widget.ImageView imgVip;
    @NonNull
    public final android.widget.LinearLayout liHome;
    @NonNull
    public final android.widget.LinearLayout measureGroup;
    @NonNull
    public final android.widget.TextView tvHome;
    @NonNull
    public final android.widget.TextView tvTitle;
    @Nullable
    private FactoryBean.RowsBean mBean;
    @Nullable
    private boolean mIsShowHome;
    // dirty bits: 0x1 bean, 0x2 isShowHome, 0x4 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDetailEnterpriseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The 15-slot array is indexed by binding position. For example, tvTitle is slot 1, imgRz
        // slot 2, imgVip slot 3 and the logo view mboundView10 slot 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.flexbox = (com.google.android.flexbox.FlexboxLayout) bindings[14];
        this.imgRz = (android.widget.ImageView) bindings[2];
        // Each view located by tag has the tag cleared; the id-only views at slots 11–14 keep
        // theirs.
        this.imgRz.setTag(null);
        this.imgVip = (android.widget.ImageView) bindings[3];
        this.imgVip.setTag(null);
        this.liHome = (android.widget.LinearLayout) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.measureGroup = (android.widget.LinearLayout) bindings[12];
        this.tvHome = (android.widget.TextView) bindings[13];
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Invalidate-all bit 0x4 lies in both the 0x5 and 0x6 masks, so the first pass writes
        // every bound view even before a bean or flag is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Id 8 is the flag and id 1 the bean; other ids return false. The flag value is unboxed,
        // so a null Boolean cannot be passed.
        if (8 == variableId) {
            setIsShowHome((Boolean) variable);
        } else if (1 == variableId) {
            setBean((FactoryBean.RowsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets only bit 0x2, so toggling the flag changes mboundView6's visibility without rereading
     * the bean or reloading the logo.
     */
    public void setIsShowHome(boolean IsShowHome) {
        this.mIsShowHome = IsShowHome;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public boolean getIsShowHome() {
        return mIsShowHome;
    }
    public void setBean(@Nullable FactoryBean.RowsBean Bean) {
        // Moves the slot-0 observer to the new bean, reserved by the constructor's count of 1, so
        // its notifications reach onChangeBean.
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
        // Only whole-object notifications (id 0) mark the bean dirty. A notification for a single
        // property returns false, so text and badges keep their old values until the bean is set
        // again or everything is invalidated.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears under the lock, so updates arriving during this pass set new bits
            // and get another pass.
            mDirtyFlags = 0;
        }
        boolean isShowHome = mIsShowHome;
        int isShowHomeViewVISIBLEViewGONE = 0;
        java.lang.String beanCity = null;
        java.lang.String beanCount = null;
        java.lang.String beanPhone = null;
        java.lang.String beanContactName = null;
        com.dravetix.yizhiniu.bean.FactoryBean.RowsBean bean = mBean;
        java.lang.String beanIsAuthenticate = null;
        boolean beanIsAuthenticateEq = false;
        int beanIsAuthenticateEqGONEVISIBLE = 0;
        java.lang.String beanLogo = null;
        java.lang.String beanEnterpriseName = null;
        java.lang.String beanCredit = null;
        boolean beanIsVipEq = false;
        java.lang.String beanIsVip = null;
        int beanIsVipEqVISIBLEGONE = 0;


        // Mask 0x6 is the flag bit plus invalidate-all. Example: isShowHome true yields
        // View.VISIBLE for mboundView6, and false yields View.GONE.
        if ((dirtyFlags & 0x6L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                if(isShowHome) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            isShowHomeViewVISIBLEViewGONE = ((isShowHome) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x5 is the bean bit plus invalidate-all. All nine getters are read together, so any
        // bean change rewrites every bean-driven view, not only the field that changed.
        if ((dirtyFlags & 0x5L) != 0) {


                // With a null bean every value stays null: the text views receive null, the logo
                // call receives null, and both string comparisons below are false.
                if (bean != null) {
                    beanCredit = bean.getCredit();
                    beanCity = bean.getCityName();
                    beanCount = bean.getCount();
                    beanIsVip = bean.getIsVip();
                    beanIsAuthenticate = bean.getIsAuthenticate();
                    beanEnterpriseName = bean.getEnterpriseName();
                    beanPhone = bean.getPhone();
                    beanLogo = bean.getLogo();
                    beanContactName = bean.getContactName();
                }
                // read TextUtils.equals(bean.isVip, "1")
                beanIsVipEq = android.text.TextUtils.equals(beanIsVip, "1");
                // read TextUtils.equals(bean.isAuthenticate, "0")
                beanIsAuthenticateEq = android.text.TextUtils.equals(beanIsAuthenticate, "0");
            if ((dirtyFlags & 0x5L) != 0) {
                if(beanIsVipEq) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(beanIsAuthenticateEq) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }


                // VIP badge only for VIP enterprises
                beanIsVipEqVISIBLEGONE = ((beanIsVipEq) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // certification badge hidden when not authenticated
                beanIsAuthenticateEqGONEVISIBLE = ((beanIsAuthenticateEq) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: isVip "1" with isAuthenticate "0" makes imgVip visible and hides imgRz. A null
        // bean hides imgVip but leaves imgRz visible, since only the exact string "0" hides it.
        if ((dirtyFlags & 0x5L) != 0) {

            this.imgRz.setVisibility(beanIsAuthenticateEqGONEVISIBLE);
            this.imgVip.setVisibility(beanIsVipEqVISIBLEGONE);
            // The logo string goes to GlideUtil with mboundView10 as the target, passed through as
            // is, including null.
            com.dravetix.base.tools.GlideUtil.showRoundHeadImg(this.mboundView10, beanLogo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, beanCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, beanCredit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, beanContactName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, beanPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, beanCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, beanEnterpriseName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only mboundView6 follows the flag; the id-only views liHome and tvHome are not
            // touched here.
            this.mboundView6.setVisibility(isShowHomeViewVISIBLEViewGONE);
        }
    }

    @NonNull
    public static FragmentDetailEnterpriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDetailEnterpriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates against root and attaches only when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentDetailEnterpriseBinding>inflate(inflater, R.layout.fragment_detail_enterprise, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentDetailEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDetailEnterpriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_detail_enterprise, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentDetailEnterpriseBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentDetailEnterpriseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag; any other tag, or none, throws a RuntimeException
        // reporting the tag that was found.
        if (!"layout/fragment_detail_enterprise_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDetailEnterpriseBinding(bindingComponent, view);
    }
}
