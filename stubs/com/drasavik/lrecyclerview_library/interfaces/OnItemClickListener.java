// Stand-in for the list library's OnItemClickListener: item tap callback with the item's position.
package com.drasavik.lrecyclerview_library.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
