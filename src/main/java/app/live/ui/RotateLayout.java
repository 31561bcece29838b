/*
 * Hosts one child and draws it turned by 0, 90, 180 or 270 degrees. setOrientation stores the
 * angle and requests layout. onMeasure measures the child with width and height specs swapped for
 * 90 and 270, reports the rotated size as its own, then rotates the child by the negative angle
 * about its top-left corner and translates it back into bounds. onLayout gives the child the
 * matching unrotated size. The child is taken from XML inflation, so the layout must be inflated
 * with at least one child.
 */
package app.live.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup implements OrientationListener {
    private static final String TAG_NAME = "RotateLayout";
    private int rotation;
    public View child;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        // Only the exact values 0, 90, 180 and 270 are handled; a negative input keeps its sign
        // after %, so -90 matches no case, the child is not placed and the measured size is 0 by
        // 0.
        orientation = orientation % 360;

        if (rotation == orientation) {
            return;
        }
        rotation = orientation;
        requestLayout();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        child = getChildAt(0);
        // The translations in onMeasure assume the pivot is the child's top-left corner.
        child.setPivotX(0);
        child.setPivotY(0);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidth = r - l;
        int childHeight = b - t;
        switch (rotation) {
            case 0:
                child.layout(0, 0, childWidth, childHeight);
                break;
            case 90:
                // For 90 and 270 the child gets swapped sides: 1080 by 1920 bounds give a 1920 by
                // 1080 child.
                child.layout(0, 0, childHeight, childWidth);
                break;
            case 180:
                child.layout(0, 0, childWidth, childHeight);
                break;
            case 270:
                child.layout(0, 0, childHeight, childWidth);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int actualWidth = 0, actualHeight = 0;

        switch(rotation) {
            case 0:
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                actualWidth = child.getMeasuredWidth();
                actualHeight = child.getMeasuredHeight();
                break;
            case 90:
                measureChild(child, heightMeasureSpec, widthMeasureSpec);
                actualWidth = child.getMeasuredHeight();
                actualHeight = child.getMeasuredWidth();
                break;
            case 180:
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                actualWidth = child.getMeasuredWidth();
                actualHeight = child.getMeasuredHeight();
                break;
            case 270:
                measureChild(child, heightMeasureSpec, widthMeasureSpec);
                actualWidth = child.getMeasuredHeight();
                actualHeight = child.getMeasuredWidth();
                break;
        }

        setMeasuredDimension(actualWidth, actualHeight);

        switch(rotation) {
            case 0:
                child.setTranslationX(0);
                child.setTranslationY(0);
                break;
            case 90:
                child.setTranslationX(0);
                // Example at 90 with a child measured 1920 by 1080: rotating by -90 about (0,0)
                // places it at x 0..1080 and y -1920..0, and shifting down by actualHeight 1920
                // brings it to y 0..1920.
                child.setTranslationY(actualHeight);
                break;
            case 180:
                child.setTranslationX(actualWidth);
                child.setTranslationY(actualHeight);
                break;
            case 270:
                child.setTranslationX(actualWidth);
                child.setTranslationY(0);
                break;
        }
        child.setRotation(-rotation);
    }
}
