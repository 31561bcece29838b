/*
 * Stand-in for the XRecyclerView module (com.example.xrecyclerview), which no registry serves:
 * written from the project's callers. Told which item of a list was tapped.
 */
package com.example.xrecyclerview.listener;

public interface OnItemClickListener<T> {

    void onClick(T item, int position);
}
