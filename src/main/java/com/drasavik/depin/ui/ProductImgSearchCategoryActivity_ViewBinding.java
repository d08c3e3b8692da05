/*
 * Connects ProductImgSearchCategoryActivity's list field and click handlers to its views. The
 * two-argument constructor requires each id in source, assigns lRecyclerView, and routes the
 * search button to searchClick and the back icon to back through debouncing listeners. unbind
 * works once, clearing the field and both listeners.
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

public class ProductImgSearchCategoryActivity_ViewBinding implements Unbinder {
	private ProductImgSearchCategoryActivity target;

	/**
	 * The two clickable views are kept so unbind can detach their listeners.
	 */
	private View view7f0801c6;
	private View view7f0800cf;

	@UiThread
	public ProductImgSearchCategoryActivity_ViewBinding(ProductImgSearchCategoryActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ProductImgSearchCategoryActivity_ViewBinding(final ProductImgSearchCategoryActivity target,
			View source) {
		this.target = target;

		View view;
		target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lRecyclerView'", LRecyclerView.class);
		// A missing search button fails here, before any listener is attached.
		view = Utils.findRequiredView(source, R.id.search_button, "method 'searchClick'");
		view7f0801c6 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.searchClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'back'");
		view7f0800cf = view;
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
		ProductImgSearchCategoryActivity target = this.target;
		// target is cleared first, so a second unbind throws instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lRecyclerView = null;

		view7f0801c6.setOnClickListener(null);
		view7f0801c6 = null;
		view7f0800cf.setOnClickListener(null);
		view7f0800cf = null;
	}
}
