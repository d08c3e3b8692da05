/*
 * Connects a ShopProductSearchActivity's view fields and click handlers to its layout, and undoes
 * both on unbind. The constructor finds each required view under the given root, which is the
 * window's decor view by default. It assigns the list, search box and empty view fields, then
 * attaches debouncing click listeners that forward to emptyClickToRefresh, searchClick and back.
 * The clicked views are kept in fields so unbind can detach their listeners and clear the
 * activity's references.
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

public class ShopProductSearchActivity_ViewBinding implements Unbinder {
  private ShopProductSearchActivity target;

  private View view2131231309;

  private View view2131230927;

  private View view2131230965;

  @UiThread
  public ShopProductSearchActivity_ViewBinding(ShopProductSearchActivity target) {
    // Searches the decor view, so it only works after setContentView, which the activity's
    // onCreate calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopProductSearchActivity_ViewBinding(final ShopProductSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'mRecyclerView'", LRecyclerView.class);
    target.edtSeachInput = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSeachInput'", EditText.class);
    // The empty view is both a field and a click target, so it is looked up once, then cast for
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.item_empty_view, "field 'emptyView' and method 'emptyClickToRefresh'");
    target.emptyView = Utils.castView(view, R.id.item_empty_view, "field 'emptyView'", LinearLayout.class);
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyClickToRefresh(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchClick'");
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'back'");
    view2131230927 = view;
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
    ShopProductSearchActivity target = this.target;
    // target is cleared before the views are released, so a second unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.edtSeachInput = null;
    target.emptyView = null;

    // Detaching the listeners stops the views from holding callbacks into the activity.
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
  }
}
