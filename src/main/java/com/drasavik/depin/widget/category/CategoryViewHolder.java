/*
 * Base ViewHolder that turns a click anywhere on its item view into an OnItemClickListener call
 * with the holder's adapter position, and leaves binding to bindHolder.
 */
package com.drasavik.depin.widget.category;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.widget.category.listener.OnItemClickListener;

public abstract class CategoryViewHolder<T> extends RecyclerView.ViewHolder  {
    protected OnItemClickListener mListener;
    public CategoryViewHolder(@NonNull View itemView, int type, OnItemClickListener listener) {
        super(itemView);
        mListener = listener;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked at click time, so with a null listener clicks are simply
                // ignored.
                if (mListener != null) {
                    mListener.onItemClick(view, getAdapterPosition());
                }
            }

        });
    }

    public abstract void bindHolder(T data,int type);
}
