/*
 * Base adapter for the category lists: subclasses choose a layout for each view type and supply
 * the holder. This class inflates the rows and hands each holder its list element and position.
 */
package com.drasavik.depin.widget.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.widget.category.CategoryViewHolder;
import com.drasavik.depin.widget.category.listener.OnItemClickListener;

import java.util.List;

public abstract class CategoryRecyclerAdapter<T> extends RecyclerView.Adapter<CategoryViewHolder> {

    protected List<T> list;
    protected OnItemClickListener listener;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public CategoryRecyclerAdapter(Context context, List<T> list, OnItemClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so getItemCount and binding see later changes to it once
        // the adapter is notified.
        this.list = list;
        this.listener = listener;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params apply.
        View view = mInflater.inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bindHolder(list.get(position), position);
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    protected abstract int getLayoutId(int viewType);

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected abstract CategoryViewHolder getHolder(View view, int viewType);

}
