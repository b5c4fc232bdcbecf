/*
 * Binds a MineInfoBean to the fragment_mine_tool layout by writing four of its strings into four
 * TextViews. Two more views, liMineFans and tvGuanzhu, are found by id and exposed publicly, but
 * no binding logic writes to them. The static inflate and bind methods create the instance, and
 * the constructor captures seven view slots and requests a first pass. setBean or a change
 * reported by the bean sets bit 1 of mDirtyFlags, and invalidateAll sets bit 2. executeBindings
 * clears the flags under the lock and refreshes the texts when either bit is set.
 */
package com.dravetix.yizhiniu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.ui.personal.bean.MineInfoBean;

public class FragmentMineToolBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Found through its id at slot 5 rather than through a binding tag, and public for callers to
     * use; executeBindings never touches it.
     */
    @NonNull
    public final LinearLayout liMineFans;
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
    public final TextView tvGuanzhu;
    /**
     * Pending-work mask: 1 means a bean change and 2 means a full invalidation, always accessed
     * under synchronized (this).
     */
    private long mDirtyFlags;
    @Nullable
    private MineInfoBean mBean;

    @NonNull
    public static FragmentMineToolBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineToolBinding inflate( @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the optional parent and returns the binding attached to the new root.
        return (FragmentMineToolBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_mine_tool, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMineToolBinding inflate( @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineToolBinding inflate( @NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind so the root tag is still checked.
        return bind(inflater.inflate(R.layout.fragment_mine_tool, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMineToolBinding bind( @NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMineToolBinding bind( @NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root view that lacks this exact layout tag causes a RuntimeException.
        if ("layout/fragment_mine_tool_0".equals(view.getTag())) {
            return new FragmentMineToolBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
    }

    public FragmentMineToolBinding( @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-object slot is reserved for the bean, which is registered at index 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Seven slots: indices 0 to 4 come from binding tags, and 5 and 6 come from the id table
        // in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        LinearLayout layout = (LinearLayout)bindings[5];
        // This view has no binding tag to clear because it was located by id.
        this.liMineFans = layout;
        layout = (LinearLayout)bindings[0];
        this.mboundView0 = layout;
        layout.setTag(null);
        TextView textView = (TextView)bindings[1];
        this.mboundView1 = textView;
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
        textView = (TextView)bindings[6];
        this.tvGuanzhu = textView;
        // Links this binding to the root view so that later lookups on that view find it.
        this.setRootTag(root);
        // Ensures the first pass runs; with no bean yet, the four TextViews are set to null text.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 2, which still satisfies the mask-3 check.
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
        // Only variable id 1 is handled, cast to MineInfoBean; other ids return false.
        if (1 == variableId) {
            this.setBean((MineInfoBean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setBean(@Nullable MineInfoBean Bean) {
        // Moves observation in slot 0 to the new bean; null leaves nothing observed.
        this.updateRegistration(0, Bean);
        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public MineInfoBean getBean() {
        return this.mBean;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        case 0:
            return this.onChangeBean((MineInfoBean)object, fieldId);
        default:
            return false;
        }
    }

    private boolean onChangeBean(MineInfoBean Bean, int fieldId) {
        // Only fieldId 0 sets the dirty bit, so changes reported for other field ids do not
        // refresh the views.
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
            // Snapshot and reset are done together under the lock, so a change arriving afterwards
            // starts a new pass instead of being dropped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String beanAttentNum = null;
        String beanViewNum = null;
        String beanDays = null;
        MineInfoBean bean = this.mBean;
        String beanContactNum = null;
        // Reads the bean only when a dirty bit is set and the bean exists; a null bean leaves all
        // four strings null.
        if ((dirtyFlags & 3L) != 0L && bean != null) {
            beanAttentNum = bean.getAttentNum();
            beanViewNum = bean.getViewNum();
            beanDays = bean.getDays();
            beanContactNum = bean.getContactNum();
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Slots 1 to 4 show the view, attention, contact and days counts in that order, all
            // rewritten together.
            TextViewBindingAdapter.setText(this.mboundView1, beanViewNum);
            TextViewBindingAdapter.setText(this.mboundView2, beanAttentNum);
            TextViewBindingAdapter.setText(this.mboundView3, beanContactNum);
            TextViewBindingAdapter.setText(this.mboundView4, beanDays);
        }
    }

    static {
        sIncludes = null;
        // Maps the two id-only views to slots 5 and 6, matching the indices the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.li_mine_fans, 5);
        sViewsWithIds.put(R.id.tv_guanzhu, 6);
    }
}
