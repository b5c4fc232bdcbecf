/*
 * Binds one factory list row to a RowsBean and two boolean switches. Nine views (a root
 * LinearLayout, text views and two icons) are located once in the constructor. Each setter stores
 * its value, sets a bit in mDirtyFlags and requests a rebind; executeBindings later copies and
 * clears those bits and touches only the views whose inputs changed. Bit 1 is the bean, 2 the
 * horizontal-margin flag, 4 the contact-button flag and 8 a full refresh. Changes inside the
 * registered bean also set bit 1 through onFieldChange, and instances come from the inflate or
 * bind factories.
 */
package com.dravetix.yizhiniu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.adapter.FactoryAdapter;
import com.dravetix.yizhiniu.bean.FactoryBean.RowsBean;

public class ItemFactoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Pending-change bits, read and written only under the lock on this; the constructor's
     * invalidateAll replaces this all-ones start value with the full-refresh bit 8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @Nullable
    private boolean mIsNeedMarginHorizontal14;
    @Nullable
    private RowsBean mBean;
    @Nullable
    private boolean mIsHideContactButton;

    public ItemFactoryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the nine views of the inflated layout by binding index, 0 for the root through
        // 8, and the casts below rely on that order.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root view, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 8, dropping any other pending bits; 8 is part of every mask tested in
     * executeBindings (9, 0xa, 0xc), so the next pass rebinds all views.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * True while any setter or bean change has left a bit that executeBindings has not yet
     * consumed.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Routes a generic variable id to its setter: 6 to the margin flag, 1 to the bean and 4 to the
     * contact-button flag. Any other id is ignored and reported with false. Ids 6 and 4 need a
     * non-null Boolean because the value is unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setIsNeedMarginHorizontal14((boolean) (Boolean) variable);
        } else if (1 == variableId) {
            setBean((RowsBean) variable);
        } else if (4 == variableId) {
            setIsHideContactButton((boolean) (Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    /**
     * Marks bit 2, and 2 matches mask 0xa but neither 9 nor 0xc, so the next pass reapplies only
     * the root layout's margin.
     */
    public void setIsNeedMarginHorizontal14(boolean IsNeedMarginHorizontal14) {
        this.mIsNeedMarginHorizontal14 = IsNeedMarginHorizontal14;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public boolean getIsNeedMarginHorizontal14() {
        return this.mIsNeedMarginHorizontal14;
    }

    public void setBean(@Nullable RowsBean Bean) {
        // Registers the bean under local field id 0 so its own change notifications reach
        // onFieldChange; a null bean binds null texts and the icon defaults traced in
        // executeBindings.
        updateRegistration(0, Bean);
        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public RowsBean getBean() {
        return this.mBean;
    }

    /**
     * Marks bit 4, which only the contact view's visibility check (mask 0xc) reads.
     */
    public void setIsHideContactButton(boolean IsHideContactButton) {
        this.mIsHideContactButton = IsHideContactButton;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public boolean getIsHideContactButton() {
        return this.mIsHideContactButton;
    }

    /**
     * Only local field 0, the bean registered in setBean, is observed; anything else returns
     * false, so no rebind is requested.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBean((RowsBean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Any other field id returns false, so a change to a single bean property does not by itself
     * mark the row dirty.
     */
    private boolean onChangeBean(RowsBean Bean, int fieldId) {
        // field id 0 means "all properties"
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step, so a setter called during this pass sets
     * fresh bits for the next pass instead of being lost. The three inputs are read once into
     * locals, so every view in this pass sees the same values.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean IsNeedMarginHorizontal14 = this.mIsNeedMarginHorizontal14;
        RowsBean Bean = this.mBean;
        boolean IsHideContactButton = this.mIsHideContactButton;
        int IsHideContactButtonViewGONEViewVISIBLE = 0;
        String BeanGetFactoryName = null;
        String BeanGetCityName = null;
        String BeanGetTypeName = null;
        boolean BeanGetIsVipInteger0 = false;
        int BeanGetIsVipInteger0ViewVISIBLEViewGONE = 0;
        String BeanGetIsVip = null;
        String BeanGetIsAuthenticate = null;
        int BeanGetIsAuthenticateInteger0ViewGONEViewVISIBLE = 0;
        boolean BeanGetIsAuthenticateInteger0 = false;
        String CreditMGetCredit = null;
        String BeanGetEnterpriseName = null;
        String BeanGetCredit = null;

        // Bean-derived values are computed only when bit 1 or 8 is set. For example, after just
        // setBean the flags are 1: 1 & 9 is non-zero while 1 & 0xa and 1 & 0xc are zero, so only
        // the bean's views are updated.
        if ((dirtyFlags & 9L) != 0L) {


            // With a null bean every string stays null, so isVip does not equal "1" and the VIP
            // icon is GONE, while isAuthenticate does not equal "0" and the authentication icon is
            // VISIBLE.
            if (Bean != null) {
                // read Bean.credit
                BeanGetCredit = Bean.getCredit();
                // read Bean.factoryName
                BeanGetFactoryName = Bean.getFactoryName();
                // read Bean.cityName
                BeanGetCityName = Bean.getCityName();
                // read Bean.typeName
                BeanGetTypeName = Bean.getTypeName();
                // read Bean.isVip
                BeanGetIsVip = Bean.getIsVip();
                // read Bean.isAuthenticate
                BeanGetIsAuthenticate = Bean.getIsAuthenticate();
                // read Bean.enterpriseName
                BeanGetEnterpriseName = Bean.getEnterpriseName();
            }


            // read mboundView4.getResources().getString(R.string.credit)
            CreditMGetCredit = mboundView4.getResources().getString(R.string.credit, BeanGetCredit);
            // read Bean.isVip == "1"
            BeanGetIsVipInteger0 = TextUtils.equals(BeanGetIsVip, "1");
            // read Bean.isAuthenticate == "0"
            BeanGetIsAuthenticateInteger0 = TextUtils.equals(BeanGetIsAuthenticate, "0");
            if ((dirtyFlags & 9L) != 0) {
                if (BeanGetIsVipInteger0) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
            if ((dirtyFlags & 9L) != 0) {
                if(BeanGetIsAuthenticateInteger0){
                    dirtyFlags |= 512L;
                }else{
                    dirtyFlags |= 256L;
                }
            }

            // read Bean.isVip == "1" ? View.VISIBLE : View.GONE
            BeanGetIsVipInteger0ViewVISIBLEViewGONE = (BeanGetIsVipInteger0 ? View.VISIBLE : View.GONE);
            // read Bean.isAuthenticate == "0" ? View.GONE : View.VISIBLE
            BeanGetIsAuthenticateInteger0ViewGONEViewVISIBLE = BeanGetIsAuthenticateInteger0 ? View.GONE : View.VISIBLE;
        }
        // The contact view is hidden when the flag is true and shown otherwise, and this runs only
        // for bit 4 or the full refresh.
        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (IsHideContactButton) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            // read IsHideContactButton ? View.GONE : View.VISIBLE
            IsHideContactButtonViewGONEViewVISIBLE = (IsHideContactButton ? View.GONE : View.VISIBLE);
        }
        // batch finished

        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            FactoryAdapter.isNeedMarginHorizontal14(this.mboundView0, IsNeedMarginHorizontal14);
        }
        if ((dirtyFlags & 9L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, BeanGetFactoryName);
            TextViewBindingAdapter.setText(this.mboundView2, BeanGetCityName);
            TextViewBindingAdapter.setText(this.mboundView3, BeanGetEnterpriseName);
            // The credit text is the R.string.credit format with the bean's credit as its
            // argument, and it is formatted even when the bean is null.
            TextViewBindingAdapter.setText(this.mboundView4, CreditMGetCredit);
            // The authentication icon is hidden only when isAuthenticate is exactly "0"; any other
            // value, null included, shows it.
            this.mboundView5.setVisibility(BeanGetIsAuthenticateInteger0ViewGONEViewVISIBLE);
            // The VIP icon is shown only when isVip is exactly "1".
            this.mboundView6.setVisibility(BeanGetIsVipInteger0ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView7, BeanGetTypeName);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1
            this.mboundView8.setVisibility(IsHideContactButtonViewGONEViewVISIBLE);
        }
    }

    /**
     * Uses the default binding component; the four-argument overload inflates item_factory through
     * DataBindingUtil, attaching to root only if asked.
     */
    @NonNull
    public static ItemFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFactoryBinding) DataBindingUtil.inflate(inflater, R.layout.item_factory, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFactoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates item_factory with no parent and hands the view to bind, which checks its tag.
     */
    @NonNull
    public static ItemFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_factory, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFactoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFactoryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the item_factory root marker, throwing
        // RuntimeException with the tag found, so a view from another layout never reaches the
        // constructor's casts.
        if (!"layout/item_factory_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFactoryBinding(bindingComponent, view);
    }
}
