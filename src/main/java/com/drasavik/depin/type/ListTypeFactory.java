/*
 * Maps each home-page bean to a layout resource id, then builds the matching view holder for that
 * id, so the layout id also serves as the view type. The viewType that onCreateViewHolder expects
 * is the value type returns, so both methods must cover the same seven layouts. The category
 * holder receives the activity stored by setFragmentActivity. Product holders get a click listener
 * that forwards to whatever listener the caller has registered on the factory.
 */
package com.drasavik.depin.type;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.depin.R;
import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.bean.IndexAdList;
import com.drasavik.depin.bean.IndexBannerList;
import com.drasavik.depin.bean.IndexMarketContent;
import com.drasavik.depin.bean.IndexMeumList;
import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.IndexShopList;
import com.drasavik.depin.bean.IndexShopNewestList;
import com.drasavik.depin.holder.BaseViewHolder;
import com.drasavik.depin.holder.IndexAdViewHolder;
import com.drasavik.depin.holder.IndexBannerViewHolder;
import com.drasavik.depin.holder.IndexCategoryViewHolder;
import com.drasavik.depin.holder.IndexMarketViewHolder;
import com.drasavik.depin.holder.IndexProductViewHolder;
import com.drasavik.depin.holder.IndexShopNewestHolder;
import com.drasavik.depin.holder.IndexShopsHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class ListTypeFactory implements TypeFactory {

    /**
     * Passed only to the category holder; it stays null unless setFragmentActivity runs before
     * that holder is created.
     */
    private FragmentActivity mFragmentActivity;

    @Override
    public int type(BaseBean bean) {

        // Checks run in order and the first matching class wins, so a bean that is an instance of
        // more than one listed class gets the earlier layout.
        if (bean instanceof IndexBannerList) {
            return R.layout.index_banner;

        } else if (bean instanceof IndexMeumList) {
            return R.layout.index_category;

        } else if (bean instanceof IndexMarketContent) {
            return R.layout.index_market;

        } else if (bean instanceof IndexShopList) {
            return R.layout.index_shop_hot;

        } else if (bean instanceof IndexAdList) {
            return R.layout.index_ad;

        } else if (bean instanceof IndexShopNewestList) {
            return R.layout.index_shop_newest;

        } else if (bean instanceof IndexProductList) {
            return R.layout.index_product;

        }

        // Any other bean, including null (instanceof is false for null), falls through to 0, which
        // matches no case in onCreateViewHolder.
        return 0;
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View itemView, int viewType) {
        // Stays null when viewType is not one of the seven layouts, such as the 0 that type
        // returns for an unknown bean, and that null is returned to the caller.
        BaseViewHolder baseViewHolder = null;
        switch (viewType) {
            case R.layout.index_banner:
                baseViewHolder = new IndexBannerViewHolder(itemView);
                break;
            case R.layout.index_category:
                baseViewHolder = new IndexCategoryViewHolder(itemView, mFragmentActivity);
                break;
            case R.layout.index_market:
                baseViewHolder = new IndexMarketViewHolder(itemView);
                break;
            case R.layout.index_shop_hot:
                baseViewHolder = new IndexShopsHolder(itemView);
                break;
            case R.layout.index_ad:
                baseViewHolder = new IndexAdViewHolder(itemView);
                break;
            case R.layout.index_shop_newest:
                baseViewHolder = new IndexShopNewestHolder(itemView);
                break;
            case R.layout.index_product:
                baseViewHolder = new IndexProductViewHolder(itemView);
                // Only the product holder is wired for clicks here; the other six holders get no
                // listener from this factory.
                onItemClick(baseViewHolder);
                break;

        }
        return baseViewHolder;
    }

    private void onItemClick(BaseViewHolder baseViewHolder) {
        if (baseViewHolder instanceof IndexProductViewHolder) {
            ((IndexProductViewHolder) baseViewHolder).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The wrapper reads itemClickListener when a click happens, not when the
                    // holder is built, so a listener set later still receives clicks; while it is
                    // null, clicks are dropped.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

    }

    /**
     * Shared by every product holder this factory creates, so replacing it redirects clicks from
     * all of them at once.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
