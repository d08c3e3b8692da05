/*
 * Wires UserRegisterActivity to its layout. It looks up six edit fields and three text views by id
 * into the activity's fields. It also attaches debounced click handlers that forward taps on the
 * save button, the back button and the privacy text to registerClick, backClick and privateClick.
 * The constructor does all the binding at once. unbind undoes it and may run only once; afterwards
 * the activity's view fields are null and the three click listeners are detached.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private UserRegisterActivity target;

  /**
   * Holds the save button so unbind can remove its click listener.
   */
  private View btnRegisterClickView;

  /**
   * The back button and privacy text are not stored on the activity, so these fields are unbind's
   * only handles for detaching their listeners.
   */
  private View btnBackClickView;

  private View tvPrivateClickView;

  @UiThread
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field in the description string when the id is
    // absent or the view is not of the given type.
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edtAccount'", EditText.class);
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edtNickname'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edtPassword'", EditText.class);
    target.edtPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'edtPasswordConfirm'", EditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edtMobile'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edtCode'", EditText.class);
    target.btnAdvanced = Utils.findRequiredViewAsType(source, R.id.btn_advanced, "field 'btnAdvanced'", TextView.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    // The save button is fetched once as a plain View, then cast for the btnRegister field and
    // reused as the click target, so the field and the handler refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnRegister' and method 'registerClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_save, "field 'btnRegister'", TextView.class);
    btnRegisterClickView = view;
    // The debouncing listener ignores further taps on any debounced view until the main thread has
    // run its queued work after an accepted tap, so a fast double tap on save calls registerClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_back, "method 'backClick'");
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "method 'privateClick'");
    tvPrivateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privateClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisterActivity target = this.target;
    // Because this.target is cleared before anything else, a repeated unbind throws here instead
    // of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAccount = null;
    target.edtNickname = null;
    target.edtPassword = null;
    target.edtPasswordConfirm = null;
    target.edtMobile = null;
    target.edtCode = null;
    target.btnAdvanced = null;
    target.btnGetCode = null;
    target.btnRegister = null;

    // Removing the listeners stops the views from holding the anonymous handlers, which reference
    // the activity.
    btnRegisterClickView.setOnClickListener(null);
    btnRegisterClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
    tvPrivateClickView.setOnClickListener(null);
    tvPrivateClickView = null;
  }
}
