/*
 * Stand-in for EasyPickerView (a wheel picker widget the project keeps in this package), which no
 * registry serves: written from the project's callers. Shows a list of texts with the current one
 * in the middle; a vertical drag moves through the list, and on release it settles on an item and
 * tells the listener its index.
 */
package cn.solnoto.match.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EasyPickerView extends View {

    public interface OnScrollChangedListener {
        /** The item in the middle changed while dragging. */
        void onScrollChanged(int curIndex);

        /** The wheel came to rest on this item. */
        void onScrollFinished(int curIndex);
    }

    private static final int SHOWN = 5;
    private final List<String> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private OnScrollChangedListener listener;
    private int curIndex;
    private float downY;
    private float offset;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = paint.getTextSize() * 2;
    }

    /** Shows these items, the first one in the middle. */
    public void setDataList(List<String> list) {
        dataList.clear();
        dataList.addAll(list);
        curIndex = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public int getCurIndex() {
        return curIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * SHOWN), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int middleIndex = indexAt(offset);
        for (int index = 0; index < dataList.size(); index++) {
            float y = getHeight() / 2f + (index - curIndex) * itemHeight + offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(index == middleIndex ? Color.BLACK : Color.GRAY);
            canvas.drawText(dataList.get(index), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** The item in the middle when the list is dragged by this much (down shows earlier items). */
    private int indexAt(float drag) {
        int index = curIndex - Math.round(drag / itemHeight);
        return Math.max(0, Math.min(dataList.size() - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int before = indexAt(offset);
                offset = event.getY() - downY;
                int now = indexAt(offset);
                if (now != before && listener != null) {
                    listener.onScrollChanged(now);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                curIndex = indexAt(event.getY() - downY);
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onScrollFinished(curIndex);
                }
                return true;
            default:
                return true;
        }
    }
}
