/*
 * RecyclerView adapter for mixed item types, where each BaseBean reports its view type through the
 * shared TypeFactory. That view type is used directly as a layout resource id: it is inflated in
 * onCreateViewHolder and then handed back to the factory to choose the holder. Binding delegates
 * to the holder's bindItem.
 */
package com.drasavik.depin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavik.depin.bean.BaseBean;
import com.drasavik.depin.holder.BaseViewHolder;
import com.drasavik.depin.type.TypeFactory;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private TypeFactory mTypeFactory;
    private List<BaseBean> dataList;
    public BaseListAdapter(TypeFactory typeFactory) {
        this.mTypeFactory = typeFactory;
        this.dataList = new ArrayList<>();
    }
    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up here once the adapter is notified.
     */
    public BaseListAdapter(TypeFactory typeFactory, List<BaseBean> dataList){
        this.mTypeFactory = typeFactory;
        this.dataList = dataList;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type must be a valid layout id, because type() results are inflated as they
        // are.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return mTypeFactory.onCreateViewHolder(view, viewType);
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindItem(dataList.get(position));
    }
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).type(mTypeFactory);
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    public List<BaseBean> getDataList() {
        // Returns the live backing list; after changing it, call the matching notify method.
        return dataList;
    }
}
