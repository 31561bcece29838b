package lib.android.ui.pager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list pages' scroll listener when they need no reaction to scrolling: it changes nothing.
 */
public class DefaultScrollListener extends RecyclerView.OnScrollListener {
}
