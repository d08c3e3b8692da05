/*
 * Finds emptyView and lRecyclerView in the fragment's root view and assigns them to its fields.
 * Clicks on the empty view are sent to emptyClickToRefresh through a debouncing listener. unbind
 * clears both fields and detaches that listener, and it may run only once.
 */
package com.drasavik.depin.ui.frament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class MessageFrament_ViewBinding implements Unbinder {
  private MessageFrament target;

  /**
   * Keeps the empty view so unbind can remove the click listener set on it.
   */
  private View view7f0800f5;

  @UiThread
  public MessageFrament_ViewBinding(final MessageFrament target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and it throws if the view is absent.
    // castView then requires the view to be a LinearLayout.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    view7f0800f5 = view;
    // DebouncingOnClickListener drops extra clicks that arrive right after one is handled, so a
    // quick double tap starts one refresh.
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
    MessageFrament target = this.target;
    // target is set to null just below, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.lRecyclerView = null;

    // Detaching the listener stops later clicks from reaching a fragment that has been unbound.
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
  }
}
