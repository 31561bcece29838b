/*
 * Draws the text centred horizontally by shifting the canvas before the normal text drawing runs.
 * A left or right compound drawable and its padding count as part of the centred block.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class CenteredTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CenteredTextView(Context context) {
        this(context, null);
    }

    public CenteredTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Index 0 of getCompoundDrawables is the left drawable and index 2 is the right one. When
        // both are set, the left drawable takes this branch.
        Drawable drawableLeft = getCompoundDrawables()[0];
        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            float bodyWidth = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
            // The shift is half of the free width. For example, a 300px view with 100px text, a
            // 24px icon and 8px padding has a body of 132, so the shift is 84.
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        } else if (drawableRight != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            float bodyWidth = textWidth + drawableRight.getIntrinsicWidth() + drawablePadding;
            setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        } else {
            float textWidth = getPaint().measureText(getText().toString());
            canvas.translate((getWidth() - textWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }

}
