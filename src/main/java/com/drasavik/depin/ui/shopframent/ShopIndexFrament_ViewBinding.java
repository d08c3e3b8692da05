/*
 * Binds ShopIndexFrament's mRecyclerView to the view with id lrecyclerview inside the given root.
 * findRequiredViewAsType fails if that view is missing or has another type. unbind nulls the field
 * and clears target, so a second unbind throws IllegalStateException.
 */
package com.drasavik.depin.ui.shopframent;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class ShopIndexFrament_ViewBinding implements Unbinder {
  private ShopIndexFrament target;

  @UiThread
  public ShopIndexFrament_ViewBinding(ShopIndexFrament target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopIndexFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
