/*
 * Stores the version TextView in SettingAboutActivity and sends clicks on the privacy row to
 * privateClick. The row is kept in viewLlPrivate so that unbind can remove its listener after
 * clearing tvVersion.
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
 * Binds the version label of SettingAboutActivity and wires the privacy row. unbind() may run only
 * once.
 */
public class SettingAboutActivity_ViewBinding implements Unbinder {
  private SettingAboutActivity target;

  private View viewLlPrivate;

  @UiThread
  public SettingAboutActivity_ViewBinding(SettingAboutActivity target) {
    // Searches from the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAboutActivity_ViewBinding(final SettingAboutActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Throws if ll_private is missing, and the message names privateClick as the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.ll_private, "method 'privateClick'");
    viewLlPrivate = view;
    // Debounced, so a quick double tap on the row calls privateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.privateClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAboutActivity target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    viewLlPrivate.setOnClickListener(null);
    viewLlPrivate = null;
  }
}
