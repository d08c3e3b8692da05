/*
 * ButterKnife binding for ProductManageListActivity: the constructor finds views in a source view
 * (the window's decor view by default), fills emptyView and lRecyclerView, and attaches debounced
 * click listeners that call emptyClickToRefresh and qcNext. unbind undoes this exactly once, and a
 * second call throws IllegalStateException.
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

public class ProductManageListActivity_ViewBinding implements Unbinder {
  private ProductManageListActivity target;

  /**
   * Views that received listeners are kept so unbind can detach them.
   */
  private View view7f0800f5;

  private View view7f0800ce;

  @UiThread
  public ProductManageListActivity_ViewBinding(ProductManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductManageListActivity_ViewBinding(final ProductManageListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyClickToRefresh(p0);
      }
    });
    // lRecyclerView is found and cast in one step and gets no listener, so no view field is kept
    // for it.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.head_iv_add, "method 'qcNext'");
    view7f0800ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qcNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductManageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what makes a repeated unbind fail.
    this.target = null;

    target.emptyView = null;
    target.lRecyclerView = null;

    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
    view7f0800ce.setOnClickListener(null);
    view7f0800ce = null;
  }
}
