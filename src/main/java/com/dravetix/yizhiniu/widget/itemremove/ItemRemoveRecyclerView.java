package com.dravetix.yizhiniu.widget.itemremove;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * List whose rows (held by a BaseViewHolder) open a delete button with a left swipe.
 * <p>
 * A row is expected as a horizontal LinearLayout of full width holding the content `layout`
 * (width match_parent) and then the button `delete` (fixed width), which thus lies just past the
 * right edge. Swiping scrolls the row by up to the button's width; on release it snaps open when
 * more than half is shown, else closed. Only one row is open at a time: a touch anywhere but on
 * its button closes it, and that touch does nothing else.
 * <p>
 * A tap on a row's content reports onItemClick, a tap on the open button onDeleteClick. Rows of
 * other holders (e.g. footers) are left alone.
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private static final int STATE_CLOSED = 0;
    private static final int STATE_OPEN = 1;

    private final int touchSlop;
    private OnItemClickDeleteListener listener;
    /** true: rows cannot be swiped (lists the user may not delete from). */
    private boolean isEditor;
    private int mDeleteBtnState = STATE_CLOSED;
    private BaseViewHolder openHolder;

    private BaseViewHolder touchHolder;
    private float downX;
    private float downY;
    private int startScrollX;
    private boolean dragging;
    /** The current gesture only closed the open row; the rest of it is ignored. */
    private boolean swallowing;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                bindRow(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * true turns swiping off, so no delete button can be revealed.
     */
    public void setEditor(boolean isEditor) {
        this.isEditor = isEditor;
    }

    /**
     * 0 when no row is open, 1 while one shows its delete button.
     */
    public int getmDeleteBtnState() {
        return mDeleteBtnState;
    }

    /** A row coming (back) on screen starts closed and gets the click handlers. */
    private void bindRow(View view) {
        ViewHolder holder = getChildViewHolder(view);
        if (!(holder instanceof BaseViewHolder)) {
            return;
        }
        final BaseViewHolder row = (BaseViewHolder) holder;
        if (row == openHolder) {
            openHolder = null;
            mDeleteBtnState = STATE_CLOSED;
        }
        view.scrollTo(0, 0);
        if (row.layout != null) {
            row.layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = row.getAdapterPosition();
                    if (listener != null && position != NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
        if (row.mDelete != null) {
            row.mDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = row.getAdapterPosition();
                    close();
                    if (listener != null && position != NO_POSITION) {
                        listener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(e);
            if (swallowing) {
                return true;
            }
        } else if (action == MotionEvent.ACTION_MOVE && startDrag(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (swallowing) {
            swallowing = !end;
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(e);
        }
        if (dragging) {
            int width = touchHolder.mDelete.getWidth();
            int x = Math.max(0, Math.min(width, startScrollX + (int) (downX - e.getX())));
            touchHolder.itemView.scrollTo(x, 0);
            if (end) {
                dragging = false;
                if (action == MotionEvent.ACTION_UP && x > width / 2) {
                    open(touchHolder);
                } else {
                    close();
                }
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Lets a parent pager leave row swipes to this list: leftwards over a swipeable row, and
     * rightwards over the open one.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!isEditor && touchHolder != null) {
            return direction > 0 || touchHolder == openHolder;
        }
        return super.canScrollHorizontally(direction);
    }

    private void onDown(MotionEvent e) {
        downX = e.getX();
        downY = e.getY();
        dragging = false;
        touchHolder = null;
        View child = findChildViewUnder(downX, downY);
        ViewHolder holder = child == null ? null : getChildViewHolder(child);
        if (holder instanceof BaseViewHolder && ((BaseViewHolder) holder).mDelete != null) {
            touchHolder = (BaseViewHolder) holder;
        }
        if (openHolder != null && (touchHolder != openHolder || !isOnDelete(openHolder, downX))) {
            close();
            swallowing = true;
        }
    }

    /** The open row's button takes the part of the row past its width minus the button's. */
    private boolean isOnDelete(BaseViewHolder row, float x) {
        return x >= row.itemView.getLeft() + row.itemView.getWidth() - row.mDelete.getWidth();
    }

    /** Starts dragging the touched row once the finger has moved far enough, mostly sideways. */
    private boolean startDrag(MotionEvent e) {
        if (dragging || isEditor || touchHolder == null || getScrollState() != SCROLL_STATE_IDLE) {
            return dragging;
        }
        float dx = e.getX() - downX;
        float dy = e.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            startScrollX = touchHolder.itemView.getScrollX();
            downX = e.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void open(BaseViewHolder row) {
        row.itemView.scrollTo(row.mDelete.getWidth(), 0);
        openHolder = row;
        mDeleteBtnState = STATE_OPEN;
    }

    private void close() {
        if (openHolder != null) {
            openHolder.itemView.scrollTo(0, 0);
        }
        if (touchHolder != null && touchHolder != openHolder) {
            touchHolder.itemView.scrollTo(0, 0);
        }
        openHolder = null;
        mDeleteBtnState = STATE_CLOSED;
    }
}
