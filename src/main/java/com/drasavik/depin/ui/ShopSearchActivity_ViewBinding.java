/*
 * Binds ShopSearchActivity's search box, list and empty view to its fields, and routes clicks on
 * the empty view, search label and back arrow to its handlers. A missing or mistyped id throws
 * during binding. unbind clears the fields and detaches the three listeners, and a second call
 * throws.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class ShopSearchActivity_ViewBinding implements Unbinder {
  private ShopSearchActivity target;

  private View view7f0800f5;

  private View view7f08024d;

  private View view7f0800cf;

  @UiThread
  public ShopSearchActivity_ViewBinding(ShopSearchActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source) {
    this.target = target;

    View view;
    target.edtSeachInput = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSeachInput'", EditText.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
    // One lookup serves both a field and a click handler, so the view is found once and then cast
    // to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    // Kept so unbind can detach this listener later.
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.emptyClickToRefresh(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchClick'");
    view7f08024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'back'");
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind call fail fast.
    this.target = null;

    target.edtSeachInput = null;
    target.lRecyclerView = null;
    target.emptyView = null;

    // The listeners capture target, so they are removed to stop the views from holding the
    // activity.
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
    view7f08024d.setOnClickListener(null);
    view7f08024d = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
  }
}
