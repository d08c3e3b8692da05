/*
 * Connects UserInfoNicknameActivity to its layout. The constructor finds the nickname EditText
 * under a root view and stores it in the activity. It sends clicks on the header's right view to
 * finishClick and clicks on the save button to saveBtnClick. unbind undoes all of this once, so
 * the activity stops holding the views.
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

public class UserInfoNicknameActivity_ViewBinding implements Unbinder {
  private UserInfoNicknameActivity target;

  private View view2131230930;

  private View view2131230790;

  @UiThread
  public UserInfoNicknameActivity_ViewBinding(UserInfoNicknameActivity target) {
    // With no root given, the window's decor view is used, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoNicknameActivity_ViewBinding(final UserInfoNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'edtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.head_ll_right, "method 'finishClick'");
    view2131230930 = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a double tap does not call the handler twice.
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
    UserInfoNicknameActivity target = this.target;
    // Target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNickname = null;

    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
  }
}
