/*
 * Connects ProductImgSearchActivity's annotated fields and click handlers to its views. The
 * one-argument constructor searches the activity's decor view. The two-argument constructor looks
 * up each id in source, failing when a required view is missing or of the wrong type, assigns the
 * fields, and routes the category header to categoryClick and the back icon to back. unbind works
 * once: it clears the fields and listeners, and a second call throws.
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
import com.drasavik.lrecyclerview_library.recyclerview.LRecyclerView;

public class ProductImgSearchActivity_ViewBinding implements Unbinder {
	private ProductImgSearchActivity target;

	/**
	 * The two clickable views are kept so unbind can remove their listeners.
	 */
	private View view7f08011e;
	private View view7f0800cf;

	@UiThread
	public ProductImgSearchActivity_ViewBinding(ProductImgSearchActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ProductImgSearchActivity_ViewBinding(final ProductImgSearchActivity target, View source) {
		this.target = target;

		View view;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'mRecyclerView'", LRecyclerView.class);
		target.searchPictureView = Utils.findRequiredViewAsType(source, R.id.head_iv_search, "field 'searchPictureView'", RoundImageView.class);
		// One view is both the categoryHead field and the click target for categoryClick.
		view = Utils.findRequiredView(source, R.id.ll_Category, "field 'categoryHead' and method 'categoryClick'");
		target.categoryHead = Utils.castView(view, R.id.ll_Category, "field 'categoryHead'", LinearLayout.class);
		view7f08011e = view;
		// The debouncing listener drops a click that arrives while an earlier one is still
		// pending.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.categoryClick(p0);
			}
		});
		target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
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
		ProductImgSearchActivity target = this.target;
		// target is cleared first, so a repeated unbind fails here instead of touching fields that
		// are already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.searchPictureView = null;
		target.categoryHead = null;
		target.tvCategory = null;

		view7f08011e.setOnClickListener(null);
		view7f08011e = null;
		view7f0800cf.setOnClickListener(null);
		view7f0800cf = null;
	}
}
