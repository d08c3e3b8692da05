/*
 * Binds CardPersonalEditActivity's view fields and click handlers to its layout, then releases
 * them. The constructor looks up each required view by id, casts it to the field's type and
 * attaches debouncing listeners that forward to selectDistrictClick, changePhotoClick or
 * saveClick. The save button and the header's right area both route to saveClick. unbind may run
 * only once after construction: it nulls the view fields, detaches every listener, and a second
 * call throws IllegalStateException.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class CardPersonalEditActivity_ViewBinding implements Unbinder {
  private CardPersonalEditActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them. The header's right area has
   * no matching field on the activity.
   */
  private View tvDistrictClickView;
  private View imageViewClickView;
  private View btnSaveClickView;
  private View headRightClickView;

  @UiThread
  public CardPersonalEditActivity_ViewBinding(CardPersonalEditActivity target) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPersonalEditActivity_ViewBinding(final CardPersonalEditActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, so layout mismatches show up when
    // binding starts instead of at first use.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editCompanyName = Utils.findRequiredViewAsType(source, R.id.edit_company_name, "field 'editCompanyName'", EditText.class);
    target.editPosition = Utils.findRequiredViewAsType(source, R.id.edit_position, "field 'editPosition'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'selectDistrictClick'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    tvDistrictClickView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not open
    // the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDistrictClick(p0);
      }
    });
    target.editAddressDetail = Utils.findRequiredViewAsType(source, R.id.edit_address_detail, "field 'editAddressDetail'", EditText.class);
    target.editMobile2 = Utils.findRequiredViewAsType(source, R.id.edit_mobile_2, "field 'editMobile2'", EditText.class);
    target.editPhone2 = Utils.findRequiredViewAsType(source, R.id.edit_phone_2, "field 'editPhone2'", EditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.edit_description, "field 'editDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_logo_photo, "field 'imageView' and method 'changePhotoClick'");
    target.imageView = Utils.castView(view, R.id.image_logo_photo, "field 'imageView'", ImageView.class);
    imageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhotoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveClickView = view;
    // Debouncing here keeps a double tap from calling saveClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick(p0);
      }
    });
    // Only the click handler is bound here and no field is set.
    view = Utils.findRequiredView(source, R.id.head_ll_right, "method 'saveClick'");
    headRightClickView = view;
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
    // Clearing target first makes a repeated unbind fail fast instead of touching fields that are
    // already null.
    CardPersonalEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editMobile = null;
    target.editCompanyName = null;
    target.editPosition = null;
    target.editPhone = null;
    target.editEmail = null;
    target.tvDistrict = null;
    target.editAddressDetail = null;
    target.editMobile2 = null;
    target.editPhone2 = null;
    target.editDescription = null;
    target.imageView = null;
    target.btnSave = null;

    // Each listener is detached so these views no longer reach the activity through the target.
    tvDistrictClickView.setOnClickListener(null);
    tvDistrictClickView = null;
    imageViewClickView.setOnClickListener(null);
    imageViewClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
    headRightClickView.setOnClickListener(null);
    headRightClickView = null;
  }
}
