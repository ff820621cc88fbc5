/*
 * Callback the picker's adapters use to report a clicked row's position and item.
 */
package com.prinetor.textile.dgnewrelease.widget.area;

public interface OnSelectedChanged<T> {
    void selectedChanged(int position, T item);
}
