/*
 * Binds the activity's recycler view field and two click handlers to views found under a root
 * view, and undoes that binding in unbind. The constructor looks up each view by id and wires
 * debounced clicks on two views to the activity's selectedClick and back methods. It keeps those
 * two views in private fields so that unbind can clear their listeners later. unbind can run only
 * once, because a second call finds the target already cleared and throws.
 */
package com.drasavik.depin.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class UserFavorCategoryActivity_ViewBinding implements Unbinder {
  private UserFavorCategoryActivity target;

  private View view2131231174;

  private View view2131230927;

  @UiThread
  public UserFavorCategoryActivity_ViewBinding(UserFavorCategoryActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserFavorCategoryActivity_ViewBinding(final UserFavorCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description goes into the failure raised when the id is absent or the view has
    // the wrong type.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_button, "method 'selectedClick'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'back'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFavorCategoryActivity target = this.target;
    // Clearing the target first makes any repeated unbind fail here, before it touches already
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;

    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
  }
}
