/*
 * Clips the image to a circle or a rounded rectangle before the normal ImageView drawing runs.
 * onDraw rebuilds one reused Path from the current size and type on every draw, so setType and
 * setBorderRadiusValue only need to invalidate.
 */
package com.drasavik.depin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView drawn as a circle (type 0, the default) or with rounded corners (type 1, radius from
 * setBorderRadiusValue).
 */
public class RoundImageView extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private int borderRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default radius is 10 dp converted to pixels, so a screen with density 3 gets 30 px.
        borderRadius = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            invalidate();
        }
    }

    /**
     * Corner radius in pixels, used by type 1.
     */
    public void setBorderRadiusValue(int borderRadius) {
        if (this.borderRadius != borderRadius) {
            this.borderRadius = borderRadius;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        clipPath.reset();
        if (type == TYPE_ROUND) {
            rect.set(0, 0, width, height);
            clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
        } else {
            // Any type other than TYPE_ROUND draws the circle, not only TYPE_CIRCLE. The diameter
            // is the shorter side, so a 200x100 view gets a circle of radius 50 centred at (100,
            // 50).
            clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        }
        // Restoring to the saved count removes the clip again, so only the image drawn by
        // super.onDraw is clipped.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
