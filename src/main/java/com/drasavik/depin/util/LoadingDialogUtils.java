/*
 * A modal loading dialog built in code. The Builder puts a horizontal spinner and text on a white
 * rounded background inside a transparent window. dismissWith schedules an automatic dismiss on a
 * main-thread handler. dismiss cancels any pending timer, so a dialog that was already closed is
 * not dismissed again later by the timer.
 */
package com.drasavik.depin.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasavik.depin.golbal.AppConfig;

/**
 * 加载等待框：转圈 + 提示文字，代码构建，无需布局。
 * Built with new LoadingDialogUtils.Builder(context).setMessage(resId).setCancelable(b).create().
 */
public class LoadingDialogUtils extends Dialog {

    /**
     * Bound to the main looper, so the timer always runs on the UI thread, whichever thread calls
     * dismissWith.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // The isShowing check makes the timer do nothing if the dialog was closed another way.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    private LoadingDialogUtils(Context context) {
        super(context);
    }

    /**
     * 超过 AppConfig.LOADING_DIALOG_MILLIS 后自动关闭；返回自身，便于接着 show()
     */
    public LoadingDialogUtils dismissWith() {
        return dismissWith(AppConfig.LOADING_DIALOG_MILLIS);
    }

    /**
     * 超过 millis 毫秒后自动关闭；返回自身，便于接着 show()
     */
    public LoadingDialogUtils dismissWith(long millis) {
        // An earlier timer is removed first, so only the latest delay counts. For example,
        // dismissWith(5000) followed by dismissWith(2000) closes the dialog after 2 s.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, millis);
        return this;
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int messageId;
        /**
         * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialogUtils create() {
            LoadingDialogUtils dialog = new LoadingDialogUtils(context);
            // Must come before setContentView; the framework throws if a window feature is
            // requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            int padding = dp(20);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            layout.setBackground(background);

            ProgressBar progressBar = new ProgressBar(context);
            layout.addView(progressBar, new LinearLayout.LayoutParams(dp(36), dp(36)));

            TextView message = new TextView(context);
            message.setTextColor(Color.BLACK);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            message.setPadding(dp(12), 0, 0, 0);
            // Zero means setMessage was never called, so the text stays empty.
            if (messageId != 0) {
                message.setText(messageId);
            }
            layout.addView(message);

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets only the rounded white box show, not the default
                // dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(cancelable);
            // Taps outside never close the dialog, even when it is cancelable.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private int dp(int value) {
            // Converts dp to pixels with the screen density and truncates the result; for example,
            // 20 dp at density 3.0 gives 60 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    context.getResources().getDisplayMetrics());
        }
    }
}
