/*
 * Runs the launch screen. After privacy consent it checks the stored login against the server and
 * starts a splash ad countdown. On a worker thread it then polls until both are done before
 * opening home, a deep link or the phone login screen. Two flags tie the threads together:
 * loadDone is set by each outcome of the login check, and navigated lets only the first of the
 * poller, the skip button or the ad listener navigate. Navigation reaches enterHome only through
 * navigateOnReady, which hops to the UI thread, and a local FINISH_SPLASH broadcast can close the
 * screen at any time.
 */
package cn.solnoto.match.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdContainerView;
import app.ads.PrivacyDialog;
import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.splash.SplashTask;
import app.util.AccountManager;
import app.util.AdRouter;
import app.util.BaseRouter;
import app.util.HttpUtil;
import app.util.ImageLoadUtil;
import app.util.NetworkHelper;
import app.util.SystemBarHelper;
import app.util2.AppUtil;
import app.util2.PrefsUtil;
import app.util2.ValidateUtil;

import cn.solnoto.banma.bmhome.BMApplication;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.match.R;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import okhttp3.Call;

import java.util.concurrent.FutureTask;

import lombok.Lombok;

public class SplashActivity extends SimpleActivity implements ImageLoadingListener {

    /**
     * Route opened through gotoActivity for logged-in users; enterHome also compares it against
     * the same literal to decide on the zoom transition.
     */
    private String homeUrl = "banmabang://match/home";

    /**
     * Ad container from the layout; waitForAd, the skip and ad listeners and enterHome all read
     * it.
     */
    private AdContainerView splashContainer;

    /**
     * Taken from the launching intent's "deeplink" extra and opened by enterHome when no ad link
     * was taken.
     */
    private String deepLink;

    /**
     * Set by whichever of waitForAd, onSkipClicked or onAdFinished first passes its guard, so
     * these three paths post enterHome once between them.
     */
    private boolean navigated = false;

    /**
     * False until checkLoginSso reaches one of its end states; every path there sets it true, so
     * navigation waits on the login check even when the server call fails.
     */
    private boolean loadDone;

    /**
     * Created and run on the thread started in loadStartupData; cancel(true) from the skip or ad
     * listener interrupts that thread while it sleeps in waitForAd, which then returns.
     */
    private FutureTask<Object> preloadTask;

    private PrivacyDialog privacyDialog;

    // Polls until the login check is done and the ad countdown has ended
    private void waitForAd() {
        // Checks every 250 ms with no timeout, so the loop ends only when both conditions hold or
        // the thread is interrupted, the interrupt being swallowed as a normal exit.
        try {
            while (true) {
                if (loadDone) {
                    if (splashContainer != null) {
                        if (splashContainer.isExpired()) {
                            if (!navigated) {
                                // Set before posting so the skip and ad listeners see that
                                // navigation has already started.
                                navigated = true;
                                navigateOnReady();
                            }
                            return;
                        }
                    }
                }
                Thread.sleep(250);
            }
        } catch (InterruptedException ignored) {
        }
    }

    private void navigateOnReady() {
        runOnUiThread(this::enterHome);
    }

    /**
     * Sets or clears only the translucent-status bit, keeping the other window flags, and
     * reapplies the attributes so the change takes effect.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The two callbacks decide whether startup continues (onAgreePrivacy) or the activity finishes
     * (onRejectPrivacy).
     */
    private void showPrivacyDialog() {
        privacyDialog = new PrivacyDialog(this, this::onAgreePrivacy, this::onRejectPrivacy);
        privacyDialog.show();
    }

    /**
     * Static forwarders let the version-check callback in loadStartupData reach private members on
     * a passed instance.
     */
    public static void loadSplashImageFor(SplashActivity spAct, Activity act) {
        spAct.loadSplashImage(act);
    }

    public static void startAdOf(SplashActivity spAct) {
        spAct.startSplashAd();
    }

    /**
     * Assigns and returns the new value, e.g. setLoadDone(a, true) yields true.
     */
    public static boolean setLoadDone(SplashActivity spAct, boolean loaded) {
        return spAct.loadDone = loaded;
    }

    private void startSplashAd() {
        splashContainer.setSkipListener(this::onSkipClicked);
        splashContainer.setAdListener(this::onAdFinished);
        // Listeners are attached before startCountdown(), which on BMSplashAdView starts the
        // visible countdown.
        splashContainer.startCountdown(this);
    }

