/*
 * Connects the activity's two flash buttons to their layout views through ButterKnife. unbind
 * clears them again and can run only once.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class ProductImgSearchTakePhotoActivity_ViewBinding implements Unbinder {
  private ProductImgSearchTakePhotoActivity target;

  @UiThread
  public ProductImgSearchTakePhotoActivity_ViewBinding(ProductImgSearchTakePhotoActivity target) {
    // Looks the views up under the activity's decor view, so the content view has to be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductImgSearchTakePhotoActivity_ViewBinding(ProductImgSearchTakePhotoActivity target,
      View source) {
    this.target = target;

    // Binding fails at once if the layout has no view with this id, or if the view is not an
    // ImageButton.
    target.btnFlashOff = Utils.findRequiredViewAsType(source, R.id.flashOff, "field 'btnFlashOff'", ImageButton.class);
    target.btnFlashOn = Utils.findRequiredViewAsType(source, R.id.flashOn, "field 'btnFlashOn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImgSearchTakePhotoActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFlashOff = null;
    target.btnFlashOn = null;
  }
}
