/*
 * ButterKnife binding for ProductSearchActivity: it fills four view fields and attaches seven
 * debounced click listeners that forward to the activity's handlers. tv_category, tv_order and
 * tv_market all call showType, so that method has to tell them apart by the view it receives.
 * unbind nulls the fields, detaches every listener and can run only once; a second call throws
 * IllegalStateException.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class ProductSearchActivity_ViewBinding implements Unbinder {
  private ProductSearchActivity target;

  /**
   * Each of these view fields holds a view that got a click listener, so unbind can remove the
   * listener later.
   */
  private View view7f080227;

  private View view7f0800f5;

  private View view7f080244;

  private View view7f08023e;

  private View view7f08024d;

  private View view7f080106;

  private View view7f0800cf;

  @UiThread
  public ProductSearchActivity_ViewBinding(ProductSearchActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSearchActivity_ViewBinding(final ProductSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lurecycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    // tv_category is both a bound field and a click target, while tv_order and tv_market below
    // only get click listeners.
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'showType'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view7f080227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showType(p0);
      }
    });
    // The search box is only stored; no listener is attached here.
    target.etSeachInput = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'etSeachInput'", EditText.class);
    // findRequiredView throws if the layout lacks the id, naming the field and method from this
    // description string.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    view7f0800f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyClickToRefresh(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'showType'");
    view7f080244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_market, "method 'showType'");
    view7f08023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showType(p0);
      }
    });
    // The search button goes to searchClick, iv_switch to switchShowImageClick and head_iv_back to
    // back.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchClick'");
    view7f08024d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'switchShowImageClick'");
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchShowImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'back'");
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchActivity target = this.target;
    // target is nulled right away, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; then each listener is removed so the views no longer hold the
    // activity.
    target.mRecyclerView = null;
    target.tvCategory = null;
    target.etSeachInput = null;
    target.emptyView = null;

    view7f080227.setOnClickListener(null);
    view7f080227 = null;
    view7f0800f5.setOnClickListener(null);
    view7f0800f5 = null;
    view7f080244.setOnClickListener(null);
    view7f080244 = null;
    view7f08023e.setOnClickListener(null);
    view7f08023e = null;
    view7f08024d.setOnClickListener(null);
    view7f08024d = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
  }
}
