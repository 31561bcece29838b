/*
 * Splash ad view that reads an ad deep link from the "urls" preferences and shows a countdown
 * label the user can tap to skip. startCountdown reads the link, shows the label and starts a
 * timer whose end hides it. isExpired turns true once the countdown was started and the label is
 * gone, whichever of the timer, a tap, show() or isAvailable() hid it. isAvailable also marks the
 * ad as taken, which isLoaded then reports and which lets load open the link.
 */
package cn.solnoto.match.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.ads.AdContainerView;
import app.util.AdRouter;

import app.util2.ValidateUtil;

import cn.solnoto.match.R;

/**
 * Splash ad with a tappable countdown. startCountdown() starts the countdown, and isExpired()
 * reports when the countdown has ended.
 */
public class BMSplashAdView extends AdContainerView {

    private TextView countDownView;

    /**
     * Set only by isAvailable when a non-blank link is present; isLoaded returns it.
     */
    private boolean adLinkTaken = false;

    /**
     * Read from the "bmSplashLink" preference, empty when absent; load opens it.
     */
    private String adLink;

    public BMSplashAdView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BMSplashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BMSplashAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BMSplashAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.bmsplashad_layout, this);
        countDownView = findViewById(R.id.countDown);
        countDownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is hidden before the listener runs, so isExpired() is already true
                // once countdownStarted is set.
                if (skipListener != null) {
                    show();
                    skipListener.onClick(view);
                }
            }
        });
    }

    private void loadAdConfig(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("urls", Context.MODE_PRIVATE);
        sp.getString("bmSplashUrl", "");
        adLink = sp.getString("bmSplashLink", "");
        // Makes the label visible again, so isExpired stays false until the timer or a skip hides
        // it.
        countDownView.setVisibility(VISIBLE);
    }

    @Override
    public boolean isAvailable() {
        if (!ValidateUtil.isBlank(adLink)) {
            // Side effect of the check: the label is hidden and the ad counts as taken, which also
            // ends the countdown for isExpired.
            adLinkTaken = true;
            countDownView.setVisibility(GONE);
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        countDownView.setVisibility(GONE);
    }

    @Override
    public boolean isLoaded() {
        return adLinkTaken;
    }

    @Override
    public boolean isExpired() {
        int visibility = countDownView.getVisibility();
        // Expired once startCountdown() has run and the countdown has been hidden by onFinish, a skip,
        // show() or isAvailable().
        return countdownStarted && visibility == GONE;
    }

    @Override
    public void load(Activity activity) {
        // Opens whatever link loadAdConfig last read.
        AdRouter.openDeepLink(activity, adLink);
    }

    @Override
    public void startCountdown(Activity activity) {
        setVisibility(VISIBLE);
        loadAdConfig(activity);
        // 3300 ms in total with a tick every 1000 ms.
        new SplashCountDownTimer(3300, 1000).start();
        // Set after loadAdConfig made the label visible, so isExpired turns true only once
        // something hides it again.
        countdownStarted = true;
    }

    public class SplashCountDownTimer extends CountDownTimer {
        public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDownView.setVisibility(GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left by integer division, e.g. 2300 ms left shows 2, followed by the
            // skip label.
            countDownView.setText((millisUntilFinished / 1000) + "  跳过");
        }
    }
}
