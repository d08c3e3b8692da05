/*
 * Shows a list of shops in a four-column grid headed by a "more" link to ShopSearchActivity.
 * bindItem fills the adapter once per list object through its rePaint flag, and tapping a shop
 * opens ShopIndexActivity with that ShopBean.
 */
package com.drasavik.depin.holder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.IndexShopAdapter;
import com.drasavik.depin.bean.IndexShopList;
import com.drasavik.depin.bean.ShopBean;
import com.drasavik.depin.ui.ShopIndexActivity;
import com.drasavik.depin.ui.ShopSearchActivity;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class IndexShopsHolder extends BaseViewHolder<IndexShopList> {
    private RecyclerView mRecyclerView ;
    private IndexShopAdapter mAdapter ;

    public IndexShopsHolder(View view) {
        super(view);
        mAdapter = new IndexShopAdapter(view.getContext());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(),4);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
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
    public void bindItem(IndexShopList bean) {
        if(bean!=null){
            // Once rePaint is true the method returns before notifyDataSetChanged, so rebinding
            // the same object changes nothing on screen.
            if (bean.rePaint) {
                return;
            }
            // The flag lives on the data object, so a new list object from a reload is loaded
            // again, while the same object is loaded only once.
            bean.rePaint = true;
            mAdapter.setDataList(bean.getList());
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped item is looked up in the adapter's current list at tap time and
                    // cast to ShopBean.
                    ShopBean shopSimpleBean = (ShopBean) mAdapter.getDataList().get(position);
                    Intent intent = new Intent(itemView.getContext(), ShopIndexActivity.class);
                    intent.putExtra("bean",shopSimpleBean);
                    itemView.getContext().startActivity(intent);
                }
            });
        }
        mAdapter.notifyDataSetChanged();
    }
}
