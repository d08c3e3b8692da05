/*
 * Binds the empty-state layout and the recycler view of a TraceHistoryFrament to views found in
 * the source view. Debounced clicks on the empty layout are routed to the fragment's
 * emptyClickToRefresh. The constructor looks up each required view, casts it and stores it on the
 * target, keeping the clickable view for later. unbind clears those fields and detaches the
 * listener, and it may run only once because a second call finds no target and throws.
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

public class TraceHistoryFrament_ViewBinding implements Unbinder {
  private TraceHistoryFrament target;

  /**
   * Holds the clickable empty layout so unbind can remove its click listener after the target's
   * fields are cleared.
   */
  private View view7f090151;

  @UiThread
  public TraceHistoryFrament_ViewBinding(final TraceHistoryFrament target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emptyClickToRefresh(v);
      }
    });
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceHistoryFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.lRecyclerView = null;

    view7f090151.setOnClickListener(null);
    view7f090151 = null;
  }
}
