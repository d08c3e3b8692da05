// Stand-in for the list library's OnRefreshListener: called when the list is pulled or told to refresh.
package com.drasavik.lrecyclerview_library.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
