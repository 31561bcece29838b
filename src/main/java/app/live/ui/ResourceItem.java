/*
 * Holds a string index paired with a drawable resource id, both public and set by the constructor.
 */
package app.live.ui;

import androidx.annotation.DrawableRes;

public class ResourceItem {
    public String index;
    public @DrawableRes
    int resId;

    public ResourceItem(String index, int resId) {
        this.index = index;
        this.resId = resId;
    }
}
