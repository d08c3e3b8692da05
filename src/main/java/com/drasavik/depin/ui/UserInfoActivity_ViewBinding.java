/*
 * Connects UserInfoActivity's view fields and click methods to views under a root view, and
 * disconnects them in unbind. Four rows are both fields and debounced click targets: photo,
 * mobile, nickname and password change. The account row, the avatar image and the three text views
 * are fields only. The four clickable views are also kept in private fields, so unbind can remove
 * their listeners after nulling the activity's fields; a second unbind throws.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.depin.widget.RoundImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131231090;

  private View view2131231087;

  private View view2131231088;

  private View view2131231089;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the root here, so setContentView must run before binding, as
    // UserInfoActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable row is looked up once and used twice: castView checks its type for the field,
    // and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.me_btn_user_photo, "field 'btnPhoto' and method 'changePhotoClick'");
    target.btnPhoto = Utils.castView(view, R.id.me_btn_user_photo, "field 'btnPhoto'", LinearLayout.class);
    view2131231090 = view;
    // Clicks go through a debouncing listener, so rapid repeated taps do not each call the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhotoClick(p0);
      }
    });
    // The account row is bound as a field only and gets no click handler.
    target.btnAccount = Utils.findRequiredViewAsType(source, R.id.me_btn_user_account, "field 'btnAccount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.me_btn_user_mobile, "field 'btnMobile' and method 'changeMobileClick'");
    target.btnMobile = Utils.castView(view, R.id.me_btn_user_mobile, "field 'btnMobile'", LinearLayout.class);
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMobileClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_btn_user_nickname, "field 'btnNickName' and method 'changeNicknameClick'");
    target.btnNickName = Utils.castView(view, R.id.me_btn_user_nickname, "field 'btnNickName'", LinearLayout.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNicknameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_btn_user_password_change, "field 'btnChangePwd' and method 'changePasswordClick'");
    target.btnChangePwd = Utils.castView(view, R.id.me_btn_user_password_change, "field 'btnChangePwd'", LinearLayout.class);
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePasswordClick(p0);
      }
    });
    // The remaining views are fields only; a missing id or a wrong type fails with the quoted
    // field name.
    target.roundImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundImageView'", RoundImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // After the first unbind the target is null, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPhoto = null;
    target.btnAccount = null;
    target.btnMobile = null;
    target.btnNickName = null;
    target.btnChangePwd = null;
    target.roundImageView = null;
    target.tvAccount = null;
    target.tvMobile = null;
    target.tvNickname = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity, from views
    // that may outlive it.
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
  }
}
