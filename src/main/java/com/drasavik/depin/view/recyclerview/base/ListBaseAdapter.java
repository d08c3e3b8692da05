/*
 * Base adapter that keeps its rows in one mutable list. Subclasses give the row layout and bind
 * each position. Each list-changing method pairs its change with the matching RecyclerView
 * notification, so positions and animations stay in step.
 */
package com.drasavik.depin.view.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list. Every row inflates getLayoutId() and is filled by
 * onBindItemHolder.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View itemView = mInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * The live list: changes made to it show after a notify call.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Replaces the rows with the given ones.
     */
    public void setDataList(Collection<T> list) {
        this.mDataList.clear();
        this.mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends the given rows.
     */
    public void addAll(Collection<T> list) {
        // Taking the size before adding gives the first new position: 3 rows plus 2 new ones
        // notifies an insert of 2 at position 3. An empty collection changes nothing and sends no
        // notice.
        int lastIndex = this.mDataList.size();
        if (this.mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void remove(int position) {
        this.mDataList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up, so they are rebound at their new positions.
        // Removing position 1 of 5 leaves 4 rows and marks the 3 rows from position 1 as changed.
        // Removing the last row needs no such notice.
        if (position != mDataList.size()) {
            notifyItemRangeChanged(position, this.mDataList.size() - position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
