/*
 * Binds CircleNewestFrame's empty-view and list fields to views in the given layout and sends taps
 * on the empty view to emptyClickToRefresh. The constructor does the binding; unbind clears both
 * fields and the click listener and may run only once.
 */
package com.drasavik.depin.ui.circleframe;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class CircleNewestFrame_ViewBinding implements Unbinder {
  private CircleNewestFrame target;

  /**
   * Holds the empty view so that unbind can remove its click listener.
   */
  private View view7f0800f5;

  @UiThread
  public CircleNewestFrame_ViewBinding(final CircleNewestFrame target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing view fails at
    // bind time instead of later.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    view7f0800f5 = view;
    // The debouncing listener drops repeat taps that arrive too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.emptyClickToRefresh(clicked);
      }
    });
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleNewestFrame target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.lRecyclerView = null;

    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
