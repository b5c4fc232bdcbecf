/*
 * Base RecyclerView adapter that keeps its items in a list, inflates item layouts and wires each
 * bound row to up to two click callbacks. Subclasses fill rows through bindDataToItemView, which
 * onBindViewHolder calls in both forms before it attaches the click handler. replaceData and
 * addData change the list and send the matching change notifications.
 */
package com.dravetix.base.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    OnItemClickListener<T> mItemClickListener;

    public void setOnItemClickListener2(OnItemClickListener2<T> mItemClickListener2) {
        this.mItemClickListener2 = mItemClickListener2;
    }

    OnItemClickListener2<T> mItemClickListener2;
    /**
     * The constructor replaces this initial list with the caller's own list, so the adapter and
     * the caller share one list and edits made through either are seen by both.
     */
    List<T> mDataSet = new ArrayList<>();

    public BaseAdapter(List<T> dataSet) {
        mDataSet = dataSet;
    }

    protected T getItem(int i) {
        return mDataSet.get(i);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * 替换数据
     */
    public void replaceData(@NonNull Collection<? extends T> data) {
        // Skipped when the caller passes the adapter's own list, because clearing that list first
        // would also empty the source and leave nothing to copy.
        if (data != mDataSet) {
            mDataSet.clear();
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     */
    public void addData(@NonNull Collection<? extends T> newData) {
        mDataSet.addAll(newData);
        // The new rows start where the old list ended: with 5 items and 3 added, size becomes 8
        // and the inserted range starts at 5 and covers 3 rows.
        notifyItemRangeInserted(mDataSet.size() - newData.size(), newData.size());
        compatibilityDataSizeChanged(newData.size());
    }

    private void compatibilityDataSizeChanged(int size) {
        final int dataSize = mDataSet == null ? 0 : mDataSet.size();
        // Equal sizes mean the list held nothing before this addition, so the whole data set is
        // reported as changed as well.
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }


    /**
     * 加载item根布局
     **/
    protected View inflateItemView(ViewGroup parent, @LayoutRes int resource) {
        return inflateItemView(parent, resource, false);
    }

    /**
     * 加载item根布局
     **/
    protected View inflateItemView(ViewGroup parent, @LayoutRes int resource, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(resource, parent, attachToRoot);
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {
        final T item = getItem(position);
        bindDataToItemView(holder, item);
        bindDataToItemView(holder, item, position);
        setupItemViewClickListener(holder, item, position);
    }

    /**
     * 绑定数据到item上
     **/
    protected abstract void bindDataToItemView(VH holder, T item);

    /**
     * 绑定数据到item上
     **/
    protected void bindDataToItemView(VH holder, T item, int position) {

    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    /**
     * 条目视图单击监听器
     **/
    protected void setupItemViewClickListener(final VH holder, final T item,final int position) {
        // A new listener is set on every bind and captures the item and position from that bind;
        // both callbacks run if both are set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(item);
                }
                if(mItemClickListener2 != null)
                {
                    mItemClickListener2.onClick(item,position);
                }
            }
        });
    }

    public interface OnItemClickListener2<T> {
        void onClick(T itemData, int position);
    }

}
