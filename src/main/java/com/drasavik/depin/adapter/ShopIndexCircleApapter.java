/*
 * Binds each CircleBean post to a card with its text, an optional footnote, a formatted date,
 * view, comment and like counts, and a grid of up to nine images. Tapping the text or the image
 * grid opens the linked product or shop through showContent. Taps on the comment and like counts
 * go to the listener set with setOnItemClickListener. Tapping a single image opens the shared
 * ImageViewer on the full-size URLs. A new grid adapter and layout manager are built on every
 * bind, so the grid always reflects the current item.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.CircleBean;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.util.DateUitl;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.imageviewerlib.ImageViewer;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页广播适配器
 */

public class ShopIndexCircleApapter extends ListBaseAdapter<CircleBean> {

    private OnItemClickListener itemClickListener;

    public ShopIndexCircleApapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_index_circle;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CircleBean item = mDataList.get(position);

        // One listener instance is built per bind and shared by the description and the image
        // grid, so both open the same target for this item.
        View.OnClickListener contentClickListener = showContent(item);

        TextView descTv = holder.getView(R.id.tv_desc);
        descTv.setText(item.Details);
        descTv.setOnClickListener(contentClickListener);

        TextView footnoteTv = holder.getView(R.id.tv_footnote);
        //尾注
        if (!StringUtil.isEmpty(item.Footnote)) {
            footnoteTv.setText(item.Footnote);
            footnoteTv.setVisibility(View.VISIBLE);
        } else {
            footnoteTv.setVisibility(View.GONE);
        }

        TextView tvDate = holder.getView(R.id.item_tv_date);
        tvDate.setText(DateUitl.convertTimeToFormat(item.PubDate));


        TextView tvViewCount = holder.getView(R.id.tv_view);
        tvViewCount.setText(String.valueOf(item.ViewCount));

        TextView tvCommentCount = holder.getView(R.id.tv_comment);
        tvCommentCount.setText(" " + String.valueOf(item.CommentsCount));
        // Comment taps and like taps both report this row's position, and the receiving listener
        // tells them apart by the view it gets.
        itemClick(tvCommentCount, position);

        TextView tvFavorCount = holder.getView(R.id.tv_like);
        tvFavorCount.setText(" " + String.valueOf(item.FavorCount));
        // IsLike equal to 1 selects the filled thumb icon, and any other value, including 0, shows
        // the plain one.
        int resourceId = item.IsLike == 1 ? R.mipmap.thumbs_up_do : R.mipmap.thumbs_up;
        Drawable drawable = mContext.getResources().getDrawable(resourceId);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first. Without this the icon would keep empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFavorCount.setCompoundDrawables(drawable, null, null, null);
        itemClick(tvFavorCount, position);

        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_recycleview);
        recyclerView.setOnClickListener(contentClickListener);


        //图片组 ImageList

        String strImages = "";
        // A null ImageList is split like an empty one. Splitting "" gives a single empty element,
        // so imgCount is set to 0 for an empty list.
        if (item.ImageList != null) {
            strImages = item.ImageList;
        }

        // split drops trailing empty strings, so "a.jpg;b.jpg;" yields two paths.
        final String[] imgArr = strImages.split(";");

        // At most nine paths are shown, so a post with twelve paths binds only the first nine.
        int imgCount = strImages.isEmpty() ? 0 : (imgArr.length > 9 ? 9 : imgArr.length);

        int spanCount = 3;
        int spanSize = 1;
        // The grid's column count comes from spanSize. One image gives one column, two or four
        // images give two columns (four becomes two rows of two), and every other count, including
        // zero and three, gives three columns. spanCount is what the image adapter receives. For
        // example, five images lay out as three, then two.
        switch (imgCount) {
            case 1:
                spanCount = 1;
                spanSize = 1;
                break;
            case 2:
                spanCount = 2;
                spanSize = 2;
                break;
            case 4:
                spanCount = 2;
                spanSize = 2;
                break;
            default:
                spanCount = 3;
                spanSize = 3;
                break;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, spanSize);
        final CircleImageAdapter mAdapter = new CircleImageAdapter(mContext, spanCount);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        final List<String> urls = new ArrayList<>();
        // Each index adds the full URL to urls and the raw path to the grid adapter. Both lists
        // stay in the same order, so an image's grid position also indexes its URL.
        for (int i = 0; i < imgCount; i++) {
            urls.add(AppImageUtils.getFullUrl(imgArr[i]));
            mAdapter.getDataList().add(imgArr[i]);

        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This position is the tapped image's index within the grid, not the post's row
                // position, which it shadows here.
                imageViewer.open(mContext, mAdapter.getImageViews(), urls, position);
            }
        });
    }

    private void itemClick(View viewLight, final int position) {

        viewLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    //点击跳转产品详情或店铺主页

    private View.OnClickListener showContent(final CircleBean item) {
        return new View.OnClickListener() {

            Intent intent = null;

            @Override
            public void onClick(View view) {
                // A RelatedId of zero or less means nothing is linked, so the tap does nothing.
                // ShowType 1 sends item.Link under the "bean" extra to the product page, and
                // ShowType 2 sends RelatedId under the same key to the shop page. Any other type
                // is ignored.
                if (item.RelatedId <= 0) {
                    //未关联产品和店铺的内容 no content to show
                } else {
                    switch (item.ShowType) {
                        case 1://商品
                            intent = new Intent(mContext, ProductDetailActivity.class);
                            intent.putExtra("bean", item.Link);
                            mContext.startActivity(intent);
                            break;
                        case 2://店铺
                            intent = new Intent(mContext, ShopIndexActivity.class);
                            intent.putExtra("bean", item.RelatedId);
                            mContext.startActivity(intent);
                            break;
                    }
                }

            }
        };
    }

    //点击跳转店铺主页
    private View.OnClickListener showPublisher(final CircleBean item) {
        return new View.OnClickListener() {

            Intent intent = null;

            @Override
            public void onClick(View view) {
                if (item.RelatedId <= 0) {
                    //未关联产品和店铺的内容 no content to show
                } else {
                    switch (item.ShowType) {
                        case 1://商品
                        case 2://店铺
                        case 3:
                            intent = new Intent(mContext, ShopIndexActivity.class);
                            intent.putExtra("bean", item.RelatedId);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            }
        };
    }

    //图片浏览器
    private ImageViewer imageViewer = new ImageViewer();

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
