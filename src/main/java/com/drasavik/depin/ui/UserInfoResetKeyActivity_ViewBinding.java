/*
 * Connects the password-reset layout to UserInfoResetKeyActivity. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debouncing click listeners
 * that forward to the activity's handler methods. Each view that receives a listener is also kept
 * in a field of this binding so that unbind can detach it later. unbind clears the activity's view
 * fields and those listeners, and it may run only once.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class UserInfoResetKeyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here marks the bindings as already
   * cleared.
   */
  private UserInfoResetKeyActivity target;

  private View view7f080042;

  private View view7f080046;

  private View view7f080030;

  private View view7f0800d2;

  private View view7f08003e;

  private View view7f0800cf;

  @UiThread
  public UserInfoResetKeyActivity_ViewBinding(UserInfoResetKeyActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoResetKeyActivity_ViewBinding(final UserInfoResetKeyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the field in that error message.
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'edtAccount'", EditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edtMobile'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edtCode'", EditText.class);
    target.edtKeyNew = Utils.findRequiredViewAsType(source, R.id.edit_key_new, "field 'edtKeyNew'", EditText.class);
    // One lookup serves both the btnSave field and the saveBtnClick listener. The same pattern is
    // used for head_ll_right with llFinish and finishClick.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveBtnClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view7f080046 = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps, so a quick double tap does
    // not run saveBtnClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBtnClick(p0);
      }
    });
    target.llFirstStep = Utils.findRequiredViewAsType(source, R.id.ll_first_step, "field 'llFirstStep'", LinearLayout.class);
    target.llSecondStep = Utils.findRequiredViewAsType(source, R.id.ll_second_step, "field 'llSecondStep'", LinearLayout.class);
    // btnGetCode is only stored here; this binding attaches no click listener to it.
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.head_ll_right, "field 'llFinish' and method 'finishClick'");
    target.llFinish = Utils.castView(view, R.id.head_ll_right, "field 'llFinish'", LinearLayout.class);
    view7f0800d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick(p0);
      }
    });
    // btn_next, btn_go_back, btn_advanced and head_iv_back get listeners but no activity field.
    // The reference kept in this binding is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextStepBtnClick'");
    view7f080042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStepBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'goBackBtnClick'");
    view7f08003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_advanced, "method 'advanceClick'");
    view7f080030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for advanceClick and throws if the view at
        // btn_advanced is not a TextView.
        target.advanceClick(Utils.castParam(p0, "doClick", 0, "advanceClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'headBackClick'");
    view7f0800cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoResetKeyActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAccount = null;
    target.edtMobile = null;
    target.edtCode = null;
    target.edtKeyNew = null;
    target.btnSave = null;
    target.llFirstStep = null;
    target.llSecondStep = null;
    target.btnGetCode = null;
    target.llFinish = null;

    // Removing the listeners drops the views' references to the anonymous listeners. Those
    // listeners hold the activity, so the views no longer keep it reachable.
    view7f080046.setOnClickListener(null);
    view7f080046 = null;
    view7f0800d2.setOnClickListener(null);
    view7f0800d2 = null;
    view7f080042.setOnClickListener(null);
    view7f080042 = null;
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
    view7f080030.setOnClickListener(null);
    view7f080030 = null;
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
  }
}
