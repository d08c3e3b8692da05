/*
 * Connects the property-data activity to its layout: the constructor fills the list, category row,
 * category label and step-3 row fields, and sets click handlers. The category row routes to
 * selectCategoryClick, and both the header's next icon and the next button route to nextStep.
 * unbind clears those fields and listeners exactly once. Every lookup is required, so the layout
 * must contain each id.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class ProductEditPropDataActivity_ViewBinding implements Unbinder {
  private ProductEditPropDataActivity target;

  private View btnCategoryView;
  private View headIvNextView;
  private View btnNextView;

  /**
   * Binding from the decor view lets ids anywhere in the activity's window be found.
   */
  @UiThread
  public ProductEditPropDataActivity_ViewBinding(ProductEditPropDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductEditPropDataActivity_ViewBinding(final ProductEditPropDataActivity target,
      View source) {
    this.target = target;

    View view;
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
    // The category row is found once and used twice, as the btnCategory field (cast to
    // LinearLayout) and as the click target.
    view = Utils.findRequiredView(source, R.id.ll_product_category, "field 'btnCategory' and method 'selectCategoryClick'");
    target.btnCategory = Utils.castView(view, R.id.ll_product_category, "field 'btnCategory'", LinearLayout.class);
    btnCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCategoryClick(p0);
      }
    });
    target.tvProductCategory = Utils.findRequiredViewAsType(source, R.id.tv_product_category, "field 'tvProductCategory'", TextView.class);
    target.btnStep3 = Utils.findRequiredViewAsType(source, R.id.ll_step_3, "field 'btnStep3'", LinearLayout.class);
    // The header icon and btn_next share nextStep, so both go through the same category check.
    view = Utils.findRequiredView(source, R.id.head_iv_next, "method 'nextStep'");
    headIvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextStep'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEditPropDataActivity target = this.target;
    // unbind only works once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    // These fields are nulled, so any code that touches the views after unbinding gets a
    // NullPointerException.
    target.btnCategory = null;
    target.tvProductCategory = null;
    target.btnStep3 = null;

    btnCategoryView.setOnClickListener(null);
    btnCategoryView = null;
    headIvNextView.setOnClickListener(null);
    headIvNextView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
