package com.drasavik.depin.view.recyclerview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The head above the pages of a HeadViewPager (banner, shop name…). It lies under the pages: each
 * HeadRecyclerView leaves room for it at the top and moves it up as the list scrolls.
 */
public class HeadLayout extends LinearLayout {

    public HeadLayout(Context context) {
        this(context, null);
    }

    public HeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
