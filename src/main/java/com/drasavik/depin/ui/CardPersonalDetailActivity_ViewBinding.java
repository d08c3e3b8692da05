/*
 * Wires CardPersonalDetailActivity's annotated fields and click handlers to views found in a
 * source view, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as the source. The click listeners forward to addToCardHolder, addToContact,
 * generateQrImage or share. The clicked views are kept in fields so unbind can detach them.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class CardPersonalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws IllegalStateException.
   */
  private CardPersonalDetailActivity target;

  /**
   * These views hold click listeners and are kept so unbind can clear those listeners.
   */
  private View view2131231009;

  private View view2131231008;

  private View view2131231018;

  private View view2131231040;

  @UiThread
  public CardPersonalDetailActivity_ViewBinding(CardPersonalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPersonalDetailActivity_ViewBinding(final CardPersonalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is missing or has the wrong type, so every bound
    // view must exist in the layout. The quoted name appears in that error.
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvMobile2 = Utils.findRequiredViewAsType(source, R.id.tv_mobile2, "field 'tvMobile2'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvTel2 = Utils.findRequiredViewAsType(source, R.id.tv_tel2, "field 'tvTel2'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // One local variable is reused for each clicked view before it is stored in its own field.
    view = Utils.findRequiredView(source, R.id.ll_add_to_card, "method 'addToCardHolder'");
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCardHolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_contact, "method 'addToContact'");
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_generate_qrcode, "method 'generateQrImage'");
    view2131231018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // generateQrImage and share receive the clicked view p0. share uses it to place the popup.
        target.generateQrImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'share'");
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared first, so a repeated unbind throws instead of clearing fields
    // twice.
    CardPersonalDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundImageView = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvCompanyName = null;
    target.tvMobile = null;
    target.tvMobile2 = null;
    target.tvTel = null;
    target.tvTel2 = null;
    target.tvAddress = null;
    target.tvEmail = null;
    target.tvDescription = null;

    // Removing the listeners drops the callbacks' reference to the activity.
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
  }
}
