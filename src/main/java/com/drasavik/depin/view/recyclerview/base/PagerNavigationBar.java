/*
 * Builds one TextView tab per page of the attached ViewPager and keeps the selection in step both
 * ways. A tap sets the pager's current item, and the pager's page-selected callback marks the tabs
 * again. mCurrentPosition holds the selected tab for onDraw, which paints the underline beneath
 * it. notifyDataSetChanged reads the pager, so setViewPager has to come first.
 */
package com.drasavik.depin.view.recyclerview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab bar for a ViewPager: one tab per page with the adapter's page title. A tap shows that page;
 * the shown page's tab is selected (bold, underlined). notifyDataSetChanged re-reads the titles.
 */
public class PagerNavigationBar extends LinearLayout {
    private ViewPager mViewPager;
    private boolean mShouldExpand;
    private int mCurrentPosition;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;

    public PagerNavigationBar(Context context) {
        this(context, null);
    }

    public PagerNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips its own onDraw by default; this turns it on so the underline gets
        // painted.
        setWillNotDraw(false);
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /**
     * true: the tabs share the bar's width equally.
     */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's count and titles.
     */
    public void notifyDataSetChanged() {
        // All tabs are dropped and built again, so the count and titles always match the adapter.
        // With no adapter the bar is left empty.
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // 12 dp in pixels. For example, density 2 gives each tab 24 px left and right and 12 px
        // top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Expanded tabs get width 0 and weight 1, so n tabs split the bar into n equal parts.
            // Otherwise each tab is as wide as its text.
            LayoutParams lp = mShouldExpand
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
        }
        // Marks the pager's current page again, because the rebuilt tabs start unselected.
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        mCurrentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged adds only TextViews as children.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Redraws so the underline moves to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The range check skips the underline while the position has no tab, for example with no
        // pages.
        if (mCurrentPosition >= 0 && mCurrentPosition < getChildCount()) {
            TextView tab = (TextView) getChildAt(mCurrentPosition);
            // The underline takes the tab's current text colour, so a colour that changes with the
            // selected state carries over to it.
            mIndicatorPaint.setColor(tab.getCurrentTextColor());
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
