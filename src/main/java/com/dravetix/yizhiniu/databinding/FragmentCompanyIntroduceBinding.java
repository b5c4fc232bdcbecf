/*
 * Binds a MineInfoBean to the company introduction layout and shows its companyIntroduce text in
 * tvContent. setBean, or setVariable with id 1, stores the bean, observes it, sets a dirty bit and
 * requests a rebind. The rebind later runs executeBindings, which takes and clears the bits and
 * rewrites the text. Change callbacks from the bean arrive through onFieldChange and only set
 * bits. Instances come from the static inflate and bind factories, which require the root view to
 * carry this layout's binding tag.
 */
package com.dravetix.yizhiniu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;

public class FragmentCompanyIntroduceBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views that have an id but no bound value are found by id. The number is their slot in
        // the array that mapBindings returns, here slot 3 of 4.
        sViewsWithIds.put(R.id.page_loading_layer, 3);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.dravetix.base.widget.BounceScrollView mboundView2;
    @Nullable
    public final android.view.View pageLoadingLayer;
    @NonNull
    public final android.widget.TextView tvContent;
    @Nullable
    private MineInfoBean mBean;
    // dirty bits: 0x1 bean, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCompanyIntroduceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the views under root into a 4-slot array: slots 0–2 are found by binding tag,
        // and slot 3 is found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Views located by tag have that tag cleared after lookup; pageLoadingLayer, found by id,
        // is left untouched.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.dravetix.base.widget.BounceScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.pageLoadingLayer = (android.view.View) bindings[3];
        this.tvContent = (android.widget.TextView) bindings[1];
        this.tvContent.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with only the invalidate-all bit 0x2, so the first
        // pass sets the text even before any bean is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only id 1 is accepted; any other id returns false so the caller knows nothing was
        // applied. A value that is not a MineInfoBean fails the cast.
        if (1 == variableId) {
            setBean((MineInfoBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable MineInfoBean Bean) {
        // Moves the observer in slot 0, the one slot reserved by the constructor, to the new bean
        // so its change notifications reach onFieldChange.
        updateRegistration(0, Bean);
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MineInfoBean getBean() {
        return mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBean((MineInfoBean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBean(MineInfoBean mineInfoBean, int fieldId) {
        // Only field id 0, the whole-object change, marks the bean dirty. A notification for a
        // single property returns false and leaves tvContent as it is.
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
            // Copies and clears under the lock, so a change arriving while bindings run sets fresh
            // bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanCompanyIntroduce = null;
        com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean bean = mBean;

        // Mask 0x3 is the bean bit plus invalidate-all. Example: after only setBean, dirtyFlags is
        // 0x1 and 0x1 & 0x3 is 1, so the text is rewritten; with a null bean it is set to null.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    // read bean.companyIntroduce
                    beanCompanyIntroduce = bean.getCompanyIntroduce();
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, beanCompanyIntroduce);
        }
    }

    @NonNull
    public static FragmentCompanyIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompanyIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentCompanyIntroduceBinding>inflate(inflater, R.layout.fragment_company_introduce, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCompanyIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompanyIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates through bind, so no parent
        // layout params are applied to the root.
        return bind(inflater.inflate(R.layout.fragment_company_introduce, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCompanyIntroduceBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCompanyIntroduceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. Any other tag, or none, throws with the tag that
        // was found in the message.
        if (!"layout/fragment_company_introduce_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCompanyIntroduceBinding(bindingComponent, view);
    }
}
