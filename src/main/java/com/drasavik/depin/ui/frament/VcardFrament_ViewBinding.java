/*
 * ButterKnife binding that sets VcardFrament's list view from the fragment's root view and clears
 * it on unbind.
 */
package com.drasavik.depin.ui.frament;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

/**
 * lRecyclerView is looked up in the inflated layout. If R.id.lrecyclerview is missing, the
 * constructor throws.
 */
public class VcardFrament_ViewBinding implements Unbinder {
  private VcardFrament target;

  @UiThread
  public VcardFrament_ViewBinding(VcardFrament target, View source) {
    // The target is kept so unbind can clear the same fragment later.
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VcardFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the field again.
    this.target = null;

    target.lRecyclerView = null;
  }
}
