/*
 * Binds favourite-product rows, showing the product name, shop name and a small product image. It
 * uses the same row layout as the favourite-supplier list but has no click handling of its own.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.FavorProductBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;

public class FavorProductListAdapter extends ListBaseAdapter<FavorProductBean> {
	public FavorProductListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.me_favor_frament_item;
	}

	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {

		// Positions come straight from the base adapter's list, so the position has to be inside
		// mDataList's current range.
		FavorProductBean bean = mDataList.get(position);

		((TextView) holder.getView(R.id.tv_title)).setText(bean.ProductName);
		((TextView) holder.getView(R.id.tv_desc)).setText(bean.ShopName);

		// The image is loaded only when StringUtil reports ProductImage as non-empty. Otherwise
		// the image view is cleared.
		ImageView itemImage = (ImageView) holder
				.getView(R.id.item_favor_image);
		if (!StringUtil.isEmpty(bean.ProductImage)) {
			ImageLoadUtils.load(mContext, itemImage,
					AppImageUtils.getSmallFullUrl(bean.ProductImage));
		} else {
			ImageLoadUtils.with(mContext).clear(itemImage);
		}
	}

}
