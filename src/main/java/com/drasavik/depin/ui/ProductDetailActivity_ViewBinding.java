/*
 * Connects ProductDetailActivity's fields and click handlers to views in its layout, and later
 * undoes it. The constructor finds each required view, storing eleven in fields on the activity
 * and hooking five to handler methods, each through a DebouncingOnClickListener. The five clicked
 * views are also kept in this object's private View fields, because four of them have no field on
 * the activity and unbind needs all five to remove their listeners.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.depin.widget.RoundImageView;
import com.drasavik.flashview.LoopViewPagerLayout;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private ProductDetailActivity target;

  private View view7f0800ff;

  private View view7f080238;

  private View view7f080140;

  private View view7f080141;

  private View view7f080104;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Reused for each clicked view: found once, kept in its own field, then given its listener.
    View view;
    target.mLoopViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.mLoopViewPagerLayout, "field 'mLoopViewPagerLayout'", LoopViewPagerLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvPTitle = Utils.findRequiredViewAsType(source, R.id.tv_p_title, "field 'tvPTitle'", TextView.class);
    target.tvPprice = Utils.findRequiredViewAsType(source, R.id.tv_p_price, "field 'tvPprice'", TextView.class);
    target.tvProductDetail = Utils.findRequiredViewAsType(source, R.id.tv_product_detail, "field 'tvProductDetail'", TextView.class);
    target.tvShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'tvShopDesc'", TextView.class);
    target.tvShopTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvShopTel'", TextView.class);
    // iv_favor is both a field and a click target, so it is found as a plain View and then cast to
    // ImageView; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.iv_favor, "field 'ivFavor' and method 'collectClick'");
    target.ivFavor = Utils.castView(view, R.id.iv_favor, "field 'ivFavor'", ImageView.class);
    view7f0800ff = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled a posted re-enable, so a fast double tap calls collectClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectClick(p0);
      }
    });
    target.pRecyclerView = Utils.findRequiredViewAsType(source, R.id.p_recycler_view, "field 'pRecyclerView'", RecyclerView.class);
    // lRecyclerView is typed as a plain RecyclerView here, so the layout view only has to be some
    // RecyclerView.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview_propdata, "field 'lRecyclerView'", RecyclerView.class);
    target.shopRoundImageView = Utils.findRequiredViewAsType(source, R.id.shop_roundImageView, "field 'shopRoundImageView'", RoundImageView.class);
    // The activity has no field for this view; only view7f080238 keeps it, so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_generate_qrcode, "method 'generateProductQrImage'");
    view7f080238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generateProductQrImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'share'");
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_detail, "method 'showShopDetailClick'");
    view7f080141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showShopDetailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop, "method 'visitShop'");
    view7f080104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.visitShop(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second unbind throws; target is cleared first so that check holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoopViewPagerLayout = null;
    target.tvShopName = null;
    target.tvPTitle = null;
    target.tvPprice = null;
    target.tvProductDetail = null;
    target.tvShopDesc = null;
    target.tvShopTel = null;
    target.ivFavor = null;
    target.pRecyclerView = null;
    target.lRecyclerView = null;
    target.shopRoundImageView = null;

    // Listeners are removed through the stored views, not activity fields, since ivFavor was
    // nulled above and the other four views have no field at all.
    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
    view7f080238.setOnClickListener(null);
    view7f080238 = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f080141.setOnClickListener(null);
    view7f080141 = null;
    view7f080104.setOnClickListener(null);
    view7f080104 = null;
  }
}
