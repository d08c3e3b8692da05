/*
 * Wires a ShopQrCodeBindActivity's views into its fields and routes three button clicks to its
 * handler methods, then undoes all of it on unbind. The two-argument constructor does the work.
 * Each lookup goes through ButterKnife's Utils, which throws if a required id is missing or has
 * the wrong type, so a layout change fails at bind time instead of leaving a null field. The
 * button views are kept in fields only so unbind can detach their listeners. unbind can succeed
 * only once, because a second call finds target null and throws.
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

public class ShopQrCodeBindActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private ShopQrCodeBindActivity target;

  /**
   * Save button, kept only so unbind can clear its click listener.
   */
  private View view7f080046;

  private View view7f080042;

  private View view7f08003e;

  @UiThread
  public ShopQrCodeBindActivity_ViewBinding(ShopQrCodeBindActivity target) {
    // Binds against the window's decor view, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopQrCodeBindActivity_ViewBinding(final ShopQrCodeBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edtMobile'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edtCode'", EditText.class);
    target.edtSalesmanMobile = Utils.findRequiredViewAsType(source, R.id.edit_salesmanMobile, "field 'edtSalesmanMobile'", EditText.class);
    target.edtSalesman = Utils.findRequiredViewAsType(source, R.id.edit_salesman, "field 'edtSalesman'", EditText.class);
    target.llFirstStep = Utils.findRequiredViewAsType(source, R.id.ll_first_step, "field 'llFirstStep'", LinearLayout.class);
    target.llSecondStep = Utils.findRequiredViewAsType(source, R.id.ll_second_step, "field 'llSecondStep'", LinearLayout.class);
    target.btnGetCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    // The field llFinish is bound to the header's right-hand container id, not to an id named
    // after the field.
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.head_ll_right, "field 'llFinish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveBtnClick'");
    view7f080046 = view;
    // DebouncingOnClickListener passes the click through to doClick but suppresses rapid repeat
    // clicks, so a quick double tap does not trigger the save handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'nextStepBtnClick'");
    view7f080042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.nextStepBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_back, "method 'goBackBtnClick'");
    view7f08003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBackBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the fields below are still cleared
    // through the local.
    ShopQrCodeBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMobile = null;
    target.edtMobile = null;
    target.edtCode = null;
    target.edtSalesmanMobile = null;
    target.edtSalesman = null;
    target.llFirstStep = null;
    target.llSecondStep = null;
    target.btnGetCode = null;
    target.llFinish = null;

    // The anonymous listeners capture target, so they are removed to keep the views from holding
    // on to the activity.
    view7f080046.setOnClickListener(null);
    view7f080046 = null;
    view7f080042.setOnClickListener(null);
    view7f080042 = null;
    view7f08003e.setOnClickListener(null);
    view7f08003e = null;
  }
}
