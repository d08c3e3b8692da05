/*
 * Binds shop tiles for a four-column grid. It sets each tile's margins by its column and gives
 * every image one height worked out from the screen width. Tile clicks go to the registered
 * listener with the position.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class IndexShopAdapter extends ListBaseAdapter<ShopBean> {
	int height = 0;
	private OnItemClickListener itemClickListener;

	public IndexShopAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_index_shop;
	}

	@Override
	public void onBindItemHolder(SuperViewHolder holder, final int position) {

		ShopBean bean = mDataList.get(position);
		((TextView) holder.getView(R.id.tv_title)).setText(bean.Name);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_4);
		int halfMargin = margin/2;
		// The column is found from position % 4. Outer columns 0 and 3 get the full margin on
		// their outer side and half on the inner side, so neighbouring tiles add up to one full
		// margin between them.
		int pos = position % 4;
		int left = pos == 0 ? margin : halfMargin;
		int right = pos == 3 ? margin : halfMargin;
	
		params.setMargins(left, margin, right, 0);

		holder.itemView.setLayoutParams(params);

		final ImageView itemImage = (ImageView) holder.getView(R.id.item_image);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemImage
				.getLayoutParams();

		// Computed once and cached. It is one quarter of the width left after five margins, times
		// 3/4. For example, 1080 px wide with a 12 px margin gives (1080 - 60) * 3 / 16 = 191 px,
		// since the multiply happens before the integer divide.
		if (height == 0) {
			height = mContext.getResources().getDisplayMetrics().widthPixels;
			height = (height - margin*5)*3/16;
		}
		
		layoutParams.height = height;
		itemImage.setLayoutParams(layoutParams);
		ImageLoadUtils.load(mContext, itemImage,
				AppImageUtils.getSmallFullUrl(bean.ShowImagesUrl1));

		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, position);
				}
			}
		});

	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
