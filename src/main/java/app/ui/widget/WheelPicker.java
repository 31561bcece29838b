/*
 * Implements a vertical wheel of strings, drawn around the centre with size and alpha falling off
 * with distance. The selection moves by dragging, flinging, tapping the upper or lower third, or
 * calling scrollToIndex. Touch and Scroller updates write scrollOffset, and syncIndexWithOffset
 * turns it into a whole-row itemOffset relative to currentIndex and reports onScrolling.
 * snapToItem rounds to the nearest row, commits currentIndex, reports onItemSelected and zeroes
 * the scroll state. In recycle mode indices wrap around the list; otherwise they stop at its ends.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import app.util2.WindowUtil;
import p.chuaxian.skybase.R;

public class WheelPicker extends View {

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    public TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;
    private OnScrollChangedListener listener;

    private int textColor;
    public int textSize;
    private int textPadding;
    private float textMaxScale;
    private float textMinAlpha;
    /**
     * Sets horizontal placement of rows: positive values offset from the left edge, negative
     * values from the right edge, and zero centres the text.
     */
    private int translateX = 45;
    private boolean recycleMode = false;
    private int maxShowNum;

    /**
     * Width of the widest item at the base text size. It grows across setDataList calls and sets
     * the wrap-content width in onMeasure.
     */
    public float maxTextWidth;
    public int currentIndex;

    /**
     * scrollOffset is the drag or fling displacement in pixels since the last snap, positive
     * downward. itemOffset is the same displacement in whole rows, truncated toward zero.
     */
    private float scrollOffset;
    private float flingBaseOffset;
    private float pendingDelta;
    private float downY;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private int touchSlop;
    private int itemOffset;
    private int itemHeight;
    private int contentWidth;
    private int contentHeight;

    private List<String> dataList = new ArrayList<>();
    private boolean moved = false;

    public interface OnScrollChangedListener {
        void onItemSelected(int index);

        void onScrolling(int index);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.SkyPicker, defStyle, 0);
            textSize = array.getDimensionPixelSize(R.styleable.SkyPicker_spTextSize,
                    WindowUtil.dpToPx(14));
            textColor = array.getColor(R.styleable.SkyPicker_spTextColor, Color.BLACK);
            textPadding = array.getDimensionPixelSize(R.styleable.SkyPicker_spTextPadding,
                    WindowUtil.dpToPx(20));
            textMaxScale = array.getFloat(R.styleable.SkyPicker_spTextMaxScale, 0.55f);
            textMinAlpha = array.getFloat(R.styleable.SkyPicker_spTextMinAlpha, 0.4f);
            translateX = array.getInteger(R.styleable.SkyPicker_spTextMaxTranslateX, 0);
            recycleMode = array.getBoolean(R.styleable.SkyPicker_spRecycleMode, true);
            maxShowNum = array.getInteger(R.styleable.SkyPicker_spMaxShowNum, 3);
            array.recycle();
            setupView(context);
        }
    }

    public WheelPicker(Context context, int tsize, int tcolor, int tpadding, float tmscale, float tminalp,
                       int tmaxtranslate, boolean reccleMode, int maxShowNum) {
        // With null attrs the delegate skips attribute reading and setupView, so every field is
        // set here before setupView runs once.
        this(context, null);
        this.textSize = tsize;
        this.textColor = tcolor;
        this.textPadding = tpadding;
        this.textMaxScale = tmscale;
        this.textMinAlpha = tminalp;
        this.recycleMode = reccleMode;
        this.maxShowNum = maxShowNum;
        translateX = tmaxtranslate;
        setupView(context);
    }

    private void setupView(Context context) {
        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // Font metrics are taken at the base textSize and fix itemHeight in onMeasure. Size
        // changes made to textPaint during drawing do not affect them.
        fontMetrics = textPaint.getFontMetrics();

        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(getContext())
                .getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(getContext())
                .getScaledMaximumFlingVelocity();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public String getItem(int position) {
        return dataList.get(position);
    }

    public final void scrollToIndex(int mCurrentIndex, boolean anim) {
        int size = getDataListSize();
        // Out-of-range indices and the index already selected are ignored.
        if (mCurrentIndex >= 0 && mCurrentIndex < size && currentIndex != mCurrentIndex) {
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            // Any running fling is stopped and the partial scroll committed first, so the distance
            // is measured from a settled currentIndex.
            snapToItem();
            if (anim) {
                int itemSpace = itemHeight + textPadding;
                int distance;
                if (recycleMode && size != 1) {
                    // scroll the shorter way around the wheel
                    int absIndex = currentIndex - mCurrentIndex;
                    // Example with 10 items, moving from 1 to 8: absIndex is -7, forwards is 7
                    // rows and backwards is 3 rows. The distance is therefore 3 rows downward,
                    // passing through 0 and 9.
                    int forwards = Math.abs(absIndex) * itemSpace;
                    int backwards = (size - Math.abs(absIndex)) * itemSpace;
                    if (absIndex > 0) {
                        distance = forwards < backwards ? forwards : -backwards;
                    } else {
                        distance = forwards < backwards ? -forwards : backwards;
                    }
                } else {
                    distance = (currentIndex - mCurrentIndex) * itemSpace;
                }

                // snapToItem has left flingBaseOffset at zero, so computeScroll carries
                // scrollOffset through the distance and snaps when the Scroller finishes.
                scroller.startScroll(0, 0, 0, distance, 500);
                invalidate();
            } else {
                currentIndex = mCurrentIndex;
                itemOffset = 0;
                requestLayout();
                invalidate();
            }
        }
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public String getCurrentValue() {
        // During a scroll this returns the item under the centre, because itemOffset holds the
        // whole rows moved and has not yet been folded into currentIndex.
        return getItem(wrapIndex(-itemOffset));
    }

    public int getDataListSize() {
        return dataList.size();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int size = getDataListSize();
        if (size > 0) {
            int cX = getWidth() >> 1;
            int cY = getHeight() >> 1;
            int offset = itemHeight + textPadding;
            // Draws maxShowNum/2+1 rows on each side of the centre, one more than the visible
            // half, so a row entering during a scroll is already drawn. With 3, x runs from -2 to
            // 2.
            int maxShow = maxShowNum / 2 + 1;

            for (int x = -maxShow; x <= maxShow; ++x) {
                int position = currentIndex - itemOffset + x;
                if (recycleMode && size > 1) {
                    if (position < 0) {
                        // Wraps negative positions. With 5 items, -1 becomes 0%5+4=4 and -2
                        // becomes -1%5+4=3.
                        ++position;
                        position = position % size + size - 1;
                    } else if (position > size - 1) {
                        position = position % size;
                    }
                }

                if (position >= 0 && position < size) {
                    String data = getItem(position);
                    // Only the sub-row part of scrollOffset shifts rows, since whole rows are
                    // already counted in itemOffset. With a 60px row and scrollOffset 130, rows
                    // move 10px.
                    int realY = (int) (cY + x * offset + scrollOffset % offset);
                    // ratio is 0 at the centre and is clamped to 1 at the top or bottom edge.
                    // Alpha falls with its square root and scale falls linearly.
                    float ratio = Math.abs(realY - cY) * 1.0F / cY;
                    if (ratio > 1) {
                        ratio = 1;
                    }

                    float alpha = (float) ((1 + (textMinAlpha - 1.0F) * Math.sqrt(ratio)));
                    textPaint.setAlpha((int) (255 * alpha));
                    float scale = 1.0F + (textMaxScale - 1.0F) * ratio;
                    textPaint.setTextSize(textSize * scale);

                    int realX;
                    if (translateX > 0) {
                        // f1 follows a circle, 1 at the centre and 0 at the edge, so rows nearest
                        // the centre are pushed furthest by translateX.
                        float f1 = (float) Math.sqrt(1 - ratio * ratio);
                        realX = (int) (f1 * translateX + 0);
                    } else if (translateX < 0) {
                        float f1 = (float) Math.sqrt(1 - ratio * ratio);
                        int width = (int) textPaint.measureText(data);
                        width = getWidth() - width;
                        realX = (int) (f1 * translateX) + width;
                    } else {
                        int i = (int) textPaint.measureText(data) >> 1;
                        realX = cX - i;
                    }

                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    canvas.drawText(data, realX, realY - (metrics.ascent + metrics.descent) / 2f, textPaint);
                }
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        contentWidth = (int) (maxTextWidth + getPaddingLeft() + getPaddingRight());
        int realWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : contentWidth;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Row height is the font's top-to-bottom extent, and each of maxShowNum rows adds
        // textPadding. For example, 3 rows of 40px with 20px padding give 180.
        itemHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        contentHeight = maxShowNum * itemHeight + maxShowNum * textPadding;
        int realHeight = heightMode == MeasureSpec.EXACTLY ? heightSize
                : (contentHeight + getPaddingTop() + getPaddingBottom());

        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        int action = event.getAction();
        int velocity;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching during a fling stops it and commits the nearest item before the new
                // drag begins.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    snapToItem();
                }

                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // This is the full displacement from downY, not a per-event delta.
                // syncIndexWithOffset moves downY when a non-recycling wheel reaches an end.
                scrollOffset = event.getY() - downY;
                // Once the slop is passed, moved stays true for the rest of the gesture, so
                // drifting back does not turn the drag into a tap.
                if (moved || Math.abs(scrollOffset) > touchSlop) {
                    moved = true;
                    syncIndexWithOffset();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is scaled to two thirds before the check. The fling has unbounded Y,
                // and snapping happens in computeScroll once it ends.
                velocity = getScrollYVelocity() * 2 / 3;
                if (Math.abs(velocity) > minFlingVelocity) {
                    flingBaseOffset = scrollOffset;
                    scroller.fling(0, 0, 0, velocity, 0, 0, -2147483647,
                            2147483647);
                    invalidate();
                } else {
                    snapToItem();
                }

                // a tap in the upper or lower third moves one item
                if (!moved) {
                    // The thirds are taken from contentHeight, centred in the view as the rows are drawn.
                    float tapY = downY - (getHeight() - contentHeight) / 2f;
                    // With contentHeight 180 in a 240px view, tapY is downY minus 30. A downY
                    // under 90 goes to the previous item and one above 150 goes to the next.
                    if (tapY < contentHeight / 3) {
                        scrollByOffset(-1);
                    } else if (tapY > contentHeight * 2 / 3) {
                        scrollByOffset(1);
                    }
                }

                moved = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToItem();
                moved = false;
                releaseVelocityTracker();
        }

        return true;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private int getScrollYVelocity() {
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        return (int) velocityTracker.getYVelocity();
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // getCurrY is relative to a fling start of 0, so it is added to the offset the drag
            // had reached.
            scrollOffset = flingBaseOffset + scroller.getCurrY();
            if (!scroller.isFinished()) {
                syncIndexWithOffset();
            } else {
                snapToItem();
            }
        }
    }

    private void syncIndexWithOffset() {
        // Truncation toward zero counts a row only once it is fully passed; rounding to the
        // nearest row is left to snapToItem.
        int newOffset = (int) (scrollOffset / (itemHeight + textPadding));
        int size = getDataListSize();
        // Without wrapping, going past either end stops the fling and moves downY so the next move
        // measures from the current finger position. It then snaps back to the last in-range item.
        if (!recycleMode || size <= 1) {
            int newIndex = currentIndex - newOffset;
            if (newIndex < 0 || newIndex >= size) {
                scroller.forceFinished(true);
                downY += scrollOffset;
                snapToItem();
                return;
            }
        }

        if (itemOffset != newOffset) {
            itemOffset = newOffset;
            if (listener != null) {
                // The listener receives the index under the centre with this offset applied,
                // wrapped or clamped by wrapIndex.
                listener.onScrolling(wrapIndex(-newOffset));
            }
        }

        postInvalidate();
    }

    private void scrollByOffset(int offset) {
        scrollToIndex(wrapIndex(offset), true);
    }

    private void snapToItem() {
        int offset = itemHeight + textPadding;
        float s = scrollOffset % offset;
        // Rounds the leftover partial row. With 60px rows, a remainder of 35 adds a row, -35
        // removes one, and 25 leaves itemOffset unchanged.
        if (s > offset * 0.5F) {
            ++itemOffset;
        } else if (s < offset * -0.5F) {
            --itemOffset;
        }

        currentIndex = wrapIndex(-itemOffset);
        float needed = itemOffset * offset;
        pendingDelta = needed - scrollOffset;
        scrollOffset += pendingDelta;
        if (listener != null) {
            listener.onItemSelected(currentIndex);
        }

        resetScrollState();
        postInvalidate();
    }

    /**
     * Maps currentIndex plus offset into the list: wrapped in recycle mode with more than one
     * item, otherwise clamped to 0..size-1. With an empty list the clamp yields -1.
     */
    private int wrapIndex(int offset) {
        int itemCount = this.currentIndex + offset;
        int size = getDataListSize();
        if (recycleMode && size > 1) {
            if (itemCount < 0) {
                ++itemCount;
                itemCount = itemCount % size + size - 1;
            } else if (itemCount > size - 1) {
                itemCount = itemCount % size;
            }
        } else if (itemCount < 0) {
            itemCount = 0;
        } else if (itemCount > size - 1) {
            itemCount = size - 1;
        }

        return itemCount;
    }

    private void resetScrollState() {
        scrollOffset = 0;
        flingBaseOffset = 0;
        itemOffset = 0;
        pendingDelta = 0;
    }

    public void setDataList(List<String> data) {
        // The elements are copied into the wheel's own list, so later changes to the caller's list
        // do not reach the wheel.
        dataList.clear();
        dataList.addAll(data);
        if (data != null && data.size() > 0) {
            int size = data.size();
            // Widths are measured at the base size because onDraw leaves textPaint at the size of
            // the last row drawn.
            textPaint.setTextSize(textSize);

            for (int x = 0; x < size; ++x) {
                float textWidth = textPaint.measureText(data.get(x));
                if (textWidth > maxTextWidth) {
                    maxTextWidth = textWidth;
                }
            }

            currentIndex = 0;
        }

        // requestLayout is needed because the widest text sets the measured width.
        requestLayout();
        invalidate();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }
}
