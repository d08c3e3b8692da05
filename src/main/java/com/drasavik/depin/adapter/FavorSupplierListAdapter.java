/*
 * Binds favourite-supplier rows with the shop name, description and a small profile photo, and
 * lets a click listener be registered. Rows use the same layout as the favourite-product list.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.FavorSupplierBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class FavorSupplierListAdapter extends ListBaseAdapter<FavorSupplierBean> {

	private OnItemClickListener itemClickListener;
	
	public FavorSupplierListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.me_favor_frament_item;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {
		
		FavorSupplierBean bean = mDataList.get(position);
		
		((TextView) holder.getView(R.id.tv_title)).setText(bean.ShopName);
		((TextView) holder.getView(R.id.tv_desc)).setText(bean.Description);
		
		// The photo is loaded only for a non-empty URL. Otherwise the image view is left as it
		// was, so a recycled row can keep the previous supplier's picture.
		if (!StringUtil.isEmpty(bean.ProfilePhotoUrl)) {
			ImageView itemImage = (ImageView) holder.getView(R.id.item_favor_image);
			ImageLoadUtils.load(mContext, itemImage, AppImageUtils.getSmallFullUrl(bean.ProfilePhotoUrl));
		}
	}
	
}
