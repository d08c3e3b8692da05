/*
 * Looks up the grid view R.id.s_recyclerview, stores it in MarketDetailActivity.mLRecyclerView,
 * and clears it again on unbind.
 */
package com.drasavik.depin.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class MarketDetailActivity_ViewBinding implements Unbinder {
  private MarketDetailActivity target;

  @UiThread
  public MarketDetailActivity_ViewBinding(MarketDetailActivity target) {
    // With no view given, the search starts at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketDetailActivity_ViewBinding(MarketDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view found is not an LRecyclerView.
    target.mLRecyclerView = Utils.findRequiredViewAsType(source, R.id.s_recyclerview, "field 'mLRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketDetailActivity target = this.target;
    // Binding is one-shot: a second unbind throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLRecyclerView = null;
  }
}
