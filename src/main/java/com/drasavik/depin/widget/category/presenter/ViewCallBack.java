/*
 * Callback through which a view receives data for one position.
 */
package com.drasavik.depin.widget.category.presenter;

public interface ViewCallBack<V> {

    void refreshView(int position, V data);

}
