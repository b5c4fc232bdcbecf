/*
 * Data-binding class for the consult screen (R.layout.activity_consult). It holds four variables
 * (consult type, bean, margin flag, hide-contact flag) and two included child bindings,
 * item_factory and item_enterprise. Each setter stores its value, sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the lock. It shows
 * exactly one child, or neither, by consult type, and passes the bean and flags down to the
 * children before running their bindings.
 */
package com.dravetix.yizhiniu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;

public class ActivityConsultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etValue;
    @NonNull
    public final LinearLayout llNotSubmit;
    @Nullable
    private final ItemFactoryBinding mboundView11;
    @Nullable
    private final ItemEnterpriseBinding mboundView12;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    public final View rlTitleBar;
    @NonNull
    public final FrameLayout tvConsult;
    @NonNull
    public final TextView tvLimit;
    @NonNull
    public final TextView tvNum;
    /**
     * Bits: 1 bean, 2 consultType, 4 isNeedMarginHorizontal14, 8 isHideContactButton, 16 full
     * refresh; every other bit set in executeBindings lives only in its local copy.
     */
    private long mDirtyFlags;
    @Nullable
    private String mConsultType;
    @Nullable
    private boolean mIsNeedMarginHorizontal14;
    @Nullable
    private FactoryBean.RowsBean mBean;
    @Nullable
    private boolean mIsHideContactButton;

    /**
     * The third super argument, 1, is the count of observed local fields; only the bean is
     * observed, at local id 0.
     */
    public ActivityConsultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Nine slots: 0 root, 1 inner LinearLayout, 3 and 4 included bindings, 2 and 5–8 id-only
        // views, as laid out in the static block.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etValue = (EditText)bindings[5];
        this.llNotSubmit = (LinearLayout)bindings[0];
        // Clearing tags on bound views leaves only the root tag set by setRootTag.
        this.llNotSubmit.setTag( null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag( null);
        this.mboundView11 = (ItemFactoryBinding)bindings[3];
        this.setContainedBinding(this.mboundView11);
        this.mboundView12 = (ItemEnterpriseBinding)bindings[4];
        this.setContainedBinding(this.mboundView12);
        this.rlTitleBar = (View)bindings[2];
        this.tvConsult = (FrameLayout)bindings[8];
        this.tvLimit = (TextView)bindings[7];
        this.tvNum = (TextView)bindings[6];
        this.setRootTag(root);
        // Sets mDirtyFlags to 16, so the first executeBindings applies every variable, including
        // the defaults (null type, false flags).
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 alone is enough, because every mask in executeBindings includes bit 16.
            this.mDirtyFlags = 16L;
        }

        // Children are invalidated too; otherwise a full refresh would leave stale item views.
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // The bindings are pending if this object or either child has dirty bits.
        return this.mboundView11.hasPendingBindings() || this.mboundView12.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setConsultType((String) variable);
        } else if (6 == variableId) {
            this.setIsNeedMarginHorizontal14((Boolean) variable);
        } else if (1 == variableId) {
            this.setBean((FactoryBean.RowsBean) variable);
        } else if (4 == variableId) {
            this.setIsHideContactButton((Boolean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setConsultType(@Nullable String ConsultType) {
        this.mConsultType = ConsultType;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public String getConsultType() {
        return this.mConsultType;
    }

    public void setIsNeedMarginHorizontal14(boolean IsNeedMarginHorizontal14) {
        this.mIsNeedMarginHorizontal14 = IsNeedMarginHorizontal14;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public boolean getIsNeedMarginHorizontal14() {
        return this.mIsNeedMarginHorizontal14;
    }

    public void setBean(@Nullable FactoryBean.RowsBean Bean) {
        // Registers the bean as observed at local id 0, so its change events reach onFieldChange;
        // passing null drops the old registration.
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

    public void setIsHideContactButton(boolean IsHideContactButton) {
        this.mIsHideContactButton = IsHideContactButton;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public boolean getIsHideContactButton() {
        return this.mIsHideContactButton;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView11.setLifecycleOwner(lifecycleOwner);
        this.mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local id 0, the bean, is observed; any other id reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeBean((FactoryBean.RowsBean)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBean(FactoryBean.RowsBean Bean, int fieldId) {
        // Field id 0 is the catch-all "all properties changed" id. Only that id marks the bean
        // dirty; changes to single properties are ignored here.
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
        // The flags are taken and cleared under the lock, so a setter that runs during the rest of
        // this method sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String consultType = this.mConsultType;
        boolean isNeedMarginHorizontal14 = this.mIsNeedMarginHorizontal14;
        FactoryBean.RowsBean bean = this.mBean;
        boolean isHideContactButton = this.mIsHideContactButton;
        // Mask 18 is the consultType bit (2) or the full-refresh bit (16).
        long dirtyFlag2 = dirtyFlags & 18L;
        // TextUtils.equals accepts null, so a null consult type gives false for both checks.
        boolean b = dirtyFlag2 != 0L ? TextUtils.equals(consultType, "1") : false;
        boolean b1 = dirtyFlag2 != 0L ? TextUtils.equals(consultType, "2") : false;

        if(dirtyFlag2 != 0L) {
            if(b) {
                dirtyFlags |= 64L;
            } else {
                dirtyFlags |= 32L;
            }
        }

        if((dirtyFlags & 18L) != 0L) {
            if(b1) {
                dirtyFlags |= 256L;
            } else {
                dirtyFlags |= 128L;
            }
        }

        int i = 0;
        // Example: consultType "1" gives b true and b1 false, so i = 0 (VISIBLE) and j = 8 (GONE):
        // only the factory block shows. With "3" or null, both are 8 and both blocks are hidden.
        i = b ? 0 : 8;

        int j = 0;
        j = b1 ? 0 : 8;

        // Masks: 20 margin flag, 17 bean, 24 hide flag, each combined with the full-refresh bit
        // 16.
        long dirtyFlag1 = dirtyFlags & 20L;
        long dirtyFlag3 = dirtyFlags & 17L;
        long dirtyFlag4 = dirtyFlags & 24L;
        if((dirtyFlags & 18L) != 0L) {
            this.mboundView11.getRoot().setVisibility(i);
            this.mboundView12.getRoot().setVisibility(j);
        }

        if(dirtyFlag3 != 0L) {
            // Both children get the same bean; only item_factory takes the hide-contact and margin
            // flags.
            this.mboundView11.setBean(bean);
            this.mboundView12.setBean(bean);
        }

        if(dirtyFlag4 != 0L) {
            this.mboundView11.setIsHideContactButton(isHideContactButton);
        }

        if(dirtyFlag1 != 0L) {
            this.mboundView11.setIsNeedMarginHorizontal14(isNeedMarginHorizontal14);
        }

        // Child bindings run last, after they have received their new values from this pass.
        this.executeBindingsOn(this.mboundView11);
        this.executeBindingsOn(this.mboundView12);
    }

    @NonNull
    public static ActivityConsultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConsultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityConsultBinding)DataBindingUtil.inflate(layoutInflater, R.layout.activity_consult, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static ActivityConsultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConsultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent bindingComponent) {
        // This variant inflates with no parent and then runs bind, which checks the root tag.
        return bind(layoutInflater.inflate(R.layout.activity_consult, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityConsultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConsultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must be "layout/activity_consult_0"; any other view, or a null tag, throws
        // RuntimeException.
        if(!"layout/activity_consult_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityConsultBinding(bindingComponent, view);
        }
    }

    static {
        IncludedLayouts includes = new IncludedLayouts(9);
        // Under slot 1, item_factory goes into slot 3 and item_enterprise into slot 4, matching
        // the casts in the constructor.
        includes.setIncludes(1, new String[]{"item_factory", "item_enterprise"}, new int[]{3, 4}, new int[]{R.layout.item_factory, R.layout.item_enterprise});
        sIncludes = includes;
        SparseIntArray viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rl_title_bar, 2);
        viewsWithIds.put(R.id.et_value, 5);
        viewsWithIds.put(R.id.tv_num, 6);
        viewsWithIds.put(R.id.tv_limit, 7);
        viewsWithIds.put(R.id.tv_consult, 8);
        sViewsWithIds = viewsWithIds;
    }
}
