/*
 * Assigns the three text views of SysNoticeDetailActivity from the given root view and clears them
 * on unbind. Binding throws if an id is missing or is not a TextView, and unbinding twice throws
 * IllegalStateException.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class SysNoticeDetailActivity_ViewBinding implements Unbinder {
  private SysNoticeDetailActivity target;

  @UiThread
  public SysNoticeDetailActivity_ViewBinding(SysNoticeDetailActivity target) {
    // Uses the window's decor view so the lookup covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysNoticeDetailActivity_ViewBinding(SysNoticeDetailActivity target, View source) {
    this.target = target;

    target.tvTtile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTtile'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysNoticeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is detected.
    this.target = null;

    target.tvTtile = null;
    target.tvContent = null;
    target.tvDate = null;
  }
}
