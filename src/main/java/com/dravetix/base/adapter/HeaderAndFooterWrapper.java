/*
 * Adapter that shows header views ahead of an inner adapter's rows. Positions below the header
 * count belong to headers. Every other position is shifted down by that count and delegated to the
 * inner adapter, for view type, holder creation and binding alike. An observer registered on the
 * inner adapter shifts each change notice up by the same count, so both adapters stay in step.
 */
package com.dravetix.base.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views above the rows of an inner adapter. Header i has the view type
 * HEADER_TYPE_BASE + i; the inner rows follow with the inner adapter's own types and positions.
 * Changes the inner adapter announces are passed on, shifted by the number of headers.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets view type 100000 + i, so with two headers the types are 100000 and 100001. The
     * inner adapter must not use types in that range, or onCreateViewHolder would return a header
     * holder for its rows.
     */
    private static final int HEADER_TYPE_BASE = 100000;

    /**
     * Raw type, so the calls into it are unchecked. The holder a header position gets is never
     * passed to it.
     */
    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
        // Registered once, in the constructor, and never unregistered. The wrapper keeps listening
        // for as long as the inner adapter holds it.
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // The header count is read when the notice arrives. With 2 headers, a change to
                // inner rows 0..3 becomes a change to wrapper rows 2..5.
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A single-item move maps onto notifyItemMoved with both ends shifted. A range
                // move has no one-call equivalent, so it falls back to a full refresh.
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + getHeadersCount(), toPosition + getHeadersCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void addHeaderView(View view) {
        // Sends no notification. A header added after the list is on screen shows up only after
        // the next change notice.
        headerViews.add(view);
    }

    private int getHeadersCount() {
        return headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return HEADER_TYPE_BASE + position;
        }
        // For example, with 2 headers, position 5 asks the inner adapter about its row 3.
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type below HEADER_TYPE_BASE gives a negative header index and goes to the inner
        // adapter.
        int header = viewType - HEADER_TYPE_BASE;
        if (header >= 0 && header < getHeadersCount()) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Each holder
            // wraps the stored header view itself.
            return new RecyclerView.ViewHolder(headerViews.get(header)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows are fixed views, so only inner rows are bound, with the same shift as
        // getItemViewType.
        if (position >= getHeadersCount()) {
            innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        // Headers plus inner rows. It is read fresh each time, so it follows both addHeaderView
        // and changes to the inner data.
        return getHeadersCount() + innerAdapter.getItemCount();
    }
}
