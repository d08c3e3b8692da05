/*
 * Draws a sticky category header over a grid RecyclerView and reports when the category at the top
 * of the list changes. On each draw pass, onDrawOver reads the first visible position and decides
 * whether that item's group is ending, so the header should be pushed up. drawHeader then builds,
 * measures, lays out and paints a header view at the list's top padding. The static currentTag
 * holds the last reported tag for all instances, and the listener set through setCheckListener
 * receives the numeric tag whenever it changes.
 */
package com.drasavik.depin.widget.category;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.widget.category.entity.CategoryListBean;
import com.drasavik.depin.widget.category.listener.OnCheckListener;

import java.util.List;

public class CategoryItemHeaderDecoration extends RecyclerView.ItemDecoration {
    private LayoutInflater mInflater;
    private List<CategoryListBean.CategoryBean> mDatas;
    private int mTitleHeight;
    private OnCheckListener mOnCheckListener;
    /**
     * Shared by every instance; onDrawOver compares the top item's tag with it and replaces it on
     * a change.
     */
    public static String currentTag = "0";

    public void setCheckListener(OnCheckListener onCheckListener) {
        mOnCheckListener = onCheckListener;
    }

    public CategoryItemHeaderDecoration(Context context, List<CategoryListBean.CategoryBean> datas) {
        this.mDatas = datas;
        Paint textPaint = new Paint();

        // Header band height is 30dp converted to pixels, e.g. 90px at a density of 3.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());

        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        textPaint.setAntiAlias(true);


        mInflater = LayoutInflater.from(context);
    }

    public CategoryItemHeaderDecoration setData(List<CategoryListBean.CategoryBean> datas) {
        this.mDatas = datas;
        return this;
    }

    public static void setCurrentTag(String currentTag) {
        CategoryItemHeaderDecoration.currentTag = currentTag;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        String tag;
        boolean shouldHideHeaderView;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Both casts require a GridLayoutManager; the top item's span size is used below to allow
        // the push-up only for single-span items.
        GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int position = linearLayoutManager
                .findFirstVisibleItemPosition();
        int size = spanSizeLookup.getSpanSize(position);
        tag = mDatas.get(position).getTag();



        View child = parent.findViewHolderForLayoutPosition(position).itemView;//获取某个视图
        // The header stays fixed when each of the next three positions either lies past the end of
        // the data or carries the same tag as the top item.
        if ((position + 1 >= mDatas.size() || TextUtils.equals(mDatas.get(position).getTag(), mDatas.get(position + 1).getTag()))&&
        (position + 2 >= mDatas.size() || TextUtils.equals(mDatas.get(position).getTag(), mDatas.get(position + 2).getTag()))&&
        (position + 3 >= mDatas.size() || TextUtils.equals(mDatas.get(position).getTag(), mDatas.get(position + 3).getTag()))
        ) {//普通图片


            shouldHideHeaderView = false;
        } else {
            tag = mDatas.get(position).getTag();
            child.getHeight();
            child.getTop();

            // When a single-span top item's bottom edge rises above the header height, the canvas
            // shifts up by the difference, so the next group's header appears to push this one
            // out. For example, height 100, top -40 and title height 90 give a bottom of 60 and a
            // shift of -30.
            if (size == 1 && child.getHeight() + child.getTop() < mTitleHeight) {
                shouldHideHeaderView = true;
                c.save();
                c.translate(0f, child.getHeight() + child.getTop() - mTitleHeight);
            } else {//第一个普通的图
                shouldHideHeaderView = false;
            }
        }
        // The header always shows the top item's title; save and restore bracket only the shifted
        // case.
        drawHeader(parent, position, c);
        if (shouldHideHeaderView) {
            c.restore();
        }


        if (!TextUtils.equals(tag, currentTag)) {
            currentTag = tag;
            // Tags must parse as integers or Integer.valueOf throws NumberFormatException, and a
            // listener must have been set before the first change.
            int id = Integer.valueOf(tag);
            mOnCheckListener.onCheck(id, false);
        }

    }

    private void drawHeader(RecyclerView parent, int position, Canvas c) {
        // Inflated afresh on each draw pass and never attached to the parent; it is only painted
        // onto the canvas.
        View item = mInflater.inflate(R.layout.category_item_head, parent, false);
        TextView tv_title = item.findViewById(R.id.tv_title);
        tv_title.setText(mDatas.get(position).getTitleName());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) item.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(layoutParams);
        }
        item.setLayoutParams(layoutParams);
        int widthSpec;
        if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            // Matching and wrapping widths both use the parent's width minus horizontal padding,
            // as an exact size or as an upper bound.
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.AT_MOST);
        } else {
            widthSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY);
        }
        int heightSpec;
        if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.EXACTLY);
        } else if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        } else {
            // A fixed height in the layout params is replaced by mTitleHeight rather than the
            // declared value.
            heightSpec = View.MeasureSpec.makeMeasureSpec(mTitleHeight, View.MeasureSpec.EXACTLY);
        }
        item.measure(widthSpec, heightSpec);
        item.layout(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getPaddingLeft() + item.getMeasuredWidth(), parent.getPaddingTop() + item.getMeasuredHeight());
        item.draw(c);
    }
}
