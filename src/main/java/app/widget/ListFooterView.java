/*
 * Inflates a fixed list-footer layout into a LinearLayout; both constructors end in the
 * two-argument one, which adds the layout as children.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.solnoto.bmbase.R;

@Deprecated
public class ListFooterView extends LinearLayout {

    public ListFooterView(Context context) {
        this(context, null);
    }

    public ListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.listview_last_item, this);
    }

}
