/*
 * Shows a two-column product grid with a refresh tile and an empty-state view. Each bind stores
 * this holder in the list's Data field, so code holding the list can reach the holder. Taps on the
 * refresh tile or the empty view go, with position 0, to the listener set through
 * setOnItemClickListener. refreshComplete then loads the new products and shows or hides the empty
 * view.
 */
package com.drasavik.depin.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.ProductAdapter;
import com.drasavik.depin.bean.IndexProductList;
import com.drasavik.depin.bean.ProductBean;
import com.drasavik.depin.ui.ProductDetailActivity;
import com.drasavik.depin.util.DeviceUtils;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class IndexProductViewHolder extends BaseViewHolder<IndexProductList> {
    private RecyclerView mRecyclerView ;
    private LinearLayout refreshView ;
    private LinearLayout emptyView ;
    private ProductAdapter mAdapter ;
    private OnItemClickListener itemClickListener ;
    /**
     * This is the computed empty-view height, 0 until the first empty result and then set once and
     * reused.
     */
    private int emptyHeight = 0 ;

    /**
     * This is the list bound most recently, compared with the next bound list to detect an
     * unchanged rebind.
     */
    private IndexProductList mProducts ;


    public IndexProductViewHolder(View view) {
        super(view);
        mAdapter = new ProductAdapter(view.getContext());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(),2);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_product);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        refreshView = (LinearLayout) view.findViewById(R.id.ll_refresh);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null){
                    if (mProducts!=null){
                        // The holder is linked into the list again just before forwarding, so the
                        // receiver finds this holder through mProducts.Data.
                        mProducts.Data = IndexProductViewHolder.this;
                    }
                    itemClickListener.onItemClick(view,0);
                }
            }
        });

        emptyView = (LinearLayout) view.findViewById(R.id.item_empty_view);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null){
                    if (mProducts!=null){
                        mProducts.Data = IndexProductViewHolder.this;
                    }
                    itemClickListener.onItemClick(view,0);
                }
            }
        });
    }


    @Override
    public void bindItem(IndexProductList Products) {
        IndexProductList previous = mProducts ;
        mProducts = Products ;
        // Data is set before the early return below, so even a skipped rebind refreshes the link
        // to this holder.
        if (mProducts!=null){
            mProducts.Data = this;
        }
        // rePaint on the list this holder bound last means the adapter already holds its products, so nothing is reloaded.
        if (Products!=null && Products.rePaint && Products == previous){
            return;
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProductBean bean = (ProductBean) mAdapter.getDataList().get(position);
                Intent intent = new Intent(itemView.getContext(), ProductDetailActivity.class);
                intent.putExtra("bean",bean);
                itemView.getContext().startActivity(intent);
            }
        });
        if (Products!=null) {
            // The adapter's own list is cleared and refilled rather than replaced, and rePaint
            // marks the list as loaded for the next bind.
            mAdapter.getDataList().clear();
            mAdapter.getDataList().addAll(Products.getProducts());
            Products.rePaint = true;
        }
        // This runs even for a null list, redrawing whatever the adapter already holds.
        mAdapter.notifyDataSetChanged();
    }

    public void refreshComplete(IndexProductList Products){
        // Old products are cleared first, so a null result leaves the grid empty and the empty
        // view unchanged.
        mAdapter.clear();
        if (Products!=null){
            mAdapter.getDataList().addAll(Products.getProducts());
            if (Products.getProducts().size()!=0){
                emptyView.setVisibility(View.GONE);
            }else {
                if (emptyHeight == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();
                    // The height is the screen height minus four refresh-tile heights, for example
                    // 1920 - 4 * 120 = 1440 px. If refreshView is not laid out yet, its height
                    // reads 0 and the empty view takes the full device height.
                    emptyHeight = DeviceUtils.getDeviceHeight() - (refreshView.getHeight() * 4);
                    layoutParams.height = emptyHeight;
                    emptyView.setLayoutParams(layoutParams);
                }
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        mAdapter.notifyDataSetChanged();

    }

    public void notifyDataSetChanged(){
        if (mAdapter==null){
            return ;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
