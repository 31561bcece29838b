/*
 * Stand-in for the XRecyclerView module (com.example.xrecyclerview), which no registry serves:
 * written from the project's callers. Told which row of an event-tag list was tapped, with the row's
 * views: the team's uniform and the event's icon, each inside a switcher that flips to a new one.
 */
package com.example.xrecyclerview.listener;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public interface OnTagClickListener<T> {

    void onTagClick(T tag, int position, View view, ImageView teamUniform, FrameLayout teamLayout,
                    ImageView event, FrameLayout eventLayout);
}
