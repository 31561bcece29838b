/*
 * Sizes an image view from one exact dimension and a height-to-width ratio, read from the ratio
 * attribute or set with setRatio. onMeasure derives the other side from whichever single dimension
 * is exact. With both sides exact, neither exact, or a ratio of 0, it throws instead.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.solnoto.bmbase.R;

@Deprecated
public class RatioImageView extends AppCompatImageView {
    /**
     * Height divided by width. 0 means unset, and any measure pass then throws.
     */
    private float ratio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = ta.getFloat(R.styleable.RatioImageView_ratio, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int heightSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With an exact width and a ratio set, height is width times ratio rounded half up, e.g.
        // 1080 × 0.5625 = 607.5, which becomes 608.
        if (widthMode == MeasureSpec.EXACTLY
                && heightMode != MeasureSpec.EXACTLY
                && ratio != 0) {

            // 宽度确定
            heightSize = (int) (widthSize * ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        } else if (widthMode != MeasureSpec.EXACTLY
                && heightMode == MeasureSpec.EXACTLY
                && ratio != 0) {

            // 高度确定
            widthSize = (int) (heightSize / ratio + 0.5f);
            // Width is height divided by ratio, rounded, e.g. height 300 and ratio 0.75 give 400.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        } else {
            // 元素高宽无法确定
            throw new RuntimeException("无法设定宽高比");
        }

    }

    public void setRatio(float ratio){
        // Takes effect at the next measure pass.
        this.ratio = ratio;
    }
}
