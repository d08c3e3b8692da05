/*
 * Connects UserInfoPrivateKeyActivity to its layout. It stores the old-key and new-key EditTexts
 * in the activity. It sends clicks on the forget button, the header's right view and the save
 * button to resetKeyClick, finishClick and saveBtnClick. unbind undoes this once, clearing both
 * fields and all three listeners.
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

public class UserInfoPrivateKeyActivity_ViewBinding implements Unbinder {
  private UserInfoPrivateKeyActivity target;

  private View view2131230780;

  private View view2131230930;

  private View view2131230790;

  @UiThread
  public UserInfoPrivateKeyActivity_ViewBinding(UserInfoPrivateKeyActivity target) {
    // Using the decor view as root means the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoPrivateKeyActivity_ViewBinding(final UserInfoPrivateKeyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the layout lacks the id, so a renamed or
    // removed view shows up at bind time.
    target.edtKeyOld = Utils.findRequiredViewAsType(source, R.id.edit_key_old, "field 'edtKeyOld'", EditText.class);
    target.edtKeyNew = Utils.findRequiredViewAsType(source, R.id.edit_key_new, "field 'edtKeyNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'resetKeyClick'");
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetKeyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_ll_right, "method 'finishClick'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveBtnClick'");
    view2131230790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoPrivateKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a second unbind throws rather than working on fields already set
    // to null.
    this.target = null;

    target.edtKeyOld = null;
    target.edtKeyNew = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
  }
}
