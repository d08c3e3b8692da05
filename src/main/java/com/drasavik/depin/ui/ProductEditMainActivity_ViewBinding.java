package com.drasavik.depin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

/**
 * Binds ProductEditMainActivity's views and clicks: the constructor looks up the four EditText
 * fields and the title TextView in the given view and wires both the header "next" icon and the
 * next button to nextStep. unbind clears those fields and listeners; a second call throws.
 */
public class ProductEditMainActivity_ViewBinding implements Unbinder {
  private ProductEditMainActivity target;

  /**
   * Kept so that unbind can detach the listener from the head_iv_next view.
   */
  private View view7f0800d0;

  private View view7f080042;

  @UiThread
  public ProductEditMainActivity_ViewBinding(ProductEditMainActivity target) {
    // Without an explicit view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductEditMainActivity_ViewBinding(final ProductEditMainActivity target, View source) {
    this.target = target;

    View view;
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.editUnit = Utils.findRequiredViewAsType(source, R.id.edit_unit, "field 'editUnit'", EditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'editDescription'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_iv_next, "method 'nextStep'");
    view7f0800d0 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run nextStep
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextStep'");
    view7f080042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEditMainActivity target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editPrice = null;
    target.editUnit = null;
    target.editDescription = null;
    target.tvTitle = null;

    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
    view7f080042.setOnClickListener(null);
    view7f080042 = null;
  }
}
