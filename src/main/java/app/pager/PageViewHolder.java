package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.b.h0;

/**
 * Holds one page view and adds nothing to the base holder.
 */
public final class PageViewHolder extends RecyclerView.ViewHolder
{
    public PageViewHolder( @h0 View itemView )
    {
        super(itemView);
    }
}
