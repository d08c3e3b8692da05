/*
 * Shows the cards of a CardProductList as a horizontal list inside one row, reusing one
 * CardProductAdapter that each bind refills.
 */
package com.drasavik.depin.holder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.R;
import com.drasavik.depin.adapter.CardProductAdapter;
import com.drasavik.depin.bean.CardProductList;
import com.drasavik.depin.widget.RoundImageView;

public class VCardProductListHolder extends BaseViewHolder<CardProductList> {
    private RoundImageView roundImageView;
    private RecyclerView recyclerView;
    private CardProductAdapter apdater;

    public VCardProductListHolder(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.item_recycleview);
        apdater = new CardProductAdapter(view.getContext());
        // Keeps the inner list out of the parent's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // reverseLayout true lays items out from the end, so the first card is placed at the far
        // end of the row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, true);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(apdater);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void bindItem(CardProductList data) {
        // Cleared first so a recycled row never keeps the previous item's cards; a null item
        // leaves the list empty.
        apdater.clear();
        if (data!=null){
            apdater.addAll(data.getCards());
        }
        apdater.notifyDataSetChanged();
    }
}
