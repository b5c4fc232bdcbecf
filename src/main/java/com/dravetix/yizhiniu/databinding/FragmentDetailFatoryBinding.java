/*
 * Binds a FactoryBean.RowsBean to the fragment_detail_fatory layout. The static inflate and bind
 * methods build an instance whose constructor captures eleven views by slot, and setBean stores
 * the bean, watches it for changes and schedules a rebind. State is passed through mDirtyFlags,
 * where bit 1 marks a bean change and bit 2 a full invalidation. executeBindings takes and clears
 * those flags under the object's lock, then copies nine bean strings into TextViews and shows or
 * hides the remarks row. Views are written only inside executeBindings, so setting the bean
 * changes nothing on screen until the scheduled rebind runs.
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
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;

public class FragmentDetailFatoryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    /**
     * The TableRow at slot 9 wraps the remarks line; its visibility follows whether the remarks
     * are empty, while mboundView10 shows the remarks text itself.
     */
    @NonNull
    private final TableRow mboundView9;
    /**
     * Pending-work mask: 1 means the bean was replaced or reported a change, 2 means invalidateAll
     * ran, and 0 means the views already match. Reads and writes happen under synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private FactoryBean.RowsBean mBean;

    @NonNull
    public static FragmentDetailFatoryBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailFatoryBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout into the optional parent and returns the
        // binding attached to it, so the cast only holds for this layout id.
        return (FragmentDetailFatoryBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_detail_fatory, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDetailFatoryBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailFatoryBinding inflate( @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then goes through bind so that the
        // root-tag check still applies.
        return bind(inflater.inflate(R.layout.fragment_detail_fatory, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDetailFatoryBinding bind( @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDetailFatoryBinding bind( @NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag; any other view, including an untagged
        // one, throws RuntimeException.
        if ("layout/fragment_detail_fatory_0".equals(view.getTag())) {
            return new FragmentDetailFatoryBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public FragmentDetailFatoryBinding( @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves one observed-object slot, which setBean fills at index 0.
        super(bindingComponent, root, 1);
        // All bits are set at first; invalidateAll below then replaces them with 2.
        this.mDirtyFlags = -1L;
        // Eleven slots hold views 0 through 10, each placed at the index taken from its binding
        // tag.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        LinearLayout layout = (LinearLayout)bindings[0];
        this.mboundView0 = layout;
        // Clearing the binding tag once the view is captured keeps that tag from staying on the
        // view.
        layout.setTag(null);
        TextView textView = (TextView)bindings[1];
        this.mboundView1 = textView;
        textView.setTag(null);
        textView = (TextView)bindings[10];
        this.mboundView10 = textView;
        textView.setTag(null);
        textView = (TextView)bindings[2];
        this.mboundView2 = textView;
        textView.setTag(null);
        textView = (TextView)bindings[3];
        this.mboundView3 = textView;
        textView.setTag(null);
        textView = (TextView)bindings[4];
        this.mboundView4 = textView;
        textView.setTag(null);
        textView = (TextView)bindings[5];
        this.mboundView5 = textView;
        textView.setTag(null);
        textView = (TextView)bindings[6];
        this.mboundView6 = textView;
        textView.setTag(null);
        textView = (TextView)bindings[7];
        this.mboundView7 = textView;
        textView.setTag(null);
        textView = (TextView)bindings[8];
        this.mboundView8 = textView;
        textView.setTag(null);
        TableRow tableRow = (TableRow)bindings[9];
        this.mboundView9 = tableRow;
        tableRow.setTag(null);
        // Associates this binding with the root view, so later lookups on that view return this
        // instance.
        this.setRootTag(root);
        // Forces a first pass, so the views are filled (or cleared, with the remarks row hidden)
        // even before any bean is set.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 2; that still passes
            // the mask-3 test in executeBindings.
            this.mDirtyFlags = 2L;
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
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it is cast to RowsBean; any other id returns false
        // and stores nothing.
        if (1 == variableId) {
            this.setBean((FactoryBean.RowsBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setBean(@Nullable FactoryBean.RowsBean Bean) {
        // Moves the change listener in slot 0 from the previous bean to the new one; with null, no
        // object is observed.
        this.updateRegistration(0, Bean);
        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Reports property id 1 as changed on this binding before the rebind is requested.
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
        // Only fieldId 0 marks the bean dirty; notifications for any other field id return false
        // and leave the views unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change reported after this
            // point sets fresh bits and causes another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String beanFactoryName = null;
        String beanCityName = null;
        String beanTypeName = null;
        String beanWork = null;
        String beanInterview = null;
        String beanDetail = null;
        String beanValid = null;
        String beanRemarks = null;
        String beanSalary = null;
        FactoryBean.RowsBean bean = this.mBean;
        int remarksVisibility = 0;
        // Mask 3 covers both the bean bit and the invalidate bit. For example, after setBean the
        // flags are 1, and 1 & 3 is nonzero, so every view is rewritten.
        if ((dirtyFlags & 3L) != 0L) {
            // With a null bean all nine strings stay null, so the TextViews are cleared and the
            // remarks row is hidden.
            if (bean != null) {
                beanFactoryName = bean.getFactoryName();
                beanCityName = bean.getCityName();
                beanTypeName = bean.getTypeName();
                beanWork = bean.getWork();
                beanInterview = bean.getInterview();
                beanDetail = bean.getDetail();
                beanValid = bean.getValid();
                beanRemarks = bean.getRemarks();
                beanSalary = bean.getSalary();
            }

            // TextUtils.isEmpty is true for both null and "", so either value hides the row.
            boolean beanRemarksIsEmpty = TextUtils.isEmpty(beanRemarks);
            if ((dirtyFlags & 3L) != 0L) {
                if (beanRemarksIsEmpty) {
                    dirtyFlags |= 4L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // the remarks row is hidden (GONE) when there are no remarks
            if (beanRemarksIsEmpty) {
                remarksVisibility = 8;
            } else {
                remarksVisibility = 0;
            }
        }

        // Every TextView and the row visibility are written together whenever either dirty bit was
        // set; no field is updated on its own.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, beanFactoryName);
            TextViewBindingAdapter.setText(this.mboundView10, beanRemarks);
            TextViewBindingAdapter.setText(this.mboundView2, beanCityName);
            TextViewBindingAdapter.setText(this.mboundView3, beanTypeName);
            TextViewBindingAdapter.setText(this.mboundView4, beanInterview);
            TextViewBindingAdapter.setText(this.mboundView5, beanWork);
            TextViewBindingAdapter.setText(this.mboundView6, beanSalary);
            TextViewBindingAdapter.setText(this.mboundView7, beanDetail);
            TextViewBindingAdapter.setText(this.mboundView8, beanValid);
            this.mboundView9.setVisibility(remarksVisibility);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
