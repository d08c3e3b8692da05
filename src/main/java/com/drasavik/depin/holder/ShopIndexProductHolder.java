/*
 * Shows a product list inside one row of a larger list: a two-column grid of products, plus an
 * empty placeholder when the list has none. The constructor wires the grid and a shared click
 * handler once, while bindItem refills the grid on every bind and sends product taps to the detail
 * screen. Taps on the more bar, the placeholder and the footer go to the listener given through
 * setOnItemClickListener, and do nothing until one is set.
 */
package com.drasavik.depin.holder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ShopProductAdapter;
import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class ShopIndexProductHolder extends BaseViewHolder<IndexProductList> {
    private RecyclerView mRecyclerView;
    private ShopProductAdapter mAdapter;
    private OnItemClickListener itemClickListener;
    /**
     * Placeholder height in pixels; zero means it has not been sized yet, so the size is worked
     * out on the first empty bind only.
     */
    private int emptyHeight = 0;
    private LinearLayout emptyView;

    public ShopIndexProductHolder(View itemView) {
        super(itemView);
        mAdapter = new ShopProductAdapter(itemView.getContext());
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(),2);
        mRecyclerView = itemView.findViewById(R.id.recycler_product);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setAdapter(mAdapter);

        // One handler serves three views and always reports position 0, so a receiver tells them
        // apart by the view passed in.
        View.OnClickListener listener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)
                    itemClickListener.onItemClick(v,0);
            }
        };
        llMore=itemView.findViewById(R.id.ll_more);
        llMore.setOnClickListener(listener);
        emptyView=itemView.findViewById(R.id.item_empty_view);
        emptyView.setOnClickListener(listener);
        itemView.findViewById(R.id.tv_footer).setOnClickListener(listener);
    }

    private LinearLayout llMore;

    @Override
    public void bindItem(IndexProductList object) {
        // A fresh listener is set on each bind; the position indexes the adapter's current list,
        // which the lines below refill.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProductBean bean = mAdapter.getDataList().get(position);
                Intent intent = new Intent(itemView.getContext(), ProductDetailActivity.class);
                intent.putExtra("bean", bean);
                itemView.getContext().startActivity(intent);
            }
        });
        if (object.getProducts().size() == 0) {
            // Example: on a device 1920 pixels tall the placeholder height becomes 640 pixels;
            // later empty binds skip this block and reuse the height already stored in the layout
            // params.
            if (emptyHeight == 0) {
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                emptyHeight = DeviceUtils.getDeviceHeight()/3;
                layoutParams.height = emptyHeight;
            }

            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Clearing before adding keeps products from a previous bind out of a recycled row.
        mAdapter.getDataList().clear();
        mAdapter.getDataList().addAll(object.getProducts());
        mAdapter.notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
