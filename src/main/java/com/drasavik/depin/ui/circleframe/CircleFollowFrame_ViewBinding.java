/*
 * Binds CircleFollowFrame's empty-state layout and list by id under the given root view. Taps on
 * the empty layout call emptyClickToRefresh through a debounced listener. unbind clears both
 * fields and the listener, and throws if called twice.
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

public class CircleFollowFrame_ViewBinding implements Unbinder {
  private CircleFollowFrame target;

  private View emptyClickView;

  @UiThread
  public CircleFollowFrame_ViewBinding(CircleFollowFrame target, View source) {
    this.target = target;

    View view;
    // The empty layout is looked up once and used both as the emptyView field and as the click
    // target, so the description names both.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    emptyClickView = view;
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
    CircleFollowFrame target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.lRecyclerView = null;

    // Detaching the listener drops the handler's reference to the fragment.
    emptyClickView.setOnClickListener(null);
    emptyClickView = null;
  }
}
