// Stand-in for the list library's OnLoadMoreListener: called when the list is scrolled to its end.
package com.drasavik.lrecyclerview_library.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
