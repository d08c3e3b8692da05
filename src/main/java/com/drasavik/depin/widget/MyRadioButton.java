/*
 * Radio button that reads a top drawable and its sizes from XML attributes and shows it as a
 * compound drawable. initView parses the attributes into fields, then passes the drawable through
 * the overridden setCompoundDrawablesWithIntrinsicBounds. That method sizes the drawables from
 * those fields before handing them to setCompoundDrawables.
 */
package com.drasavik.depin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.drasavik.depin.R;

public class MyRadioButton extends AppCompatRadioButton {

    private int mTopHeight;
    private int mTopWith;
    private int mDrawableSize;
    private Drawable drawableTop;


    public MyRadioButton(Context context) {
        super(context);
        initView(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Without attributes, as from the one-argument constructor, nothing is read, no drawable is
     * set and every size field stays 0.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
            int N = typedArray.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = typedArray.getIndex(i);
                // indices into R.styleable.MyRadioButton
                switch (attr) {
                    case 1:
                        drawableTop = typedArray.getDrawable(attr);
                        break;

                    case 3:
                        // -1 is the fallback when the dimension is missing, and a non-positive
                        // width or height later means the drawable's own size is used.
                        mTopWith = (int) typedArray.getDimension(attr, -1);
                        break;

                    case 2:
                        mTopHeight = (int) typedArray.getDimension(attr, -1);
                        break;

                    case 0:
                        mDrawableSize = typedArray.getDimensionPixelSize(attr, 0);
                        break;
                }
            }
            // The fields were copied out of the array first, so applying the drawable after
            // recycle does not touch the array.
            typedArray.recycle();
            // 进行赋值操作

            setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A nonzero uniform size squares every given drawable, for example 48 px gives bounds
        // 0,0,48,48. Otherwise only the top one is sized, from the width and height fields when
        // they are positive, else from its intrinsic width and minimum height. The side drawables
        // then keep their current bounds.
        if (mDrawableSize != 0) {
            if (left != null) {
                left.setBounds(0, 0, mDrawableSize, mDrawableSize);
            }
            if (right != null) {
                right.setBounds(0, 0, mDrawableSize, mDrawableSize);
            }

            if (top != null) {
                top.setBounds(0, 0, mDrawableSize, mDrawableSize);
            }

            if (bottom != null) {
                bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);
            }
        } else {

            if (top != null) {

                int width = mTopWith > 0 ? mTopWith : top.getIntrinsicWidth();
                int height = mTopHeight > 0 ? mTopHeight : top.getMinimumHeight();
                top.setBounds(0, 0, width, height);
            }
        }


        setCompoundDrawables(left, top, right, bottom);
    }

}
