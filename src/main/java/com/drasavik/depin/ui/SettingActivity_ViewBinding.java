/*
 * Stores tvNewVersion in SettingActivity and links the clear-cache and check-update rows to their
 * handlers. Both rows are kept in fields so that unbind can remove each listener after clearing
 * the label.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

/**
 * Binds the new-version label of SettingActivity and wires its two rows. unbind() may run only
 * once.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewLlClearCache;

  private View viewLlCheckUpdate;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    // Throws if the row is missing, naming clearCacheClick in the message.
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'clearCacheClick'");
    viewLlClearCache = view;
    // Debounced, so repeated quick taps reach clearCacheClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearCacheClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "method 'checkUpdateClick'");
    viewLlCheckUpdate = view;
    // Same debouncing for update checks, so a double tap does not start two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.checkUpdateClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of calling setOnClickListener
    // on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNewVersion = null;

    viewLlClearCache.setOnClickListener(null);
    viewLlClearCache = null;
    viewLlCheckUpdate.setOnClickListener(null);
    viewLlCheckUpdate = null;
  }
}
