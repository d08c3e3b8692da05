/*
 * Shows the newest shops in a four-column grid with a "more" link to ShopSearchActivity. bindItem
 * loads a list into the adapter once, guarded by its rePaint flag, and a tap opens
 * ShopIndexActivity for the tapped shop.
 */
package com.drasavik.depin.holder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.IndexShopAdapter;
import com.drasavik.depin.bean.IndexShopNewestList;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopSearchActivity;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class IndexShopNewestHolder extends BaseViewHolder<IndexShopNewestList> {
    private RecyclerView mRecyclerView ;
    private IndexShopAdapter mAdapter ;


    public IndexShopNewestHolder(View view) {
        super(view);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new GridLayoutManager(view.getContext(),4));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new IndexShopAdapter(view.getContext());
        mRecyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(itemView.getContext(), ShopSearchActivity.class);
                itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void bindItem(IndexShopNewestList bean) {
        if(bean!=null){
            // A list that is already painted is skipped entirely, including notifyDataSetChanged,
            // so later changes to its contents do not show on a rebind.
            if (bean.rePaint) {
                return;
            }
            bean.rePaint = true;
            // The adapter takes the list from getList(), while the tap handler below reads the
            // adapter's list at tap time.
            mAdapter.setDataList(bean.getList());
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Each grid item is cast to ShopBean, so the list must hold only ShopBean
                    // entries.
                    ShopBean shopSimpleBean = (ShopBean) mAdapter.getDataList().get(position);
                    Intent intent = new Intent(itemView.getContext(), ShopIndexActivity.class);
                    intent.putExtra("bean",shopSimpleBean);
                    itemView.getContext().startActivity(intent);
                }
            });
        }
        // This is reached both for a null bean and for a first paint, and refreshes the grid in
        // both cases.
        mAdapter.notifyDataSetChanged();
    }
}
