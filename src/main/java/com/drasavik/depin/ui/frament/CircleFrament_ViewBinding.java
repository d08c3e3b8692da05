/*
 * Binds CircleFrament's tab radio group from the source view, failing when that required view is
 * absent, and clears the field on unbind. unbind drops the target first, so a second call throws
 * IllegalStateException.
 */
package com.drasavik.depin.ui.frament;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.depin.R;

public class CircleFrament_ViewBinding implements Unbinder {
  private CircleFrament target;

  @UiThread
  public CircleFrament_ViewBinding(CircleFrament target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
