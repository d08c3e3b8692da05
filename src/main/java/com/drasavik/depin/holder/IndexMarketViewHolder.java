/*
 * Shows a titled horizontal strip of markets. The constructor builds a horizontal RecyclerView
 * backed by a MarketAdapter. bindItem sets the title, replaces the adapter's list and installs a
 * tap handler that opens MarketDetailActivity for the tapped market.
 */
package com.drasavik.depin.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.MarketAdapter;
import com.drasavik.depin.bean.IndexMarketContent;
import com.drasavik.depin.ui.MarketDetailActivity;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

import java.io.Serializable;

public class IndexMarketViewHolder extends BaseViewHolder<IndexMarketContent> {
    private MarketAdapter mAdapter;
    private TextView tvTitle;

    public IndexMarketViewHolder(View view) {
        super(view);
        tvTitle = (TextView)view.findViewById(R.id.tv_address);

        mAdapter = new MarketAdapter(view.getContext());
        LinearLayoutManager layoutManager= new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL,false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.item_recycleview);
        mRecyclerView.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void bindItem(IndexMarketContent bean) {
        if(bean!=null){
            tvTitle.setText(bean.getTitle());
            // A null market list keeps whatever the adapter held from an earlier bind.
            if(bean.getMarketses()!=null) {
                mAdapter.setDataList(bean.getMarketses());
                mAdapter.notifyDataSetChanged();
            }

            // The listener is replaced on each bind and reads the adapter's list at tap time, so
            // position refers to the list currently shown.
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(itemView.getContext(), MarketDetailActivity.class);
                    // Each market item is cast to Serializable to select the Serializable overload
                    // of putExtra.
                    intent.putExtra("bean",(Serializable) mAdapter.getDataList().get(position));
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }
}
