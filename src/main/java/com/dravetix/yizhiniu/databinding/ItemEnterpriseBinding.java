/*
 * Binds one enterprise row to its card views. A caller sets the row with setBean, either directly
 * or through setVariable with id 1. setBean registers the bean as observed field 0, sets dirty bit
 * 1 and requests a rebind; a whole-object change reported by the bean reaches onFieldChange and
 * onChangeBean, which set the same bit. executeBindings then takes and clears the flags, derives
 * the texts and badge visibilities from the bean in one pass, and writes all six views. The static
 * inflate and bind methods create the binding after a root-tag check.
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

import com.dravetix.base.tools.GlideUtil;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;

/**
 * Binds item_enterprise, the enterprise card (shown by activity_consult for consultType "2"):
 * logo, name, certified and VIP badges, city and credit of one RowsBean. Dirty bits: 1 bean,
 * 2 full rebind. All six views are found by their binding_N tags.
 */
public class ItemEnterpriseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    /**
     * Bit 1 means the bean changed and bit 2 means invalidateAll; guarded by the lock on this.
     */
    private long mDirtyFlags;
    @Nullable
    private FactoryBean.RowsBean mBean;

    public ItemEnterpriseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, slot 0, which setBean fills with the bean.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Seven slots, the root and six views; all are found by their binding_N tags, since
        // sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, dropping any pending bit 1, but executeBindings tests both through
            // the mask 3, so either one rebinds every view.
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
     * Id 1 is bean; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // The cast throws ClassCastException if a value of another type is passed for id 1;
            // null passes.
            setBean((FactoryBean.RowsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable FactoryBean.RowsBean Bean) {
        // Listens to the bean as local field 0, so its notifications reach onChangeBean.
        updateRegistration(0, Bean);
        // Stored after the registration, so a notification from the new bean triggers a pass that
        // reads this field.
        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Tells this binding's own observers that property 1, the same id setVariable accepts,
        // changed.
        notifyPropertyChanged(1);
        // Schedules the pass rather than running it now, so several setter calls in a row end in
        // one executeBindings.
        super.requestRebind();
    }

    @Nullable
    public FactoryBean.RowsBean getBean() {
        return this.mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBean((FactoryBean.RowsBean) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a whole-object notification (field id 0) triggers a rebind.
     */
    private boolean onChangeBean(FactoryBean.RowsBean Bean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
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

        // Read once into a local, so the whole pass uses one bean even if setBean runs meanwhile.
        FactoryBean.RowsBean bean = this.mBean;
        String beanLogo = null;
        String beanEnterpriseName = null;
        String beanCityName = null;
        String beanCredit = null;
        String creditText = null;
        // 0 is View.VISIBLE; these defaults never reach a view, because the write block below runs
        // only when this block does.
        int rzVisibility = 0;
        int vipVisibility = 0;
        // 3 is bean (1) or everything (2). With a null bean the texts are cleared, the VIP badge
        // is GONE and the certified badge VISIBLE (null is not "0"), as in item_factory.
        if ((dirtyFlags & 3L) != 0L) {
            String beanIsAuthenticate = null;
            String beanIsVip = null;
            if (bean != null) {
                beanLogo = bean.getLogo();
                beanEnterpriseName = bean.getEnterpriseName();
                beanCityName = bean.getCityName();
                beanCredit = bean.getCredit();
                beanIsAuthenticate = bean.getIsAuthenticate();
                beanIsVip = bean.getIsVip();
            }
            // The credit goes in as a format argument of R.string.credit; a null bean passes null
            // unchanged.
            creditText = this.mboundView6.getResources().getString(R.string.credit, beanCredit);
            // Only the exact string "0" hides the certified badge: "1", "" and null all leave it
            // visible.
            rzVisibility = TextUtils.equals(beanIsAuthenticate, "0") ? View.GONE : View.VISIBLE;
            // The VIP badge is the reverse: only exactly "1" shows it, and "0", null or any other
            // value hides it.
            vipVisibility = TextUtils.equals(beanIsVip, "1") ? View.VISIBLE : View.GONE;
        }

        // Same mask as the block above, so the views are written exactly when their values were
        // derived.
        if ((dirtyFlags & 3L) != 0L) {
            // android:loadImg on the logo
            GlideUtil.showRoundHeadImg(this.mboundView1, beanLogo);
            TextViewBindingAdapter.setText(this.mboundView2, beanEnterpriseName);
            this.mboundView3.setVisibility(rzVisibility);
            this.mboundView4.setVisibility(vipVisibility);
            TextViewBindingAdapter.setText(this.mboundView5, beanCityName);
            TextViewBindingAdapter.setText(this.mboundView6, creditText);
        }
    }

    @NonNull
    public static ItemEnterpriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEnterpriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemEnterpriseBinding) DataBindingUtil.inflate(inflater, R.layout.item_enterprise, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEnterpriseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_enterprise, null, false), bindingComponent);
    }

    @NonNull
    public static ItemEnterpriseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemEnterpriseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries the tag; any other view is rejected.
        if (!"layout/item_enterprise_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemEnterpriseBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
