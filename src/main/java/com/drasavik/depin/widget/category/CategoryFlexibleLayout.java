package com.drasavik.depin.widget.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds the normal content view (from initNormalView, built in the constructor) and a loading
 * view, and shows one of them. loadData shows the loading view and calls onLoad at once, on the
 * caller's thread; the content shows after showPageWithState(State.Normal).
 */
public abstract class CategoryFlexibleLayout extends FrameLayout {
    private View mLoadingView;
    private ViewGroup mNormalView;

    public enum State {
        Loading, Normal
    }

    public CategoryFlexibleLayout(Context context) {
        this(context, null);
    }

    public CategoryFlexibleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalView = initNormalView();
        if (mNormalView != null) {
            addView(mNormalView);
        }
        ProgressBar progressBar = new ProgressBar(context);
        mLoadingView = progressBar;
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showPageWithState(State.Loading);
    }

    /**
     * The content view, shown in State.Normal.
     */
    public abstract ViewGroup initNormalView();

    /**
     * Loads the data; called by loadData.
     */
    public abstract void onLoad();

    public void loadData() {
        showPageWithState(State.Loading);
        onLoad();
    }

    public void showPageWithState(State state) {
        if (mNormalView != null) {
            mNormalView.setVisibility(state == State.Normal ? View.VISIBLE : View.GONE);
        }
        mLoadingView.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
    }
}
