/*
 * Rebuilds its children from the adapter whenever setAdapter or the adapter's notifyDataChanged
 * runs, then applies the adapter's preselected positions. The layout reads raw touches itself: it
 * stores the down point, and an up close to that point is matched to the child under it.
 * mSelectedView records which positions are selected and is emptied on each rebuild.
 */
package com.drasavik.depin.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout whose children come from a TagAdapter. A tap on a tag toggles its selection (the view
 * gets setSelected and the adapter onSelected/unSelected), then the OnTagClickListener is told.
 * Taps a child consumes itself, e.g. in an EditText, are left to that child.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private float mDownX;
    private float mDownY;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * Makes this layout the adapter's listener, so notifyDataChanged on that adapter rebuilds this
     * layout. The adapter passed in must not be null.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Removing all views and clearing the selection first means every tap selection is dropped
        // on a rebuild. Only positions in the adapter's preselected set come back.
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
        }
        for (Object position : adapter.getPreCheckedList()) {
            int i = (Integer) position;
            // Preselected positions outside 0 to count minus 1 are ignored, for example position 5
            // in a list of 3 tags.
            if (i >= 0 && i < getChildCount()) {
                setChildChecked(i, getChildAt(i));
            }
        }
    }

    private void setChildChecked(int position, View view) {
        mSelectedView.add(position);
        view.setSelected(true);
        mTagAdapter.onSelected(position, view);
    }

    private void setChildUnChecked(int position, View view) {
        mSelectedView.remove(position);
        view.setSelected(false);
        mTagAdapter.unSelected(position, view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true on down claims the gesture, so the matching up is delivered here
                // as well.
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A move larger than the touch slop on either axis counts as a drag and selects
                // nothing. ViewConfiguration gives the slop in pixels for this screen.
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    performClick();
                    int position = findPosByTouch((int) event.getX(), (int) event.getY());
                    if (position >= 0) {
                        doSelect(position);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void doSelect(int position) {
        View child = getChildAt(position);
        if (mTagAdapter != null) {
            // A selected position is unselected and any other is selected. The click listener is
            // told afterwards in both cases, and its return value is not used.
            if (mSelectedView.contains(position)) {
                setChildUnChecked(position, child);
            } else {
                setChildChecked(position, child);
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(child, position, this);
        }
    }

    /**
     * Hit-tests against each child's layout bounds in this view's coordinates, with left and top
     * inclusive and right and bottom exclusive. A result of -1 means the touch fell between tags.
     */
    private int findPosByTouch(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
