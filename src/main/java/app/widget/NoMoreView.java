/*
 * setupView runs after the superclass has read the XML attributes, so any text, size, gravity or
 * colour given in layout XML is overridden.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.solnoto.bmbase.R;

/**
 * 列表没有更多view，中间小字显示：“没有更多了”
 */
public class NoMoreView extends AppCompatTextView {

    public NoMoreView(Context context) {
        this(context, null);
    }

    public NoMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        // The single-argument setTextSize uses scaled pixels (sp).
        setTextSize(14);
        setText("没有更多了");
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.bkt_gray_6));
    }
}
