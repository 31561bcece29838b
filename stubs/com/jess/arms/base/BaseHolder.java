/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. A list row that binds its views with ButterKnife and is handed its item to
 * show; onRelease lets go of what the row loaded.
 */
package com.jess.arms.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data, int position);

    protected void onRelease() {
    }
}
