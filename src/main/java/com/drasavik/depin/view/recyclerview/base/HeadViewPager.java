package com.drasavik.depin.view.recyclerview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of HeadRecyclerView pages under a shared head. The navigation bar (setHeadView) lies
 * over the pages right below the head; it follows the head up as the shown page scrolls and then
 * stays at the top. A gesture that starts on the inner view (e.g. the banner in the head) is
 * passed to that view instead of turning pages.
 */
public class HeadViewPager extends ViewPager {
    private PagerNavigationBar mHeadView;
    private View mInnerView;
    private boolean mDispatchToInner;

    public HeadViewPager(Context context) {
        this(context, null);
    }

    public HeadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The head follows the page now shown.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child instanceof HeadRecyclerView) {
                        ((HeadRecyclerView) child).updateHead();
                    }
                }
            }
        });
    }

    public void setHeadView(PagerNavigationBar headView) {
        mHeadView = headView;
    }

    PagerNavigationBar getHeadView() {
        return mHeadView;
    }

    public void setDispatchToInnerView(View innerView) {
        mInnerView = innerView;
    }

    /**
     * Moves the bar up with the page's scroll offset until it reaches the top.
     */
    void moveHeadView(int offset) {
        if (mHeadView != null) {
            mHeadView.setTranslationY(-Math.min(offset, mHeadView.getTop()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDispatchToInner = HeadRecyclerView.isOnView(mInnerView, ev);
        }
        if (mDispatchToInner) {
            HeadRecyclerView.forwardTo(mInnerView, ev);
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDispatchToInner = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
