/*
 * Binds R.id.tab_radio_group to MyFavorListActivity.radioGroup and clears it again on unbind.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class MyFavorListActivity_ViewBinding implements Unbinder {
  private MyFavorListActivity target;

  @UiThread
  public MyFavorListActivity_ViewBinding(MyFavorListActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFavorListActivity_ViewBinding(MyFavorListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavorListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
