/*
 * Generic RecyclerView adapter that pairs each item of type M with a data-binding row of type B. A
 * holder is created by inflating the layout the subclass names for the view type. Binding casts
 * the holder's binding to B, hands it to onBindItem with the item, and wires a tap to two optional
 * listeners. The item list is an ArrayList subclass whose changing methods call
 * notifyDataSetChanged, so the adapter and its list share the same refresh path.
 */
package com.dravetix.base.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter whose rows are data-binding layouts: each row is inflated from
 * getLayoutResId and filled by onBindItem. The list from {@link #getItems()} notifies the adapter
 * by itself, so callers edit it without calling notify*.
 */
public abstract class BaseBindingAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter<BaseBindingAdapter.BindingViewHolder> {
    private final Context context;
    /**
     * Handed out as-is by getItems. Each single add, set or remove triggers its own full refresh,
     * so adding ten items one by one refreshes ten times, while one addAll refreshes once.
     */
    private final List<M> items = new ItemList();
    /**
     * Either listener may be null. A tap checks both at tap time, so setting one after rows are
     * bound still takes effect.
     */
    private OnItemClickListener<M> onItemClickListener;
    private OnItemClickListener2 onItemClickListener2;

    public BaseBindingAdapter(Context context) {
        this.context = context;
    }

    protected abstract void onBindItem(B binding, M item);

    protected abstract int getLayoutResId(int viewType);

    public List<M> getItems() {
        return items;
    }

    /** Row tap → onClick(item). */
    public void setOnItemClickListener(OnItemClickListener<M> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Row tap → onClick(index of the item in getItems()). */
    public void setOnItemClickListener2(OnItemClickListener2 onItemClickListener2) {
        this.onItemClickListener2 = onItemClickListener2;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to parent itself. A view
        // attached here would already have a parent when RecyclerView adds it.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutResId(viewType), parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        final M item = items.get(position);
        // Unchecked cast. getLayoutResId must return a layout whose binding class is B for every
        // view type, or onBindItem fails with ClassCastException.
        onBindItem((B) holder.binding, item);
        // The index is taken at tap time from the item itself: the holder's position counts the
        // header rows of a wrapping adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(item);
                }
                if (onItemClickListener2 != null) {
                    // indexOf goes by equals and returns the first match. With items [a, b, a], a
                    // tap on the third row reports 0. An item removed since binding reports -1.
                    onItemClickListener2.onClick(items.indexOf(item));
                }
            }
        });
    }

    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept as the base type because holders are created before the cast to B in
         * onBindViewHolder.
         */
        final ViewDataBinding binding;

        BindingViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** The items; every change calls notifyDataSetChanged. */
    private class ItemList extends ArrayList<M> {

        @Override
        public boolean add(M item) {
            // ArrayList.add always returns true, so the single add always notifies.
            super.add(item);
            notifyDataSetChanged();
            return true;
        }

        @Override
        public void add(int index, M item) {
            super.add(index, item);
            notifyDataSetChanged();
        }

        @Override
        public M set(int index, M item) {
            M old = super.set(index, item);
            notifyDataSetChanged();
            return old;
        }

        @Override
        public boolean addAll(Collection<? extends M> collection) {
            // The bulk methods notify only when the list really changed. For example, addAll of an
            // empty collection returns false and sends nothing.
            return changed(super.addAll(collection));
        }

        @Override
        public boolean addAll(int index, Collection<? extends M> collection) {
            return changed(super.addAll(index, collection));
        }

        @Override
        public M remove(int index) {
            M old = super.remove(index);
            notifyDataSetChanged();
            return old;
        }

        @Override
        public boolean remove(Object item) {
            return changed(super.remove(item));
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return changed(super.removeAll(collection));
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return changed(super.retainAll(collection));
        }

        @Override
        public void clear() {
            // Read before clearing, because isEmpty is always true afterwards. Clearing an
            // already-empty list therefore sends no refresh.
            boolean changed = !isEmpty();
            super.clear();
            changed(changed);
        }

        /**
         * Shared by the boolean-returning methods: it passes the result through unchanged and
         * refreshes only on true.
         */
        private boolean changed(boolean changed) {
            if (changed) {
                notifyDataSetChanged();
            }
            return changed;
        }
    }
}
