/*
 * Binds each CircleBean feed item into a row and routes the row's clicks. Each row shows a
 * publisher avatar, title, text, footnote, date, view, comment and like counts, an auth badge, a
 * follow control, and a nested grid of up to nine images. Comment, like and follow clicks all go
 * to the one registered item listener with the row position. The header and description open
 * product or shop screens according to ShowType. Grid images open the shared ImageViewer on
 * full-size URLs, and long-pressing the avatar of a followed item opens an unfollow popup that
 * reports back through the same listener.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.util.DateUitl;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.imageviewerlib.ImageViewer;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CircleApapter extends ListBaseAdapter<CircleBean> {

	/**
	 * One popup is kept for the whole adapter, so showPopupWindow can tell whether one is already
	 * open and close it instead of stacking a second.
	 */
	private PopupWindow popupWindow;
	/**
	 * Receives clicks from the comment, like and follow views and from the popup's follow button,
	 * so the caller has to tell them apart by the view it is given.
	 */
	private OnItemClickListener itemClickListener;
	/**
	 * One viewer is shared by every row's image grid.
	 */
	private ImageViewer imageViewer = new ImageViewer();
	
	public CircleApapter(Context context) {

		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_list_circle;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onBindItemHolder(SuperViewHolder holder,final int position) {
		final CircleBean bean = mDataList.get(position);
		
		// The listeners are rebuilt on every bind and capture this bean, so a recycled holder's
		// views act on the item now bound rather than on the previous one.
		final View.OnClickListener listener = showPublisher(bean);
		final View.OnClickListener listener1 = showContent(bean);
		holder.getView(R.id.ll_head).setOnClickListener(listener);
		
		final ImageView itemImage = (ImageView) holder
				.getView(R.id.item_image);

		ImageLoadUtils.load(mContext, itemImage,
				AppImageUtils.getSmallFullUrl(bean.ProfileImagePath));
		
		((TextView) holder.getView(R.id.tv_name))
				.setText(bean.Title);
		
		final TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
		tv_desc.setText(bean.Details);
		tv_desc.setOnClickListener(listener1);
		final TextView tv_footnote = (TextView) holder
				.getView(R.id.tv_footnote);
		
		// GONE rather than INVISIBLE, so an empty footnote leaves no blank gap in the row.
		if (!StringUtil.isEmpty(bean.Footnote)) {
			tv_footnote.setText(bean.Footnote);
			tv_footnote.setVisibility(View.VISIBLE);
		} else
			tv_footnote.setVisibility(View.GONE);

		((TextView) holder.getView(R.id.item_tv_date)) .setText(DateUitl.convertTimeToFormat(bean.PubDate));
		((TextView) holder.getView(R.id.tv_view)).setText(String .valueOf(bean.ViewCount));
		
		final TextView tv_comment = ((TextView) holder.getView(R.id.tv_comment));
		
		tv_comment.setText(" " + String.valueOf(bean.CommentsCount));
		itemClick(tv_comment, position);

		Button btn_auth = ((Button) holder.getView(R.id.btn_auth));

		// Only AuthState 1 shows the badge; every other value hides it.
		if (bean.AuthState == 1) 
			btn_auth.setVisibility(View.VISIBLE);
		else
			btn_auth.setVisibility(View.GONE);

		TextView tv_like = ((TextView) holder.getView(R.id.tv_like));
		tv_like.setText(" " + String.valueOf(bean.FavorCount));

		int res = bean.IsLike == 1 ? R.mipmap.thumbs_up_do
				: R.mipmap.thumbs_up;

		Drawable icon = mContext.getResources().getDrawable(res);
		// setCompoundDrawables draws the drawable using its own bounds, so without these bounds
		// the icon would get no size and would not show.
		icon.setBounds(0, 0, icon.getMinimumWidth(),
				icon.getMinimumHeight());

		tv_like.setCompoundDrawables(icon, null, null, null);

		itemClick(tv_like, position);

		final Button btnFollow = (Button) holder.getView(R.id.btn_favor);
		// 判断是否已关注
		if (bean.IsFollow == 0) {
			// Not followed: the follow button reports to the item listener, and the long-press is
			// cleared so a recycled avatar does not keep the popup handler of a followed item.
			itemClick(btnFollow, position);
			itemImage.setOnLongClickListener(null);
			holder.getView(R.id.ll_favor).setVisibility(View.VISIBLE);
		} else {
			itemImage.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// btnFollow is passed even though it is hidden, so the popup's follow button
					// hands the listener the same view a normal follow click would.
					showPopupWindow(btnFollow, position);
					return false;
				}
			});
			holder.getView(R.id.ll_favor).setVisibility(View.GONE);
		}

		final RecyclerView recyclerViewImage = (RecyclerView) holder
				.getView(R.id.item_recycleview);
		recyclerViewImage.setOnClickListener(listener1);
		// A null ImageList becomes "". "".split(";") yields one empty element, so an empty list
		// is given length 0 and builds no cell.
		String imageList = "";
		if (bean.ImageList != null)
			imageList = bean.ImageList;
		String[] images = imageList.split(";");

		// at most 9 images are shown
		int length = imageList.isEmpty() ? 0 : (images.length > 9 ? 9
				: images.length);
		int spanCount;
		int type;
		// Chooses the grid columns and cell style from the image count: 1 image gives one column
		// of type 1, 2 or 4 images give a 2-column grid (4 becomes 2x2), and 0, 3 or 5 to 9 images
		// give 3 columns of type 3.
		switch (length) {
		case 1:
			spanCount = 1;
			type = 1;
			break;
		case 2:
			spanCount = 2;
			type = 2;
			break;
		case 4:
			spanCount = 2;
			type = 2;
			break;
		default:
			spanCount = 3;
			type = 3;
			break;
		}

		GridLayoutManager layoutManager = new GridLayoutManager(mContext,
				spanCount);
		// A fresh image adapter is made on every bind, so nothing carries over from the item this
		// holder showed before.
		final CircleImageAdapter mAdapter = new CircleImageAdapter(mContext, type);

		recyclerViewImage.setLayoutManager(layoutManager);
		recyclerViewImage.setHasFixedSize(true);

		// Built in step with the image adapter's list, so index i holds the full-size URL for grid
		// cell i.
		final List<String> bigImages = new ArrayList<>();

		for (int i = 0; i < length; i++) {
			String bigUrl = AppImageUtils.getFullUrl(images[i]);
			bigImages.add(bigUrl);

			// The raw path is stored; CircleImageAdapter turns it into the small-image URL when it
			// binds the cell.
			mAdapter.getDataList().add(images[i]);
		}

		recyclerViewImage.setAdapter(mAdapter);

		mAdapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				// Here position is the tapped image's index inside the grid, not the feed row, so
				// the viewer opens on that image.
				imageViewer.open(mContext, mAdapter.getImageViews(), bigImages,
						position);
			}
		});
	}

	/**
	 * Does nothing unless RelatedId is positive. ShowType 1 opens the product detail with Link as
	 * the extra, ShowType 2 opens the shop index with RelatedId, and any other type is ignored.
	 */
	private View.OnClickListener showContent(final CircleBean bean) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.RelatedId > 0) {
					Intent intent;
					switch (bean.ShowType) {
					case 1:
						intent = new Intent(mContext, ProductDetailActivity.class);
						intent.putExtra("bean", bean.Link);
						mContext.startActivity(intent);
						break;
					case 2:
						intent = new Intent(mContext, ShopIndexActivity.class);
						intent.putExtra("bean", bean.RelatedId);
						mContext.startActivity(intent);
						break;
					default:
						break;
					}
				}
			}
		};
	}

	/**
	 * Opens the shop index with RelatedId for ShowType 1, 2 or 3, only when RelatedId is positive.
	 */
	private View.OnClickListener showPublisher(final CircleBean bean) {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.RelatedId > 0) {
					Intent intent;
					switch (bean.ShowType) {
					case 1:
					case 2:
					case 3:
						intent = new Intent(mContext, ShopIndexActivity.class);
						intent.putExtra("bean", bean.RelatedId);
						mContext.startActivity(intent);
						break;
					default:
						break;
					}
				}
			}
		};
	}

	/**
	 * Sends a click on v to the item listener with the row position, and checks for null when
	 * clicked so the listener may be set after binding.
	 */
	private void itemClick(View v, final int position) {
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null)
					itemClickListener.onItemClick(v, position);
			}
		});

	}

	/**
	 * Works as a toggle: calling it while the popup is showing only dismisses it and returns.
	 */
	public void showPopupWindow(final View view, final int position) {

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}

		final View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.popup_follow_cancel, null);

		// The popup fills the screen and takes focus. The background drawable is the usual
		// requirement for a PopupWindow to close on back press or an outside touch.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The anchor view only supplies the window; with NO_GRAVITY at 0,0 the full-screen popup
		// sits at the top-left.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.setFocusable(true);

		contentView.findViewById(R.id.btn_favor).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing())
							popupWindow.dismiss();

						// The popup is closed first, then the follow action is forwarded with the
						// row's follow button and position.
						itemClickListener.onItemClick(view, position);
					}
				});

		contentView.findViewById(R.id.icon_btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (popupWindow != null && popupWindow.isShowing())
							popupWindow.dismiss();
					}
				});

		// touching above the content area closes the popup
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is relative to contentView, which matches the coordinate space of
				// event.getY here.
				int height = ((LinearLayout) contentView.findViewById(R.id.ll_content)).getTop();
				int y = (int) event.getY();
				if (y < height) {
					popupWindow.dismiss();
				}
				return true;
			}
		});
	}
}
