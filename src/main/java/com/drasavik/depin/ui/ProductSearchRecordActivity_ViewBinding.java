/*
 * Looks up four views of ProductSearchRecordActivity by id, stores them in its fields, and sends
 * clicks on the header's back arrow to target.back. The clickable view is kept in view7f0800cf so
 * that unbind can remove its listener as well as clearing the fields.
 */
package com.drasavik.depin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.depin.R;
import com.drasavik.depin.widget.tag.TagFlowLayout;

/**
 * Binds the history tags, the search box, the clear button and the tab group, and wires the back
 * button. unbind() reverses this once.
 */
public class ProductSearchRecordActivity_ViewBinding implements Unbinder {
  private ProductSearchRecordActivity target;

  private View view7f0800cf;

  @UiThread
  public ProductSearchRecordActivity_ViewBinding(ProductSearchRecordActivity target) {
    // Searches from the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSearchRecordActivity_ViewBinding(final ProductSearchRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.etSeachInput = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'etSeachInput'", EditText.class);
    target.btnClearAll = Utils.findRequiredViewAsType(source, R.id.btn_clear_all, "field 'btnClearAll'", Button.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.tab_radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'back'");
    view7f0800cf = view;
    // The debouncing listener drops repeat clicks until it is enabled again, so a quick double tap
    // calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchRecordActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
    target.etSeachInput = null;
    target.btnClearAll = null;
    target.radioGroup = null;

    // Removing the listener also drops the reference its anonymous class holds to the activity.
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
  }
}
