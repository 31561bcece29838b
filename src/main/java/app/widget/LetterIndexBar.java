/*
 * Draws a vertical strip of index letters and turns touches into letter selections. Each touch
 * maps its y position to one of the equal slots, tells the listener and an optional hint TextView,
 * and records the slot in lastIndex. onDraw paints every letter in grey and the recorded one in
 * bold red. Lifting the finger hides the hint and clears the grey background, but lastIndex is
 * kept, so the last letter stays highlighted.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.solnoto.bmbase.R;

public class LetterIndexBar extends View {
    //要显示的字母
    public static String[] LETTERS = new String[]{"*", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "W", "X", "Y", "Z", "#"};
    private TextView hintView;  //指示字母
    /**
     * Slot last reported to the listener; -1 until the first touch lands on the bar.
     */
    private int lastIndex = -1;
    private Paint paint = new Paint();

    public LetterIndexBar(Context context) {
        super(context);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterTouched(String s);
    }

    private OnTouchingLetterChangedListener touchListener; //触摸监听器

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldLastIndex = lastIndex;
        final OnTouchingLetterChangedListener lisenter = touchListener;
        // Scales y to a slot, e.g. height 520 and y 100 give 100/520*26 = 5, the letter E. The
        // cast truncates toward zero, so a y less than one slot's height above the top still maps
        // to slot 0.
        final int currentIndex = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // Every action other than up, moves included, shows the grey background while the
                // finger is down.
                setBackgroundResource(R.color.background_gray);
                // The listener fires when a gesture starts or the slot changes. Positions below
                // the bar give an index past the end and are ignored.
                if (oldLastIndex != currentIndex || action == MotionEvent.ACTION_DOWN) {
                    if (currentIndex >= 0 && currentIndex < LETTERS.length) {
                        //响应上滑下滑
                        if (lisenter != null) {
                            lisenter.onLetterTouched(LETTERS[currentIndex]);
                        }
                        //设置 提示字母的文本显示
                        if (hintView != null) {
                            hintView.setText(LETTERS[currentIndex]);
                            hintView.setVisibility(VISIBLE);
                        }
                        lastIndex = currentIndex;  //当前字母索引
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event here keeps the whole gesture on this view, through to ACTION_UP.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();  //整个view的高度
        final int width = getWidth();
        // Slot height uses integer division, e.g. 520 px gives 20 px per letter.
        final int singleHeight = height / LETTERS.length;  //每个字母的高度占的像素
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(R.color.text_color_gray));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);   //设置抗锯齿
            paint.setTextSize(30); //设置字体大小
            if (i == lastIndex) { //设置选中时的颜色、加粗
                paint.setColor(getResources().getColor(R.color.text_color_red));
                paint.setFakeBoldText(true);
            }
            final float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;//水平居中
            // The baseline sits at the bottom of slot i, e.g. 20 for the first letter and 520 for
            // the last at height 520.
            final float yPos = singleHeight * i + singleHeight;  //以每个字母所占区域的底部为基线
            canvas.drawText(LETTERS[i], xPos, yPos, paint); //绘制每一个字母
            // Resetting after each letter stops the red colour and fake bold of the highlighted
            // letter from carrying over to the next one.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchListener = onTouchingLetterChangedListener;

    }

    public void setTextView(TextView mTextDialog) {
        this.hintView = mTextDialog;
    }
}
