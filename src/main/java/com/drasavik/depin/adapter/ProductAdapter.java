/*
 * Binds products into a two-column grid: price text, name, market, category, an image and an
 * optional distance from the cached device location. Image height and item margins come from the
 * screen width and the item's position, so both columns get equal gaps. calculateLineDistance
 * formats the distance and caches it per coordinate pair, dropping anything beyond 30 km.
 * setImageShowType switches the image between ShowImageUrl1 and ShowImageUrl6, taking effect on
 * later binds.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.golbal.AppCacheUtils;
import com.drasavik.depin.golbal.AppImageUtils;
import com.drasavik.depin.util.ImageLoadUtils;
import com.drasavik.depin.util.LocationUtils;
import com.drasavik.depin.util.StringUtil;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.math.BigDecimal;
import java.util.HashMap;

public class ProductAdapter extends ListBaseAdapter<ProductBean> {

        /**
         * 1 or 6; picks the product image field that onBindItemHolder loads.
         */
        private int imageShowType = 1;
        private String symbolZero;
        private String symbolYuan;
        private Context mContext;
        private HashMap<String, String> distanceMap;
        private OnItemClickListener itemClickListener;
        /**
         * 0 means not yet computed; it is set on the first bind from the screen width and kept for
         * every later bind.
         */
        private int height = 0;

        public ProductAdapter(Context context) {
                super(context);

                mContext = context;
                symbolZero = mContext.getString(R.string.currencySymbolZero);
                symbolYuan = mContext.getString(R.string.currencySymbolCny);
        }


        @Override
        public int getLayoutId() {
                return R.layout.item_index_product;
        }


        @Override
        public void onBindItemHolder(final SuperViewHolder holder, final int position) {
                ProductBean mData = mDataList.get(position);

                String strPrice;
                // compareTo treats 0 and 0.00 alike, and either shows symbolZero. Otherwise, a
                // price of 12.50 with unit "kg" shows as symbolYuan followed by "12.50/kg"; with
                // no unit, just the amount.
                if (BigDecimal.ZERO.compareTo(mData.Price) == 0) {
                        strPrice = symbolZero;
                } else {
                        strPrice = symbolYuan + mData.Price.toString();
                        if (!StringUtil.isEmpty(mData.Unit)) {
                                strPrice += "/";
                                strPrice += mData.Unit;
                        }
                }
                ((TextView) holder.getView(R.id.tv_price)).setText(strPrice);
                ((TextView) holder.getView(R.id.tv_name)).setText(mData.Name);
                ((TextView) holder.getView(R.id.tv_market)).setText(mData.MarketName);
                ((TextView) holder.getView(R.id.tv_category)).setText(mData.CatName);

                final int itemPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp_6);

                ImageView img = (ImageView) holder.getView(R.id.item_image);
                ViewGroup.LayoutParams imgParam = img.getLayoutParams();

                // One column's width: screen width minus three paddings (two outer edges plus the
                // two half-paddings between the columns), halved. For example, 1080 px wide with
                // an 18 px padding gives (1080 - 54) / 2 = 513 px.
                if (height == 0) {
                        height = mContext.getResources().getDisplayMetrics().widthPixels;
                        height = (height - itemPadding * 3) / 2;
                }
                imgParam.height = height;

                String imgUrl = mData.ShowImageUrl1;
                // Only 6 selects ShowImageUrl6; any other value keeps ShowImageUrl1.
                switch (imageShowType) {
                        case 6:
                                imgUrl = mData.ShowImageUrl6;
                                break;
                }
                ImageLoadUtils.load(mContext, img, AppImageUtils.getSmallFullUrl(imgUrl));

                TextView tvDistance = (TextView) holder.getView(R.id.tv_location);
                String distance;
                // The distance is computed only after the location and both product coordinates
                // are non-null. The label is hidden when any is missing or when the result is
                // empty.
                if (AppCacheUtils.mLocation != null && mData.Latitude != null && mData.Longitude != null &&
                        !StringUtil.isEmpty((distance = calculateLineDistance(mData)))) {
                        tvDistance.setText(distance);
                        tvDistance.setVisibility(View.VISIBLE);
                } else {
                        tvDistance.setVisibility(View.GONE);
                }


                LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                int marginLeft = itemPadding;
                int marginTop = itemPadding;
                int marginRight = itemPadding;
                int marginBottom = itemPadding;

                // The first row (positions 0 and 1) gets the full top padding; later rows get
                // half, which adds to the previous row's half bottom to make a full gap. Even
                // positions sit in the left column, with half right margin; odd ones in the right,
                // with half left margin. With an 18 px padding, position 0 gets 18, 18, 9, 9 and
                // position 3 gets 9, 9, 18, 9 (left, top, right, bottom).
                if (position > 1) {
                        marginTop = itemPadding / 2;
                }
                if (position % 2 == 0) {
                        marginRight = itemPadding / 2;
                        marginBottom = itemPadding / 2;
                } else {
                        marginLeft = itemPadding / 2;
                        marginBottom = itemPadding / 2;
                }

                viewParam.setMargins(marginLeft, marginTop, marginRight, marginBottom);

                holder.itemView.setLayoutParams(viewParam);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                if (itemClickListener != null) {
                                        itemClickListener.onItemClick(view, position);
                                }
                        }
                });

        }


        public void setOnItemClickListener(OnItemClickListener listener) {
                this.itemClickListener = listener;
        }

        /**
         * Toggles between 1 and 6 and returns the string resource for the mode just entered. It
         * returns 0 only if imageShowType holds another value, which no code here assigns. Items
         * already bound keep their old image until rebound.
         */
        public int setImageShowType() {
                switch (imageShowType) {
                        case 1:
                                imageShowType = 6;
                                return R.string.productImageShowModeProduct;

                        case 6:
                                imageShowType = 1;
                                return R.string.productImageShowMode;
                }

                return 0;
        }


        /**
         * The cache key joins the user's latitude and longitude with the product's, with no
         * separator. Results stay cached for the adapter's lifetime, so a new device location
         * yields new keys rather than replacing old ones.
         */
        private String calculateLineDistance(ProductBean productBean) {
                // check distance
                if (distanceMap == null) {
                        distanceMap = new HashMap<>();
                }
                final String key = String.format("%s%s%s%s",
                        AppCacheUtils.mLocation.getLatitude(), AppCacheUtils.mLocation.getLongitude(),
                        productBean.Latitude, productBean.Longitude);
                if (distanceMap.containsKey(key)) {
                        return distanceMap.get(key);
                } else {
                        float distance = LocationUtils.calculateLineDistance(AppCacheUtils.mLocation.getLatitude(), AppCacheUtils.mLocation.getLongitude(),
                                productBean.Latitude, productBean.Longitude);
                        // The distance is compared as meters: beyond 30 km, an empty string is
                        // cached and returned, so the label stays hidden without recomputing. For
                        // example, 35000 gives "", while 1200 is formatted by
                        // StringUtil.getDistanceDesc.
                        if (distance > 30 * 1000) {
                                // >30km
                                distanceMap.put(key, "");
                                return "";
                        } else {
                                final String distanceDesc = StringUtil.getDistanceDesc(distance);
                                distanceMap.put(key, distanceDesc);
                                return distanceDesc;
                        }
                }
        }
}
