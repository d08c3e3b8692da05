/*
 * Binds the image paths of one feed item into a grid of square cells and sizes each cell from the
 * screen width. The owning adapter passes a type equal to the grid's column count. Each bound
 * ImageView is appended to a list, which the caller hands to an image viewer together with the
 * tapped cell's index.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasavik.depin.R;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CircleImageAdapter extends ListBaseAdapter<String> {
	private OnItemClickListener onItemClickListener;
	/**
	 * The column count of the grid. Type 1 makes a single half-screen-wide cell; any other value
	 * uses the three-across cell size.
	 */
	private int type = -1;
	/**
	 * Cached after the first bind that computes it, so the display metrics are read only once per
	 * adapter.
	 */
	private int size = 0;

	private List<ImageView> imageViews = new ArrayList<>();

	public CircleImageAdapter(Context context) {
		super(context);
	}

	public CircleImageAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_imageview;
	}

	public List<ImageView> getImageViews() {
		return imageViews;
	}

	@Override
	public void onBindItemHolder(SuperViewHolder holder, final int position) {

		String url = mDataList.get(position);
		ImageView img = (ImageView) holder.getView(R.id.imageview);
		ImageLoadUtils.load(mContext, img,
				AppImageUtils.getSmallFullUrl(url));
		// Appended on every bind, so the list follows bind order rather than being indexed by
		// position.
		imageViews.add(img);

		if (type != 1) {

			int middleWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dp_12);
			// Worked case: for a 1080 px wide screen with dp_10 = 30 px and dp_12 = 36 px, (1080 -
			// 60 - 108) / 3 = 304 px per cell.
			if (size == 0) {
				
				int width = mContext.getResources().getDisplayMetrics().widthPixels;
				// 去掉Padding后的屏幕宽度

				int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
				
				width = width - padding * 2 - middleWidth * 3;

				size = width / 3;
			}

			// Cells that end a row get no right margin: with type 2, positions 1 and 3 satisfy
			// (position + 1) % 2 == 0.
			int margin = (position + 1) % type != 0 ? middleWidth : 0;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					size, size);

			params.setMargins(0, middleWidth / 2, margin, middleWidth / 2);
			params.gravity = Gravity.LEFT;
			holder.itemView.setLayoutParams(params);
		} else {
			int width = mContext.getResources().getDisplayMetrics().widthPixels;

			// 去掉Padding后的屏幕宽度
			int padding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
			int size = (width - padding * 2) / 2;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					size, size);
			holder.itemView.setLayoutParams(params);
		}

		
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemClickListener != null)
					onItemClickListener.onItemClick(v, position);
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
