/*
 * Wraps one content view in a FrameLayout so the user can drag it down past its top to start a
 * refresh, or up past its bottom to reveal a footer view. dispatchTouchEvent records the finger's
 * Y on ACTION_DOWN. On each move, myOnterceptTouchEvent decides whether the content sits at an
 * edge in the drag direction; if so, myOnTouchEvent moves the content, header and footer together
 * through mySetTranslateY, which also steps mReflashStatus between idle, ready and pulled-up. On
 * release, tryGoback either starts refreshing or animates everything back to zero.
 * setRefreshShower has to run before any drag, because mySetTranslateY dereferences
 * mReflashShower; stopReflash ends a refresh.
 */
package app.pager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RefreshLayout extends FrameLayout {
    /**
     * -1 means no drag has been captured yet; otherwise this is the raw Y where interception
     * began, and the drag distance is measured from it.
     */
    private float mStartY = -1;
    /**
     * Raw Y at ACTION_DOWN; the 45 px thresholds and the drag direction are judged against it.
     */
    private float mOldY;
    private RefreshListener mRefreshListener;
    private FireListener mFireListener;
    private ValueAnimator mRefreshingAnim;
    private ValueAnimator mBackAnim;
    private RefreshHeaderView mReflashShower;
    private View mDownShower;
    /**
     * Content that drags move; set by setOnlyChild, by onFinishInflate from the first XML child,
     * or directly by a subclass.
     */
    public View mOnlyChild;
    /**
     * While true, the footer view is not moved and status 4 is never entered.
     */
    public boolean mHasMore = false;
    // 0 idle, 1 ready to refresh, 2 refreshing, 3 finishing, 4 pulled up past the down shower
    public short mReflashStatus = 0;

    public RefreshLayout(Context context) {
        super(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Direction 1 asks whether the content can still scroll toward its end, so this is true only
     * for an upward move of more than 45 px with no content left below.
     */
    private boolean childAtBottom(MotionEvent event) {
        return event.getRawY() - mOldY < -45 && !mOnlyChild.canScrollVertically(1);
    }

    private boolean childAtTop(MotionEvent event) {
        return event.getRawY() - mOldY > 45 && !mOnlyChild.canScrollVertically(-1);
    }

    private void myOnTouchEvent(MotionEvent event) {
        float y = event.getRawY();
        // Dividing by 2.1 adds resistance: a 210 px finger move shifts the content 100 px.
        float distance = (y - mStartY) / 2.1f;
        // Keeps the displacement on the side the gesture started from, e.g. after pulling down
        // from mStartY 500 with mOldY 450, moving back to 480 gives 0 rather than an upward shift.
        if (y > mOldY && distance < 0)
            distance = 0;
        else if (y < mOldY && distance > 0)
            distance = 0;
        mySetTranslateY(distance);
    }

    private long mRefreshTMark = 0;

    /**
     * Returns true only when the content was displaced, so the caller can turn the release into a
     * cancel. Status 1 becomes 2: the header shows refreshing, the listener is told, and the
     * content animates to header height. Status 2 (reached through stopReflash) becomes 3 and
     * animates back. Status 4 fires the FireListener if one is set. Every other status resets to
     * idle and animates back.
     */
    private boolean tryGoback() {
        mStartY = -1f;
        float currTrans = mOnlyChild.getTranslationY();
        if (currTrans != 0) {
            if (mReflashStatus == 1) {
                mReflashStatus = 2;
                mReflashShower.onRefreshing();
                // stopReflash measures the minimum refresh display time from this mark.
                mRefreshTMark = System.currentTimeMillis();
                if (mRefreshListener != null)
                    mRefreshListener.onRefresh();
                animateToRefreshing(currTrans);
            } else {
                if (mReflashStatus == 2) {
                    mReflashStatus = 3;
                    mReflashShower.onRefreshComplete();
                } else if (mReflashStatus == 4) {
                    if (mFireListener != null) {
                        mFireListener.onFire();
                        mReflashStatus = 0;
                    } else {
                        mReflashShower.onPullToRefresh();
                        mReflashStatus = 0;
                    }
                } else {
                    mReflashShower.onPullToRefresh();
                    mReflashStatus = 0;
                }

                animateBack(currTrans);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While refreshing, or while the back animation runs, every touch is consumed and no child
        // sees it.
        if (mReflashStatus == 2 || (mBackAnim != null && mBackAnim.isRunning()))
            return true;
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // After a pull, the release reaches the children as ACTION_CANCEL, so it does not
                // count as a tap on the content.
                if (tryGoback())
                    event.setAction(MotionEvent.ACTION_CANCEL);
                // A child's disallow request lasts for one gesture only, so it is cleared when the
                // gesture ends.
                mDisableInterceptChildEvent = false;
                break;
            case MotionEvent.ACTION_DOWN:
                mOldY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a move is intercepted, the children get ACTION_CANCEL so they stop
                // tracking, and the move itself is not delivered to them.
                if (myOnterceptTouchEvent(event)) {
                    myOnTouchEvent(event);
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(event);
                    return true;
                } else {
                    // When interception stops partway through a drag, e.g. the finger returns
                    // within 45 px of the down point, the content snaps back to 0; mySetTranslateY
                    // then resets the status.
                    if (mOnlyChild.getTranslationY() != 0) {
                        mySetTranslateY(0f);
                    }
                    break;
                }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean mDisableInterceptChildEvent = false;

    /**
     * Only moves count. The content is captured once the finger is more than 45 px from the down
     * point toward an edge the content cannot scroll past. mStartY is taken on the first captured
     * move, so the displacement starts at 0 there: down at 300, move to 350 at the top gives
     * mStartY 350. It is cleared when capture stops.
     */
    public boolean myOnterceptTouchEvent(MotionEvent event) {
        if (mDisableInterceptChildEvent)
            return false;
        boolean intercept = false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float y = event.getRawY();
            if (y > mOldY)
                intercept = childAtTop(event);
            else if (y < mOldY)
                intercept = childAtBottom(event);

            if (intercept) {
                if (mStartY < 0)
                    mStartY = y;
            } else if (mStartY >= 0) {
                mStartY = -1;
            }
        }
        return intercept;
    }

    /**
     * Keeps the header's bottom edge at the content's top and the footer just below this layout's
     * bottom, both shifted by y. Passing header height from idle gives status 1. Pulling up more
     * than the footer height with no more data gives status 4. Falling back out of 1 or 4, or
     * reaching 0, returns to idle. Statuses 2 and 3 are left only at y == 0.
     */
    public void mySetTranslateY(float y) {
        mOnlyChild.setTranslationY(y);
        mReflashShower.setTranslationY(-mReflashShower.height + y);
        if (!mHasMore && mDownShower != null) {
            mDownShower.setTranslationY(getHeight() + y);
        }
        if (y > mReflashShower.height) {
            if (mReflashStatus == 0) {
                mReflashStatus = 1;
                mReflashShower.onReleaseToRefresh();
            }
        } else {
            if (!mHasMore && mDownShower != null && -y > mDownShower.getHeight()) {
                if (mReflashStatus == 0)
                    mReflashStatus = 4;
            } else if (mReflashStatus == 1 || mReflashStatus == 4 || y == 0) {
                mReflashStatus = 0;
                mReflashShower.onPullToRefresh();
            }
        }
    }

    public final void setOnFireListener(FireListener listener) {
        this.mFireListener = listener;
    }

    /**
     * Only the first call adds a view; -1 is MATCH_PARENT for both sides.
     */
    public final void setOnlyChild(View child) {
        if (mOnlyChild == null) {
            addView(child, new ViewGroup.LayoutParams(-1, -1));
            mOnlyChild = child;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (mOnlyChild == null)
            mOnlyChild = getChildAt(0);
    }

    /**
     * The stored height sets the status 1 threshold in mySetTranslateY; the header starts fully
     * above the visible area.
     */
    public final void setRefreshShower(RefreshHeaderView shower, int height) {
        shower.height = height;
        mReflashShower = shower;
        addView(shower, -1, height);
        mReflashShower.setTranslationY(-mReflashShower.height);
    }


    /**
     * Before the first layout, getHeight() is 0, so adding is posted until after layout. Until
     * then mDownShower stays null and drags leave the footer alone. The footer is parked at
     * translation = layout height, just below the visible area.
     */
    public final void setDownShower(final View downShower, final int downShowerHeight) {
        int height = getHeight();
        if (height <= 0) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    RefreshLayout.this.addView(downShower, -1, downShowerHeight);
                    int h = getHeight();
                    downShower.setTranslationY(h);
                    mDownShower = downShower;
                }
            });
        } else {
            addView(downShower, -1, downShowerHeight);
            downShower.setTranslationY(height);
            mDownShower = downShower;
        }

    }

    /**
     * Keeps the refreshing state visible for at least 800 ms: called 300 ms after mRefreshTMark,
     * it delays tryGoback by 500 ms. tryGoback then moves status 2 to 3 and animates back.
     */
    public final void stopReflash() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mRefreshTMark > 800)
            tryGoback();
        else this.postDelayed(new Runnable() {
            @Override
            public void run() {
                tryGoback();
            }
        }, 800 - (currentTime - mRefreshTMark));
    }

    public void serRefreshListener(RefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * A child that disallows interception also turns off this layout's own pull handling until
     * ACTION_UP or ACTION_CANCEL.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        mDisableInterceptChildEvent = disallowIntercept;
    }

    private void animateToRefreshing(final float currTrans) {
        // Duration grows with distance to the power 2/3, plus 250 ms: 125 px gives 275 ms, 1000 px
        // gives 350 ms.
        long ms = (long) Math.pow(Math.abs(currTrans), 0.6666666666666666) + 250;
        // The animator is built once and reused, with only its end values reset. Each frame goes
        // through mySetTranslateY, so the header, the footer and the status follow the content.
        if (mRefreshingAnim == null) {
            mRefreshingAnim = ValueAnimator.ofFloat(currTrans, mReflashShower.height);
            mRefreshingAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object tran = animation.getAnimatedValue();
                    mySetTranslateY((Float) tran);
                }
            });
        } else {
            mRefreshingAnim.setFloatValues(currTrans, mReflashShower.height);
        }
        mRefreshingAnim.setDuration(ms);
        mRefreshingAnim.start();
    }

    /**
     * Ending at 0 makes mySetTranslateY reset the status to idle; while this runs,
     * dispatchTouchEvent swallows touches.
     */
    private void animateBack(final float currTrans) {
        long ms = (long) Math.pow(Math.abs(currTrans), 0.6666666666666666) + 250;
        if (mBackAnim == null) {
            mBackAnim = ValueAnimator.ofFloat(currTrans, 0);
            mBackAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object tran = animation.getAnimatedValue();
                    mySetTranslateY((Float) tran);
                }
            });
        } else
            mBackAnim.setFloatValues(currTrans, 0);
        mBackAnim.setDuration(ms);
        mBackAnim.start();
    }

    public interface RefreshListener {
        public void onRefresh();
    }

    public interface FireListener {
        public void onFire();
    }
}
