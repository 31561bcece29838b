/*
 * A bare RecyclerView view holder: it wraps the item view it is given and adds nothing else.
 */
package app.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public final class PageViewHolder extends RecyclerView.ViewHolder
{
    public PageViewHolder( @NonNull View itemView )
    {
        super(itemView);
    }
}
