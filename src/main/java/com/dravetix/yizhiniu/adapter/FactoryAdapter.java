/*
 * Binds factory rows into the item_factory layout through data binding, passing each row plus one
 * adapter-wide margin flag. The static binding adapter reads that flag in the layout and drops
 * horizontal margins when it is false.
 */
package com.dravetix.yizhiniu.adapter;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dravetix.base.adapter.BaseBindingAdapter;
import com.dravetix.yizhiniu.R;
import com.dravetix.yizhiniu.bean.FactoryBean;
import com.dravetix.yizhiniu.databinding.ItemFactoryBinding;

public class FactoryAdapter extends BaseBindingAdapter<FactoryBean.RowsBean, ItemFactoryBinding> {
    /**
     * Set once by the constructor and applied to every row alike.
     */
    private boolean isNeedMarginHorizontal14 = true;

    public FactoryAdapter(Context context, boolean isNeedMarginHorizontal14) {
        super(context);
        this.isNeedMarginHorizontal14 = isNeedMarginHorizontal14;
    }

    @Override
    protected void onBindItem(ItemFactoryBinding binding, FactoryBean.RowsBean item) {
        binding.setBean(item);
        binding.setIsNeedMarginHorizontal14(isNeedMarginHorizontal14);
        // Applies the bound values now rather than on the next frame, so a recycled row never
        // shows stale data.
        binding.executePendingBindings();
    }

    @BindingAdapter({"isNeedMarginHorizontal14"})
    public static void isNeedMarginHorizontal14(View view, boolean isNeedMarginHorizontal14) {
        // When the flag is true the view keeps whatever margins its layout declared; only false
        // changes anything.
        if (!isNeedMarginHorizontal14) {
            // Only margin-capable layout params carry left and right margins, so other param types
            // are left alone.
            if (view.getLayoutParams() != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = 0;
            }
        }
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return R.layout.item_factory;
    }
}
