/*
 * start runs a ValueAnimator from 1 to 0 that writes progress and redraws on each frame. onDraw
 * turns progress into the sweep of a white ring over a half-transparent disc, with the text
 * centred. Only one countdown runs at a time, because start and detaching from the window both
 * cancel the previous one. A countdown that ends by itself calls the listener; a cancelled one
 * does not.
 */
package com.drasavik.depin.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drasavik.depin.R;

/**
 * Round countdown button of the splash ad: a ring that empties over the loading time around the
 * text R.string.adSkip. When the time is up, the OnLoadingFinishListener is told once.
 */
public class CircleProgressbar extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final String text;

    /** Countdown length in seconds. */
    private int loadingTime = 3;
    /** Share of the time still left, 1 at the start and 0 at the end. */
    private float progress = 1f;
    private ValueAnimator animator;
    private OnLoadingFinishListener onLoadingFinishListener;

    public interface OnLoadingFinishListener {
        void finish();
    }

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = context.getString(R.string.adSkip);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#80000000"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    /**
     * @param loadingTime countdown length in seconds
     */
    public CircleProgressbar setLoadingTime(int loadingTime) {
        // Only start reads this, so a new length applies to the next countdown.
        this.loadingTime = loadingTime;
        return this;
    }

    public void setOnLoadingFinishListener(OnLoadingFinishListener onLoadingFinishListener) {
        this.onLoadingFinishListener = onLoadingFinishListener;
    }

    /**
     * Starts the countdown from the full ring.
     */
    public void start() {
        stop();
        animator = ValueAnimator.ofFloat(1f, 0f);
        // The 1000L makes the millisecond product a long, so it cannot overflow int; 3 seconds
        // gives 3000 ms.
        animator.setDuration(loadingTime * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel as well. This flag is new for
            // each start and keeps a cancelled countdown from reporting finish.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && onLoadingFinishListener != null) {
                    onLoadingFinishListener.finish();
                }
            }
        });
        animator.start();
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops frame updates and keeps finish from firing after the view is gone.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The ring is inset by half its stroke so the stroke stays inside the view. Example: a 60
        // px square with a 4 px stroke gives radius 30, a disc of radius 28 and a ring rect from 2
        // to 58.
        float half = ringPaint.getStrokeWidth() / 2;
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(width / 2f, height / 2f, radius - half, circlePaint);
        ringRect.set(width / 2f - radius + half, height / 2f - radius + half,
                width / 2f + radius - half, height / 2f + radius - half);
        // The arc starts at the top (-90 degrees) and sweeps clockwise by 360 times progress, so
        // half the time left draws half a ring.
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their average from the centre
        // puts the middle of the text on the view's centre line.
        canvas.drawText(text, width / 2f, height / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
