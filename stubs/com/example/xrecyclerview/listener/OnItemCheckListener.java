/*
 * Stand-in for the XRecyclerView module (com.example.xrecyclerview), which no registry serves:
 * written from the project's callers. Told when an item's switch of a list is turned on or off.
 */
package com.example.xrecyclerview.listener;

public interface OnItemCheckListener<T> {

    void onCheck(T item, int position, boolean checked);
}
