package com.drasavik.depin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps a header view pinned at its top while the children of an
 * expanded group scroll under it. The header shows the group of the first visible row (filled by
 * a HeaderAdapter) and is pushed up by the next group row.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    /**
     * Fills the pinned header for a group.
     */
    public interface HeaderAdapter {
        void configureHeader(View header, int groupPosition);
    }

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            updateHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader();
    }

    /**
     * Shows the header only while the first visible row belongs to an expanded group, and moves
     * it up when the next group's row reaches it.
     */
    private void updateHeader() {
        if (mHeaderView == null) {
            return;
        }
        ExpandableListAdapter adapter = getExpandableListAdapter();
        int firstPosition = getFirstVisiblePosition();
        long packed = getExpandableListPosition(firstPosition);
        int groupPosition = getPackedPositionGroup(packed);
        if (adapter == null || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL
                || groupPosition < 0 || !isGroupExpanded(groupPosition)) {
            mHeaderVisible = false;
            invalidate();
            return;
        }
        if (adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).configureHeader(mHeaderView, groupPosition);
        }
        int top = 0;
        int nextFlatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition + 1));
        int nextIndex = nextFlatPosition - firstPosition;
        if (groupPosition + 1 < adapter.getGroupCount() && nextIndex >= 0 && nextIndex < getChildCount()) {
            int nextTop = getChildAt(nextIndex).getTop();
            if (nextTop < mHeaderHeight) {
                top = nextTop - mHeaderHeight;
            }
        }
        if (mHeaderView.getTop() != top) {
            mHeaderView.layout(0, top, mHeaderWidth, mHeaderHeight + top);
        }
        mHeaderVisible = true;
        invalidate();
    }
}
