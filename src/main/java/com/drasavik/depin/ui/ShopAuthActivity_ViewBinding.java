/*
 * ButterKnife binding for ShopAuthActivity. The constructor assigns the five view fields by id and
 * casts each one to its declared type. The two clickable views route through debouncing listeners
 * to getCodeBtnClick and saveBtnClick.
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

/**
 * Binds the views of ShopAuthActivity from a root view and wires its two click handlers.
 * unbind() undoes both and may run only once.
 */
public class ShopAuthActivity_ViewBinding implements Unbinder {
  private ShopAuthActivity target;

  /**
   * Kept so unbind can detach the listener after the activity field has been cleared.
   */
  private View viewBtnGetCode;

  /**
   * btn_save has no field in the activity, so this reference exists only to remove its listener on
   * unbind.
   */
  private View viewBtnSave;

  @UiThread
  public ShopAuthActivity_ViewBinding(ShopAuthActivity target) {
    // The one-argument form binds against the window's decor view, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopAuthActivity_ViewBinding(final ShopAuthActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'edtMobile'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'getCodeBtnClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", TextView.class);
    viewBtnGetCode = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getCodeBtnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveBtnClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveBtnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAuthActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMobile = null;
    target.edtMobile = null;
    target.edtCode = null;
    target.btnGetCode = null;

    // The listeners are removed so the views no longer hold the anonymous handlers that reference
    // the activity.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
