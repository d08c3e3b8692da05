/*
 * Binds the login layout to UserLoginActivity. The two text fields are stored into the activity,
 * and the save, register and forgot-password buttons get debouncing listeners that call saveClick,
 * registerClick and resetKeyClick. The three button views are kept only in this binding, so that
 * unbind can remove their listeners. unbind then clears the activity's fields and refuses a second
 * call.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  private View view7f080046;

  private View view7f080044;

  private View view7f08003c;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Searches from the decor view, so the ids must exist in the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edit_login_account, "field 'edtAccount'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edit_login_password, "field 'edtPassword'", EditText.class);
    // findRequiredView throws if the id is missing, and the quoted text names the handler in that
    // error. The button has no activity field, so this binding's field is its only holder.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
    view7f080046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'registerClick'");
    view7f080044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'resetKeyClick'");
    view7f08003c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetKeyClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    // Once cleared, a repeat unbind throws instead of dereferencing the now-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAccount = null;
    target.edtPassword = null;

    // Detaching the listeners releases the views' hold on the listeners, which capture the
    // activity.
    view7f080046.setOnClickListener(null);
    view7f080046 = null;
    view7f080044.setOnClickListener(null);
    view7f080044 = null;
    view7f08003c.setOnClickListener(null);
    view7f08003c = null;
  }
}