    /**
     * Back is swallowed, so the splash cannot be left by the back key before navigation.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * These image callbacks do nothing; loadSplashImage passes its own listener rather than this
     * one.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    private void findView() {
        splashContainer = (AdContainerView) findViewById(R.id.mb_splash_container);
    }

    /**
     * Compares dot-separated numeric parts left to right, e.g. local "1.2" vs remote "1.10": part
     * 0 is 1 = 1, part 1 is 10 > 2, so true; a blank remote version gives false.
     */
    private boolean isNewerVersion(String remoteVersionName) {
        String localVersionName = AppUtil.getVersionName();
        String[] localVerNames = localVersionName.split("\\.");
        if (!ValidateUtil.isBlank(remoteVersionName)) {
            String[] remoteVerNames = remoteVersionName.split("\\.");
            int len = remoteVerNames.length > localVerNames.length ? remoteVerNames.length : localVerNames.length;

            for (int i = 0; i < len; ++i) {
                // Missing parts count as 0, so "2.0" and "2.0.0" compare equal; a non-numeric part
                // makes parseInt throw NumberFormatException.
                int lv = i < localVerNames.length ? Integer.parseInt(localVerNames[i]) : 0;
                int rv = i < remoteVerNames.length ? Integer.parseInt(remoteVerNames[i]) : 0;
                if (rv > lv) {
                    return true;
                } else if (rv < lv) {
                    return false;
                } else {
                    // All parts equal through the last one means the same version, which is not
                    // newer.
                    if (i == len - 1) {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Ignores any ad result: a tap navigates once the login check is done, and before that the
     * hidden countdown leaves waitForAd to navigate when loadDone turns true.
     */
    private void onSkipClicked(View v) {
        if (loadDone && !navigated) {
            navigated = true;
            // Interrupts the polling thread so waitForAd stops instead of racing to navigate
            // again.
            preloadTask.cancel(true);
            navigateOnReady();
        }
    }

    private void initBundle() {
        int flags = getIntent().getFlags();
        // When an existing task is only brought to the front, this extra splash closes at once,
        // and onCreate sees isFinishing() and skips the rest of setup.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Bundle params = getIntent().getExtras();
        if (params != null) {
            deepLink = params.getString("deeplink");
        }
    }

    private void initListener() {
        // Registered with LocalBroadcastManager, so only intents sent through it in this process
        // reach the receiver.
        IntentFilter intentFilter = new IntentFilter("cn.solnoto.banma.FINISH_SPLASH");
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, intentFilter);
    }

    /**
     * Unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("cn.solnoto.banma.FINISH_SPLASH")) {
                finish();
            }
        }
    };

    private void onAdFinished(boolean passed) {
        // Navigates only when the ad reports true, the login check is done and navigation has not
        // started yet.
        if (passed && loadDone && !navigated) {
            navigated = true;
            preloadTask.cancel(true);
            navigateOnReady();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setFullScreen(1);
        showActionBar(false);
        initBundle();
        // initBundle may already have called finish(); returning here keeps the ad view, privacy
        // dialog and receiver from being set up for a closing activity.
        if (isFinishing()) {
            return;
        }
        findView();
        setupView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    /**
     * Body of the background preload: blocks in waitForAd and returns no value.
     */
    private Object preloadWork() throws Exception {
        waitForAd();
        return null;
    }

    /**
     * Rethrows any throwable unchanged, checked ones included, through Lombok.sneakyThrow so
     * callers need not declare them.
     */
    public Object runPreloadSafely() {
        try {
            return preloadWork();
        } catch (Throwable t) {
            throw Lombok.sneakyThrow(t);
        }
    }

    private void startPreload() {
        // run() executes the task on the calling thread, the one started in loadStartupData, which
        // keeps the polling off the UI thread.
        preloadTask = new FutureTask<>(new SplashTask(this));
        preloadTask.run();
    }

    private void finishSplash() {
        finish();
    }

    private void enterHome() {
        // Drops the splash's full-screen window flags before the next screen opens, then makes the
        // status bar translucent with dark-mode tinting.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setTranslucentStatus(true);
        SystemBarHelper tintManager = new SystemBarHelper(this);
        tintManager.setDarkMode(true);
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        final BMApplication app = BMApplication.getInstance();
        // Records the current version name on every entry, logged in or not.
        AppConfig.initInstance(app).saveVersionName(AppUtil.getVersionName(), 0);
        if (isLogin) {
            Bundle bundle = new Bundle();
            gotoActivity(homeUrl, bundle);
            // isLoaded() is true only after the ad view accepted an ad link; then that link opens
            // on top of home instead of the intent's deep link.
            if (splashContainer != null && splashContainer.isLoaded()) {
                splashContainer.load(this);
            } else {
                if (!ValidateUtil.isBlank(deepLink)) {
                    // A link containing "loginrequired" opens only if a session is still held at
                    // this point.
                    if (deepLink.contains("loginrequired")) {
                        if (!AccountManager.getInstance().isLoggedIn()) {
                            return;
                        }
                    }
                    AdRouter.openDeepLink(this, deepLink);
                } else {
                    // The zoom transition applies only while homeUrl still names the match home
                    // route.
                    if (homeUrl.contains("banmabang://match/home")) {
                        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                    }
                }
            }
        } else {
            // Without a session the phone login screen opens instead of home.
            BaseRouter.BMLocalPhoneLoginActivity();
        }
        // Finishing is delayed 500 ms so the next screen can appear first; the early return for a
        // login-required link does not reach this line.
        splashContainer.postDelayed(this::finishSplash, 500);
    }

    private void setupView() {
        // Consent is kept in the "scheme" preferences under "agree"; without it the login check,
        // preload and version check wait until the dialog is accepted.
        if (PrefsUtil.getBoolean("scheme", "agree", false)) {
            loadStartupData();
        } else {
            showPrivacyDialog();
        }
    }

    private void onAgreePrivacy(View view) {
        // Saved before startup continues so the dialog is not shown on the next launch.
        PrefsUtil.putBoolean("scheme", "agree", true);
        privacyDialog.dismiss();
        // Third-party SDKs start only after consent and before startup data loads.
        BMApplication.getInstance().initThirdSDK();
        loadStartupData();
    }

    private void onRejectPrivacy(View view) {
        privacyDialog.dismiss();
        finish();
    }

    private void loadStartupData() {
        // Starts the login check that eventually sets loadDone; the preload thread then waits on
        // it together with the ad countdown.
        checkLoginSso();
        new Thread(this::startPreload).start();
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.fetchVersionCheck(new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onResponse(Call call, Object obj) {
                if (!isFinishing()) {
                    loadSplashImageFor(SplashActivity.this, SplashActivity.this);
                }
                // The ad countdown starts whether or not the version check succeeds.
                startAdOf(SplashActivity.this);
            }

            @Override
            public void onFailure(Call call, BMError err, Object obj) {
                startAdOf(SplashActivity.this);
            }
        });
    }

    private void loadSplashImage(Activity acty) {
        // The image URL is read from the "urls" preferences; a blank or absent value skips
        // loading.
        String splashImgUrl = acty.getSharedPreferences("urls", Context.MODE_PRIVATE).getString("bmSplashUrl2", null);
        if (!ValidateUtil.isBlank(splashImgUrl)) {
            // The completion listener ignores the bitmap, so this call only starts the fetch.
            ImageLoadUtil.loadImage(AppConfig.cropUrl(splashImgUrl, 5), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
        }
    }

    private void checkLoginSso() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // Asks the passport service whether the stored session is still valid, passing the
            // session id as a query parameter.
            HttpUtil.getAsync(AppConfig.initInstance(BMApplication.getInstance()).getPassportProxy() + "checkSSO.do?passport=" + AccountManager.getInstance().getSession().getId(), null, JsonObject.class,
                    new HttpUtil.SkyCallback<JsonObject>() {

                        @Override
                        public void onResponse(Call call, JsonObject jsonObject) {
                            // A response without a "session" field clears user and session; with
                            // one, the profile is refreshed first.
                            if (jsonObject.has("session")) {
                                AccountManager.getInstance().refreshProfile(new AccountManager.LoginListener() {
                                    @Override
                                    public void onLoginFailure(String errorMsg) {
                                        AccountManager.getInstance().setUser(null);
                                        AccountManager.getInstance().setSession(null);
                                        loadDone = true;
                                    }

                                    @Override
                                    public void onLoginSuccess(boolean migrated) {
                                        // Even a successful refresh logs the user out when mobile
                                        // binding is incomplete.
                                        if (!AccountManager.getInstance().isMobileBindingComplete()) {
                                            AccountManager.getInstance().setUser(null);
                                            AccountManager.getInstance().setSession(null);
                                        }
                                        loadDone = true;
                                    }
                                });
                            } else {
                                AccountManager.getInstance().setUser(null);
                                AccountManager.getInstance().setSession(null);
                                loadDone = true;
                            }
                        }

                        @Override
                        public void onFailure(Call call, BMError err, JsonObject jsonObject) {
                            // Clears the login only when the network is up, so a failure while
                            // offline keeps the stored session.
                            if (NetworkHelper.isNetworkConnected(SplashActivity.this)) {
                                AccountManager.getInstance().setUser(null);
                                AccountManager.getInstance().setSession(null);
                            }
                            loadDone = true;
                        }
                    });
        } else {
            // No local session: clear both fields and mark the check done at once.
            AccountManager.getInstance().setUser(null);
            AccountManager.getInstance().setSession(null);
            loadDone = true;
        }
    }
}
