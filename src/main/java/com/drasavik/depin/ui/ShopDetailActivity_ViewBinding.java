/*
 * Binds ShopDetailActivity's views and click handlers by resource id, and clears them again on
 * unbind. The constructor looks up each view in the source view and stores it in the activity's
 * field. It keeps the favour button and address row so their listeners can be removed later.
 * unbind nulls every field and listener and refuses a second call.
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

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  private View btnFavorView;

  private View llAddressView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // With no explicit source, the activity's window decor view is used as the root for every
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent or the view is not of the expected type, so the
    // layout must contain every bound view.
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvTel2 = Utils.findRequiredViewAsType(source, R.id.tv_tel2, "field 'tvTel2'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvMobile2 = Utils.findRequiredViewAsType(source, R.id.tv_mobile2, "field 'tvMobile2'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tvLink'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_favor, "field 'btnFavor' and method 'favorClick'");
    target.btnFavor = Utils.castView(view, R.id.btn_favor, "field 'btnFavor'", TextView.class);
    btnFavorView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // double tap triggers favorClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.favorClick(p0);
      }
    });
    // The address row has no field; only its view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'selectMapClick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.selectMapClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is nulled on the first
    // call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.roundImageView = null;
    target.tvDesc = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvTel2 = null;
    target.tvMobile = null;
    target.tvMobile2 = null;
    target.tvAddress = null;
    target.tvLink = null;
    target.tvEmail = null;
    target.btnFavor = null;

    btnFavorView.setOnClickListener(null);
    btnFavorView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
  }
}
