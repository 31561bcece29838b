/*
 * Stand-in for the XRecyclerView module (com.example.xrecyclerview), which no registry serves:
 * written from the project's callers. A click listener that lets through one click of a quick
 * burst of taps.
 */
package com.example.xrecyclerview.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class ViewClickListener implements View.OnClickListener {

    private static final long GAP_MS = 500;
    private long lastClick = -GAP_MS;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= GAP_MS) {
            lastClick = now;
            onViewClick(view);
        }
    }

    protected abstract void onViewClick(View view);
}
