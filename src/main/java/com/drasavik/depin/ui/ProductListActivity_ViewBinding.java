/*
 * Binds the product list activity's recycler view and empty placeholder to their layout views
 * through ButterKnife. It also connects the placeholder's click to emptyClickToRefresh. The
 * placeholder view is kept in a field so unbind can remove that click listener. unbind works only
 * once.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class ProductListActivity_ViewBinding implements Unbinder {
  private ProductListActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View emptyViewClickTarget;

  @UiThread
  public ProductListActivity_ViewBinding(ProductListActivity target) {
    // Searches the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductListActivity_ViewBinding(final ProductListActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method; a missing view fails binding at once.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    emptyViewClickTarget = view;
    // ButterKnife's debouncing listener drops a click that comes while an earlier one is still
    // being handled, so a fast double tap starts only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.emptyClickToRefresh(clickedView);
      }
    });
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.lRecyclerView = null;

    // Removing the listener stops later taps from calling into an activity whose bindings are
    // gone.
    emptyViewClickTarget.setOnClickListener(null);
    emptyViewClickTarget = null;
  }
}
