/*
 * Callback receiving the clicked view and its position in the list.
 */
package com.drasavik.depin.widget.category.listener;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v, int position);

}
