package com.drasavik.depin.view.recyclerview.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A page of a HeadViewPager. Its top padding leaves room for the HeadLayout (and the pager's
 * navigation bar) lying under it, and its scrolling moves the head up. A gesture that starts on the
 * inner view (e.g. the banner inside the head) is passed to that view. onLoadMore fires once when
 * the end is reached, again only after resetLoadMore.
 */
public class HeadRecyclerView extends RecyclerView {
    private HeadLayout mHeadView;
    private View mInnerView;
    private boolean mDispatchToInner;
    private boolean mLoadingMore;
    private OnLoadMoreListener mOnLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore(HeadRecyclerView view);
    }

    public HeadRecyclerView(Context context) {
        this(context, null);
    }

    public HeadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }

    public void setHeadView(HeadLayout headView) {
        mHeadView = headView;
        mHeadView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updatePadding();
            }
        });
        updatePadding();
    }

    public void setDispatchToInnerView(View innerView) {
        mInnerView = innerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Lets the next arrival at the end fire onLoadMore again.
     */
    public void resetLoadMore() {
        mLoadingMore = false;
    }

    private void updatePadding() {
        int top = mHeadView.getHeight();
        if (getParent() instanceof HeadViewPager) {
            View bar = ((HeadViewPager) getParent()).getHeadView();
            if (bar != null) {
                top += bar.getHeight();
            }
        }
        if (getPaddingTop() != top) {
            setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeadView != null) {
            updatePadding();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        updateHead();
        if (dy > 0 && !mLoadingMore && mOnLoadMoreListener != null && !canScrollVertically(1)) {
            mLoadingMore = true;
            mOnLoadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Moves the head (and the pager's bar) to match this list's scroll, if this list is the page
     * being shown.
     */
    void updateHead() {
        if (mHeadView == null) {
            return;
        }
        int offset = computeVerticalScrollOffset();
        if (getParent() instanceof HeadViewPager) {
            HeadViewPager pager = (HeadViewPager) getParent();
            if (getLeft() != pager.getCurrentItem() * pager.getWidth()) {
                return;
            }
            pager.moveHeadView(offset);
        }
        mHeadView.setTranslationY(-Math.min(offset, mHeadView.getHeight()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDispatchToInner = isOnView(mInnerView, ev);
        }
        if (mDispatchToInner) {
            forwardTo(mInnerView, ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDispatchToInner = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether the event lies on the (visible) view, compared on screen.
     */
    static boolean isOnView(View view, MotionEvent ev) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * Hands the event to the view in the view's own coordinates.
     */
    static void forwardTo(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        MotionEvent event = MotionEvent.obtain(ev);
        event.setLocation(ev.getRawX() - location[0], ev.getRawY() - location[1]);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
