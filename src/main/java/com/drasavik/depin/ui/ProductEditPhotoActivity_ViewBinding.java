/*
 * Binds the photo-editing screen to its layout: the constructor stores the activity, looks up the
 * required image pager, and attaches click handlers to four views. Those handlers forward to the
 * activity's delete, cancel and save methods, and both the header's right area and the save button
 * call saveClick. The found views are kept in fields so unbind can detach their listeners later.
 * Every lookup is required, so the layout must contain all five ids before the activity is bound.
 */
package com.drasavik.depin.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.flashview.LoopViewPagerLayout;

public class ProductEditPhotoActivity_ViewBinding implements Unbinder {
  private ProductEditPhotoActivity target;

  private View btnDeleteView;
  private View btnCandelView;
  private View headLlRightView;
  private View btnSaveView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's content are
   * found.
   */
  @UiThread
  public ProductEditPhotoActivity_ViewBinding(ProductEditPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductEditPhotoActivity_ViewBinding(final ProductEditPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.mLoopViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.mLoopViewPagerLayout, "field 'mLoopViewPagerLayout'", LoopViewPagerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'deletePictureClick'");
    btnDeleteView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not delete
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePictureClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_candel, "method 'cancelSaveClick'");
    btnCandelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSaveClick(p0);
      }
    });
    // The header's right area and btn_save share one handler, so both paths save the same way.
    view = Utils.findRequiredView(source, R.id.head_ll_right, "method 'saveClick'");
    headLlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEditPhotoActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoopViewPagerLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous classes that capture the activity.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnCandelView.setOnClickListener(null);
    btnCandelView = null;
    headLlRightView.setOnClickListener(null);
    headLlRightView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
