/*
 * ButterKnife binding for ShopIndexCircleFrame: the constructor finds the empty-state view and the
 * LRecyclerView in the inflated source, writes them into the fragment's fields, and routes taps on
 * the empty view to emptyClickToRefresh. unbind may run once, nulling those fields and dropping
 * the listener.
 */
package com.drasavik.depin.ui.shopframent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class ShopIndexCircleFrame_ViewBinding implements Unbinder {
  private ShopIndexCircleFrame target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view7f0800f5;

  @UiThread
  public ShopIndexCircleFrame_ViewBinding(final ShopIndexCircleFrame target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so shop_index_circle must contain
    // item_empty_view.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyClickToRefresh(p0);
      }
    });
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIndexCircleFrame target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.lRecyclerView = null;

    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
