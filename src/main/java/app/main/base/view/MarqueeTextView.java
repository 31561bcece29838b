/*
 * A text view whose marquee scrolls from the moment it is shown, because it always claims to be
 * focused.
 */
package app.main.base.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A single-line text that scrolls as a marquee without waiting for focus: a TextView marquee only
 * runs while the view is focused, so this one always reports itself focused.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        // Answering true whatever the real focus is lets the marquee keep running while another
        // view is focused.
        return true;
    }
}
