package app.live.ui;

import b.b.q;

/**
 * Pairs an index string with a resource id.
 */
public class ResourceItem {
    public String index;
    public @q
    int resId;

    public ResourceItem(String index, int resId) {
        this.index = index;
        this.resId = resId;
    }
}
