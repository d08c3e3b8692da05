/*
 * Callback receiving a row position and its new checked state.
 */
package com.drasavik.depin.widget.category.listener;

public interface OnCheckListener {
    void onCheck(int position, boolean isChecked);
}
