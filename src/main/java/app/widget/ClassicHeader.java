/*
 * Drives a pull-to-refresh header from the PtrUIHandler callbacks. Prepare shows the rotate view
 * and the pull hint, and starts a loop that redraws the "last updated" line once a second.
 * Position changes swap between the pull hint and the release hint when the pull crosses the
 * refresh offset. Begin hides the rotate view, plays the frame animation and stops the loop.
 * Complete shows the done text and stores the current time in SharedPreferences under
 * lastUpdateTimeKey. Reset clears the views again. The last-update line shows only when a
 * non-blank key was set and lastUpdateEnabled is true.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.ValidateUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.R;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class ClassicHeader extends FrameLayout implements PtrUIHandler {
    private TextView titleView;
    private TextView lastUpdateView;
    private View rotateView;
    private View iconView;
    /**
     * Taken from the icon ImageView's drawable in initView, so that image must be an
     * AnimationDrawable or the cast fails.
     */
    public AnimationDrawable animation;
    /**
     * Defaults to 150 and can be replaced by the ptr_rotate_ani_time styled attribute or by
     * setRotateAniTime. Nothing else in this class reads it.
     */
    private int rotateAniTime = 150;

    private String lastUpdateTimeKey;
    /**
     * -1 means "not known yet". getLastUpdateTime loads it from preferences on first use, and
     * onUIRefreshComplete overwrites it.
     */
    private long lastUpdateMillis = -1;
    /**
     * Set to true in onUIRefreshPrepare and onUIReset, and to false in onUIRefreshBegin, so the
     * last-update line is hidden while refreshing.
     */
    private boolean lastUpdateEnabled;
    private static final String LAST_UPDATE_PREF = "cube_ptr_classic_last_update";
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private AutoRefresher autoRefresher = new AutoRefresher();

    public ClassicHeader(Context context) {
        super(context);
        initView(null);
    }

    public ClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ClassicHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public void setRotateAniTime(int time) {
        // Zero and the current value are ignored. Any other value, negative included, is stored.
        if (time == rotateAniTime || time == 0) {
            return;
        }
        rotateAniTime = time;
    }

    public void initView(AttributeSet attrs) {
        // The one-argument constructor passes null attrs, so only theme defaults apply and the 150
        // default usually stays.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (arr != null) {
            rotateAniTime = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time, rotateAniTime);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates into this view, so the lookups below search the header's own children.
        View header = inflater.inflate(cn.solnoto.bmbase.R.layout.bm_ptr_fragment_header_view, this);
        rotateView = header.findViewById(cn.solnoto.bmbase.R.id.ptr_classic_header_rotate_view);
        titleView = (TextView) header.findViewById(cn.solnoto.bmbase.R.id.ptr_classic_header_rotate_view_header_title);
        lastUpdateView = (TextView) header.findViewById(cn.solnoto.bmbase.R.id.ptr_classic_header_rotate_view_header_last_update);
        iconView = header.findViewById(cn.solnoto.bmbase.R.id.icon_anim);
        animation = (AnimationDrawable) ((ImageView) iconView).getDrawable();
        // Must run after the four lookups above, because resetViews uses rotateView, iconView and
        // animation.
        resetViews();
    }

    public void setLastUpdateTimeKey(String key) {
        // A blank key is ignored, so any previously set key stays in effect.
        if (ValidateUtil.isBlank(key)) {
            return;
        }
        lastUpdateTimeKey = key;
    }

    public void setLastUpdateTimeRelateObject(Object obj) {
        // Uses the class name as the key, so every object of the same class shares one stored
        // timestamp. A null obj throws here.
        setLastUpdateTimeKey(obj.getClass().getName());
    }

    private String getLastUpdateTime() {
        // Preferences are read only while the cached value is still -1. After that the in-memory
        // value is used.
        if (lastUpdateMillis == -1 && !ValidateUtil.isBlank(lastUpdateTimeKey)) {
            lastUpdateMillis = getContext().getSharedPreferences(
                    LAST_UPDATE_PREF, Context.MODE_PRIVATE).getLong(lastUpdateTimeKey, -1);
        }
        if (lastUpdateMillis == -1) {
            return null;
        }
        // Returns null when the stored time lies in the future or less than one second ago, so no
        // line is shown.
        long diffTime = new Date().getTime() - lastUpdateMillis;
        int seconds = (int) (diffTime / 1000);
        if (diffTime < 0) {
            return null;
        }
        if (seconds <= 0) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.cube_ptr_last_update));

        // Thresholds by example: 45 s gives "45" plus the seconds suffix. 150 s gives minutes = 2.
        // 3700 s gives minutes = 61, which is over 60, so hours = 1. Exactly 60 minutes still
        // prints minutes. 90000 s gives hours = 25, which is over 24, so the absolute date is
        // printed with DATE_FORMAT.
        if (seconds < 60) {
            sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
        } else {
            int minutes = (seconds / 60);
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(lastUpdateMillis);
                    sb.append(DATE_FORMAT.format(date));
                } else {
                    sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
                }
            } else {
                sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }

    private void showPullDownHint(PtrFrameLayout frame) {
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            // When the frame is not in pull-to-refresh mode, a literal string is shown instead of
            // the string resource.
            titleView.setText("下拉刷新");
        }
    }

    private void showReleaseHint(PtrFrameLayout frame) {
        // In pull-to-refresh mode the title is left unchanged when the threshold is crossed.
        if (!frame.isPullToRefresh()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText("释放刷新");
        }
    }

    private void hideRotateView() {
        rotateView.clearAnimation();
        rotateView.setVisibility(INVISIBLE);
    }

    private void resetViews() {
        hideRotateView();
        iconView.setVisibility(INVISIBLE);
        animation.stop();
    }

    private void updateLastUpdateView() {
        // A missing key or a disabled flag hides the line entirely (GONE), without computing a
        // time.
        if (ValidateUtil.isBlank(lastUpdateTimeKey) || !lastUpdateEnabled) {
            lastUpdateView.setVisibility(GONE);
            return;
        }
        String time = getLastUpdateTime();
        if (ValidateUtil.isBlank(time)) {
            lastUpdateView.setVisibility(View.GONE);
        } else {
            lastUpdateView.setVisibility(View.VISIBLE);
            lastUpdateView.setText(time);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        hideRotateView();
        iconView.setVisibility(INVISIBLE);
        animation.stop();
        titleView.setVisibility(VISIBLE);
        titleView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));

        // The timestamp is saved only when a key exists. commit() writes synchronously on the
        // calling thread.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_PREF, Context.MODE_PRIVATE);
        if (!ValidateUtil.isBlank(lastUpdateTimeKey)) {
            // The in-memory value is updated too, so the next getLastUpdateTime does not go back
            // to preferences.
            lastUpdateMillis = new Date().getTime();
            sharedPreferences.edit().putLong(lastUpdateTimeKey, lastUpdateMillis).commit();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        resetViews();
        lastUpdateEnabled = true;
        updateLastUpdateView();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Pull distance at which a release starts a refresh. It is compared against the current
        // and previous Y positions to detect a crossing.
        final int OFFSET_TO_KEEP_HEADER_WHILE_LOADING = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // Moving from at-or-above the offset to below it shows the pull hint, and moving the other
        // way shows the release hint. Both happen only while a finger is down and status equals 2.
        if (currentPos < OFFSET_TO_KEEP_HEADER_WHILE_LOADING && lastPos >= OFFSET_TO_KEEP_HEADER_WHILE_LOADING) {
            if (isUnderTouch && status == 2) {
                showPullDownHint(frame);
            }
        } else if (currentPos > OFFSET_TO_KEEP_HEADER_WHILE_LOADING && lastPos <= OFFSET_TO_KEEP_HEADER_WHILE_LOADING) {
            if (isUnderTouch && status == 2) {
                showReleaseHint(frame);
            }
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        lastUpdateEnabled = true;
        updateLastUpdateView();
        // Updates the line immediately, then once a second, but only when a key is set (see
        // startLoop).
        autoRefresher.startLoop();

        iconView.setVisibility(INVISIBLE);
        animation.stop();
        rotateView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText("下拉刷新");
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Cleared before updateLastUpdateView so that call hides the last-update line during the
        // refresh.
        lastUpdateEnabled = false;
        hideRotateView();
        iconView.setVisibility(VISIBLE);
        animation.start();
        titleView.setVisibility(VISIBLE);
        titleView.setText(R.string.cube_ptr_refreshing);
        updateLastUpdateView();
        autoRefresher.stopLoop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending post so the once-a-second loop does not keep running after the view
        // leaves the window.
        if (autoRefresher != null) {
            autoRefresher.stopLoop();
        }
    }

    /**
     * Re-posts itself on the header through postDelayed every 1000 ms while running is true.
     * stopLoop ends the chain.
     */
    public class AutoRefresher implements Runnable {
        private boolean running = false;

        private AutoRefresher() {
        }

        private void startLoop() {
            if (ValidateUtil.isBlank(lastUpdateTimeKey)) {
                return;
            }
            running = true;
            // The first update runs synchronously. Later updates come from the posted callbacks.
            run();
        }

        private void stopLoop() {
            running = false;
            // Both steps are needed. removeCallbacks drops the queued run, and clearing the flag
            // stops a run that is already executing from queueing another.
            removeCallbacks(this);
        }

        @Override
        public void run() {
            updateLastUpdateView();
            if (running) {
                postDelayed(this, 1000);
            }
        }
    }
}
