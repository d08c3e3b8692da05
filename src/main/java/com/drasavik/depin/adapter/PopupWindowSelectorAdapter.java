/*
 * Shows a list of strings, one per row, and reports a row tap with its position to the listener
 * set through setOnItemClickListener.
 */
package com.drasavik.depin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasavik.depin.R;
import com.drasavik.depin.view.recyclerview.base.ListBaseAdapter;
import com.drasavik.depin.view.recyclerview.base.SuperViewHolder;
import com.drasavik.lrecyclerview_library.interfaces.OnItemClickListener;

public class PopupWindowSelectorAdapter extends ListBaseAdapter<String> {


        private Context mContext;
        private OnItemClickListener mOnItemClickListener;

        public PopupWindowSelectorAdapter(Context context) {
                super(context);
                mContext = context;
        }


        @Override
        public int getLayoutId() {
                return R.layout.item_popup_window_selector;
        }


        @Override
        public void onBindItemHolder(final SuperViewHolder holder, final int position) {
                ((TextView) holder.getView(R.id.btn_item)).setText(mDataList.get(position));
                // The listener is replaced on every bind, so a reused row reports the position it
                // was most recently bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                if (mOnItemClickListener != null) {
                                        // Passes the tapped view and the position captured at bind
                                        // time; with no listener set, taps are ignored.
                                        mOnItemClickListener.onItemClick(view, position);
                                }
                        }
                });
        }


        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
                this.mOnItemClickListener = mOnItemClickListener;
        }
}
