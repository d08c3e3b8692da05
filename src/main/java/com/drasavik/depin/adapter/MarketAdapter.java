/*
 * Binds market entries into tiles with a rounded image and a name, and forwards tile clicks with
 * the position to a listener. Only the first tile gets horizontal margins on both sides.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.DbMarketBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.depin.widget.RoundImageView;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class MarketAdapter extends ListBaseAdapter<DbMarketBean> {
	
	/**
	 * Keeps its own copy of the context passed to the constructor, and this field hides the base
	 * class's mContext inside this adapter.
	 */
	private Context mContext;
	private OnItemClickListener itemClickListener;

	public MarketAdapter(Context context) {
		super(context);
		this.mContext = context;
	}


	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}


	@Override
	public int getLayoutId() {
		return R.layout.item_market;
	}


	@Override
	public void onBindItemHolder(SuperViewHolder holder, final int position) {
		DbMarketBean bean = mDataList.get(position);

		RoundImageView itemImage = (RoundImageView) holder.getView(R.id.roundImageView);
		
		// Loads the full-size photo URL rather than the small one, with a placeholder image shown
		// while it loads.
		ImageLoadUtils.load(mContext, itemImage,  AppImageUtils.getFullUrl(bean.getProfilePhotoUrl()), Integer.valueOf(R.mipmap.logo_placeholder4_3));
		
		((TextView) holder.getView(R.id.tv_title)).setText(bean.getName());
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (itemClickListener != null)
					itemClickListener.onItemClick(v, position);	
			}
		});
		
		// Only position 0 gets new layout params with a dp_10 margin on each side; other positions
		// keep the params their view already has.
		if (position == 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);

			params.setMargins(margin, 0, margin, 0);
			holder.itemView.setLayoutParams(params);
		}
	}
}
