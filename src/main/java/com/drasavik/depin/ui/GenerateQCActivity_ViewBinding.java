/*
 * Binds GenerateQCActivity's three annotated views and its ll_content click, looking each id up
 * under the given source view (the decor view by default). A missing id or a view of the wrong
 * type fails at bind time. unbind clears the fields and the listener, and it may run only once.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class GenerateQCActivity_ViewBinding implements Unbinder {
  private GenerateQCActivity target;

  private View view7f080126;

  @UiThread
  public GenerateQCActivity_ViewBinding(GenerateQCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenerateQCActivity_ViewBinding(final GenerateQCActivity target, View source) {
    this.target = target;

    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivQc = Utils.findRequiredViewAsType(source, R.id.iv_qc, "field 'ivQc'", ImageView.class);
    view7f080126 = Utils.findRequiredView(source, R.id.ll_content, "method 'downloadQrCodeClick'");
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a quick double tap calls downloadQrCodeClick only once.
    view7f080126.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadQrCodeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GenerateQCActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoad = null;
    target.tvDescription = null;
    target.ivQc = null;

    // The listener is removed so the view no longer holds the activity through the anonymous
    // class.
    view7f080126.setOnClickListener(null);
    view7f080126 = null;
  }
}
