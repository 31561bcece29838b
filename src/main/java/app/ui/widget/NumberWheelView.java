/*
 * A wheel picker whose items are integers in an inclusive range, shown through a format string
 * rather than a stored list. setRange must run before any item is read, because getItem needs the
 * format and bounds it sets.
 */
package app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

public class NumberWheelView extends WheelPicker {
    private int startIndex;
    private int endIndex;
    private String format;

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWheelView(Context context, int textSize, int textColor, int textPadding,
                           float textMinScale, float textMinAlpha, int translateX, boolean isRecycleMode, int maxShowNum) {
        super(context, textSize, textColor, textPadding, textMinScale,
                textMinAlpha, translateX, isRecycleMode, maxShowNum);
    }

    @Override
    public final int getDataListSize() {
        // The range is inclusive: start 1 and end 12 give 12 items.
        return endIndex - startIndex + 1;
    }

    @Override
    public void setDataList(List<String> data) {
        //do nothing
    }

    @Override
    public String getItem(int index) {
        // A position maps to start plus index: with format "%02d" and start 1, index 0 reads "01".
        return String.format(format, index + startIndex);
    }

    /**
     * Converts a wheel position into the number shown at that position.
     */
    public final int toRealIndex(int index) {
        return index + startIndex;
    }

    public final void setRange(int start, int end, String format, int index) {
        startIndex = start;
        endIndex = end;
        this.format = format;
        currentIndex = index;
        // textSize goes onto the paint before measuring, so maxTextWidth matches the drawn size.
        // requestLayout and invalidate then apply the new range.
        textPaint.setTextSize(textSize);
        maxTextWidth = textPaint.measureText(getItem(getDataListSize() - 1) + textSize);
        requestLayout();
        invalidate();
    }
}
