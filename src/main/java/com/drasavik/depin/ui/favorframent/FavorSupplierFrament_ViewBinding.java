/*
 * Binds FavorSupplierFrament's list and empty view from an inflated layout and routes empty-view
 * clicks to emptyClickToRefresh. The constructor does all the binding. unbind clears the
 * fragment's view fields and the click listener and drops this object's references, and it can run
 * only once.
 */
package com.drasavik.depin.ui.favorframent;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class FavorSupplierFrament_ViewBinding implements Unbinder {
  private FavorSupplierFrament target;

  private View itemEmptyView;

  @UiThread
  public FavorSupplierFrament_ViewBinding(final FavorSupplierFrament target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description string names the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    itemEmptyView = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, so one burst of taps
    // starts one refresh.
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
    FavorSupplierFrament target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.lRecyclerView = null;

    // Removing the listener drops the view's reference to the fragment held through the click
    // callback.
    itemEmptyView.setOnClickListener(null);
    itemEmptyView = null;
  }
}
