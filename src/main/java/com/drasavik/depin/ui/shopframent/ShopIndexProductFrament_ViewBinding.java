/*
 * Binds ShopIndexProductFrament's list and empty view from the given root and routes clicks on the
 * empty view to emptyClickToRefresh. Each lookup fails if its view is missing or has the wrong
 * type. unbind nulls both fields, clears target so a second call throws IllegalStateException, and
 * removes the click listener it had set.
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

public class ShopIndexProductFrament_ViewBinding implements Unbinder {
  private ShopIndexProductFrament target;

  /**
   * Holds the same view as emptyView, so the listener can still be removed after the fragment's
   * field has been nulled.
   */
  private View view7f0800f5;

  @UiThread
  public ShopIndexProductFrament_ViewBinding(final ShopIndexProductFrament target, View source) {
    this.target = target;

    View view;
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    view7f0800f5 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps starts only one
    // refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.emptyClickToRefresh(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIndexProductFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.emptyView = null;

    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
