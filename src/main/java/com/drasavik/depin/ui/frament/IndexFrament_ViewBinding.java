/*
 * Binds IndexFrament's views. The constructor looks up the recycler view and three buttons in the
 * source view, failing if any is missing, and wires each click to scan, toSearch or takePhoto
 * through a debouncing listener. It keeps the button views so unbind can detach their listeners
 * before clearing the fields and the target.
 */
package com.drasavik.depin.ui.frament;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class IndexFrament_ViewBinding implements Unbinder {
  private IndexFrament target;

  private View view7f09031f;

  private View view7f0901fb;

  private View view7f090306;

  @UiThread
  public IndexFrament_ViewBinding(final IndexFrament target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the layout or its view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'mRecyclerView'", LRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'scan'");
    view7f09031f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'toSearch'");
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_photo, "method 'takePhoto'");
    view7f0901fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of touching
    // views that have already been cleared.
    this.target = null;

    target.mRecyclerView = null;

    view7f09031f.setOnClickListener(null);
    view7f09031f = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
  }
}
