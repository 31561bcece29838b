/*
 * Hosts a web page in a DWebView and links it to native account, payment, file-picking and
 * navigation features. onCreate runs initBundle, which reads the "url" extra and adds the session
 * passport, then setupView, which builds the layout, configures the WebView, registers two
 * JavaScript bridges and a local broadcast receiver, and loads that url. CustomWebViewClient
 * records each starting page in pageUrl and sends special URLs (PDFs, mail, payment and deep
 * links) to a viewer or to other apps. The bridge methods run on a WebView background thread and
 * post UI work with runOnUiThread, and isOpenedOrigin compares pageUrl with url to decide whether
 * getUserInfoFromNative returns user data. onDestroy detaches the clients, unregisters the
 * receiver and destroys the WebView.
 */
package cn.solnoto.bmbase.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.AccountManager;
import app.util.AdRouter;
import app.util.BaseRouter;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.util2.AppUtil;
import app.util2.JsonUtil;
import app.util2.LogUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;
import app.ui.widget.DualColorBar;
import app.ui.widget.WebViewHelper;

import cn.solnoto.bmbase.R;
import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMUser;
import cn.solnoto.match.mvp.model.BMBasePayInfo;
import cn.solnoto.match.mvp.model.BMPayInfo;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import wendu.dsbridge.DWebView;

public class BMWebViewActivity extends SimpleActivity {
    /**
     * Both file chooser paths start their picker under this request code, so their results come
     * back under one code.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 101;
    /**
     * The start address after initBundle has added the passport; it is the origin isOpenedOrigin
     * compares against, and it is passed to the pay channel router.
     */
    private String url;
    // The page now shown, read by the bridge on its own thread.
    private volatile String pageUrl;
    private DWebView webView;
    private DualColorBar progressBar;
    private WebViewHelper webChromeHelper;
    private FrameLayout customViewContainer;
    private WebViewHelper.OnScreenChangeListener orientationListener;
    /**
     * Set by the Uri[] path (onShowFileChooser), and kept until the picked result is delivered.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Set by the single-Uri openFileChooser overload in the chrome helper.
     */
    private ValueCallback<Uri> uploadCallback;

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        if (AccountManager.getInstance().getSession() != null) {
            String passport = AccountManager.getInstance().getSession().getId();
            if (passport != null && !url.contains("passport")) {
                if (url.contains("?")) {
                    url += "&passport=" + passport;
                } else {
                    url += "?passport=" + passport;
                }
            }
        }
        // pageUrl starts out equal to url, so a bridge call made before the first onPageStarted
        // compares the opened origin with itself and passes.
        pageUrl = url;
    }

    /**
     * Only a page from the origin (scheme, host and port) that the screen was opened with gets the
     * user's data.
     */
    private boolean isOpenedOrigin(String page) {
        Uri opened = Uri.parse(url);
        Uri shown = Uri.parse(page);
        return opened.getAuthority() != null && opened.getAuthority().equals(shown.getAuthority())
                && opened.getScheme().equals(shown.getScheme());
    }

    private void clearHistory() {
        webView.clearHistory();
    }

    /**
     * Later children of a FrameLayout draw on top. The WebView is at the bottom, the hidden
     * customViewContainer above it for full-screen content the helper shows, and a 4dp progress
     * bar on top.
     */
    private void setupView() {
        FrameLayout layout = new FrameLayout(this);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView = new DWebView(this);
        layout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        customViewContainer = new FrameLayout(this);
        customViewContainer.setVisibility(View.GONE);
        layout.addView(customViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new DualColorBar(this);
        progressBar.setColors(getResources().getColor(R.color.text_color_green), Color.TRANSPARENT);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(4.0f)));

        // Going full screen switches to landscape, hides the action bar and hides the WebView so
        // only the custom view container is seen. Leaving full screen undoes all three.
        orientationListener = new WebViewHelper.OnScreenChangeListener() {
            @Override
            public void onScreenChange(boolean isFullScreen) {
                if (isFullScreen) {
                    LogUtil.error("screen change", "横");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    BMWebViewActivity.this.showActionBar(false);
                    webView.setVisibility(View.GONE);
                } else {
                    LogUtil.error("screen change", "竖");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    BMWebViewActivity.this.showActionBar(true);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        };

        webChromeHelper = new WebViewHelper(webView, customViewContainer, orientationListener) {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app has taken the callback and will
                // deliver the chosen files to it.
                BMWebViewActivity.this.openFileChooser(filePathCallback);
                return true;
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_REQUEST_CODE);


            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The fade starts only at 100 while no animation is attached, so repeated 100
                // callbacks do not restart it. onAnimationEnd hides the bar and detaches the
                // animation so the next load can fade again, and any lower value makes the bar
                // visible.
                if (newProgress == 100 && progressBar.getAnimation() == null) {
                    AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                    anim.setDuration(500);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            progressBar.setVisibility(View.GONE);
                            progressBar.setAnimation(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    progressBar.startAnimation(anim);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!ValidateUtil.isBlank(title) && !title.contains("www.")) {
                    LogUtil.error("setTitle", "onReceivedTitle");
                    setTitle(title);
                }
            }
        };
        webView.setWebChromeClient(webChromeHelper);
        WebSettings webSettings = webView.getSettings();
        // Below KITKAT images start switched off. onPageFinished turns them back on, so the first
        // page's text is laid out before its images are loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        // Downloads are not saved here; the URL goes to an external app through a browsable VIEW
        // intent, and a toast appears when no app can handle it.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast("应用打开失败");
                }
            }
        });
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccessFromFileURLs(true);

        // The app tag and version name are appended to the default user agent, so pages can tell
        // they are running inside this app and which version.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " BanmaLive-" + AppConfig.initInstance(this).getVersionName());
        webView.setWebViewClient(new CustomWebViewClient(this));

        // NativeBridge is exposed as the global BanmaAppBridge object. OrderBridge goes through
        // DSBridge with a null namespace, so its methods are called by their bare names.
        webView.addJavascriptInterface(new NativeBridge(), "BanmaAppBridge");
        webView.addJavascriptObject(new OrderBridge(), null);

        String mUrl = url;

        webView.loadUrl(mUrl);

        // Registered once per screen and unregistered in onDestroy; onReceive routes both actions
        // to loadPage.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.solnoto.match.WX_PAY_SUCCESS");
        intentFilter.addAction("cn.solnoto.banma.WEB_CHANGE_URL");
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, intentFilter);
    }

    /**
     * A blank or null url reloads the current page, and any other url is loaded. About a second
     * later the history is cleared so Back cannot return to the earlier pages. clearHistory keeps
     * only the current entry, and the delay gives the new load time to become that entry. Nothing
     * happens before setupView has created the WebView.
     */
    private void loadPage(String url) {
        if (webView != null) {

            if (ValidateUtil.isBlank(url)) {
                webView.reload();
            } else {
                webView.loadUrl(url);
            }
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearHistory();
                }
            }, 1000);
        }
    }

    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After a successful payment the current page is reloaded. A change-url broadcast
            // loads its "url" extra, and a missing or blank extra also just reloads.
            if (intent.getAction().equals("cn.solnoto.match.WX_PAY_SUCCESS")) {
                loadPage(null);
            } else if (intent.getAction().equals("cn.solnoto.banma.WEB_CHANGE_URL")) {
                String newURL = intent.getStringExtra("url");
                loadPage(newURL);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // When the helper does not allow Back, the press is consumed with no effect. Otherwise
        // Back moves through the page history and closes the screen only when no history is left.
        if (webChromeHelper.allowBackPress()) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initBundle must run before setupView, because setupView loads url as soon as the WebView
        // is built.
        initBundle();
        setupView();
        initListener();
    }

    @Override
    public void onDestroy() {
        // Plain clients replace the custom ones first, so callbacks from the closing page no
        // longer reach this screen. The page is then blanked and paused, the receiver unregistered
        // and the view detached from its parent before destroy.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("about:blank");
        webView.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    private void initListener() {
    }

    /**
     * Scans every installed package for the exact name com.tencent.mobileqq and returns false when
     * the package list is null.
     */
    public boolean isQqInstalled() {
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A blank order id only shows a toast. Otherwise the passport, order id and tradeType "APP"
     * are posted to the shop's GetWPUnifiedOrder.json endpoint. The progress dialog is hidden on
     * both outcomes, and a non-null response is handed to payWithWX.
     */
    private void createWeChatOrder(String orderInfo) {
        if (ValidateUtil.isBlank(orderInfo)) {
            ToastUtil.showToast("订单信息错误");
            return;
        }
        String url = AppConfig.initInstance(this).getShopContentUrl() + "GetWPUnifiedOrder.json";
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        params.put("orderId", orderInfo);
        params.put("tradeType", "APP");
        showProgressDialog("请稍候...", true);
        HttpUtil.postAsync(url, params, BMBasePayInfo.class, new HttpUtil.SkyCallback<BMBasePayInfo>() {
            @Override
            public void onFailure(Call call, BMError error, BMBasePayInfo cache) {
                hideProgressDialog();
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(Call call, BMBasePayInfo payInfo) {
                hideProgressDialog();
                if (payInfo != null) {
                    payWithWX(payInfo.getPayInfo());
                } else {
                    ToastUtil.showToast("微信支付失败");
                }
            }
        });
    }

    /**
     * Builds a WeChat SDK PayReq by copying each server-issued field one to one, so the values
     * must match what the server signed. A toast appears when sendReq reports the request could
     * not be sent.
     */
    private void payWithWX(BMPayInfo payInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = payInfo.getPkg();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.sign = payInfo.getPaySign();
        if (!api.sendReq(req)) {
            ToastUtil.showToast("您当前的微信版本不支持，请更新最新版本的微信");
        }
    }

    private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        filePathCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Methods reached from page script through BanmaAppBridge. They are called on a WebView
     * background thread, so any that touch views, the title or the activity's life cycle post
     * their work with runOnUiThread.
     */
    public final class NativeBridge {
        @JavascriptInterface
        public void openBrowser(final String url) {
            LogUtil.error("H5", "openBrowser " + url);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openExternalUrl(url);
                }
            });
        }

        @JavascriptInterface
        public void exitPage() {
            LogUtil.error("H5", "exitPage");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closePage();
                }
            });
        }

        @JavascriptInterface
        public void setTitle(final String titleStr) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setPageTitle(titleStr);
                }
            });
        }

        @JavascriptInterface
        public String getSystemInfoFromNative() {
            // Logged-out callers get "{}". Logged-in callers get {"system":{...}} with the device
            // brand and model, Android release, app version, a fixed trackingVersion and "-" as
            // idfa.
            StringBuilder builder = new StringBuilder("{");
            if (AccountManager.getInstance().isLoggedIn()) {
                Map<String, String> systemInfo = new HashMap<>();
                systemInfo.put("osType", Build.BRAND + " " + Build.MODEL);
                systemInfo.put("osVersion", "Android " + Build.VERSION.RELEASE);
                systemInfo.put("appVersion", AppUtil.getVersionName());
                systemInfo.put("trackingVersion", "1.0.1");
                systemInfo.put("idfa", "-");
                builder.append("\"system\":").append(JsonUtil.toJson(systemInfo)).append("}");
            } else {
                builder.append("}");
            }
            return builder.toString();
        }

        @JavascriptInterface
        public String getUserInfoFromNative() {
            StringBuilder builder = new StringBuilder("{");
            // User data and the session are returned only when someone is logged in and the page
            // now shown has the origin this screen was opened with; every other case returns "{}".
            if (AccountManager.getInstance().isLoggedIn() && isOpenedOrigin(pageUrl)) {
                Map<String, Object> userInfo = new HashMap<>();
                BMUser user = AccountManager.getInstance().getUser();
                userInfo.put("id", user.getId());
                userInfo.put("position", user.getPosition());
                userInfo.put("nickName", user.getNickName());
                userInfo.put("gender", user.getGender());
                userInfo.put("avatar", user.getAvatar());
                userInfo.put("birthDay", user.getBmBirthday());
                // birthDay and bmBirthday both carry the same getBmBirthday value, so pages
                // reading either key get the same date.
                userInfo.put("bmBirthday", user.getBmBirthday());
                userInfo.put("mobile", user.getMobile());
                userInfo.put("location", user.getLocation());
                userInfo.put("high", user.getHigh());
                userInfo.put("contactNumber", user.getContactNumber());
                userInfo.put("tag", user.getTag());
                userInfo.put("bmTrueName", user.getBmTrueName());
                userInfo.put("IDCardNumber", user.getIDCardNumber());
                userInfo.put("IDCardPhotoA", user.getIDCardPhotoA());
                userInfo.put("IDCardPhotoB", user.getIDCardPhotoB());
                userInfo.put("weight", user.getWeight());
                userInfo.put("bmEmail", user.getBmEmail());
                userInfo.put("photo", user.getPhoto());
                userInfo.put("needBindMobile", user.getNeedBindMobile());
                userInfo.put("remark", user.getRemark());
                userInfo.put("isIDCardNumberPass", user.getIsIDCardNumberPass());
                userInfo.put("isIDCardPhotoPass", user.getIsIDCardPhotoPass());
                userInfo.put("isPhotoPass", user.getIsPhotoPass());
                userInfo.put("status", user.getStatus());
                userInfo.put("loyaltyPoints", user.getLoyaltyPoints());
                userInfo.put("heavyFoot", user.getHeavyFoot());
                userInfo.put("sportAge", user.getSportAge());
                userInfo.put("createDate", user.getCreateDate());
                builder.append("\"user\":");
                builder.append(JsonUtil.toJson(userInfo));
                builder.append(",");
                builder.append("\"session\":");
                // The whole session object is serialized next to the user map, giving
                // {"user":{...},"session":{...}}.
                builder.append(JsonUtil.toJson(AccountManager.getInstance().getSession()));
                builder.append("}");
            } else {
                builder.append("}");
            }
            return builder.toString();
        }

        @JavascriptInterface
        public void createLiveBroadcastOrder(final String orderId) {
            // The order id and the start url are handed to the pay channel screen on the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callPayChannel(orderId);
                }
            });
        }

        @JavascriptInterface
        public void payOrder(String orderId) {
            createWeChatOrder(orderId);
        }

        @JavascriptInterface
        public void hideTitleBar(int hi) {
            // 0 shows the title bar and any other value hides it.
            if (hi == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBar();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideBar();
                    }
                });
            }
        }

        private void closePage() {
            finish();
        }

        /**
         * Setting a title from the page also shows the title bar, even when the page hid it
         * before.
         */
        private void setPageTitle(String titleStr) {
            BMWebViewActivity.this.setTitle(titleStr);
            showBar();
        }

        private void showBar() {
            BMWebViewActivity.this.showActionBar(true);
        }

        private void hideBar() {
            BMWebViewActivity.this.showActionBar(false);
        }

        private void openExternalUrl(String url) {
            // This screen is finished before the external VIEW intent is started, so returning
            // from that app does not come back to the page.
            BMWebViewActivity.this.finish();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            BMWebViewActivity.this.startActivity(intent);
        }

        private void callPayChannel(String paramStr) {
            BaseRouter.BMPayChannelActivity(paramStr, url);
        }
    }

    /**
     * Exposed through DSBridge. It accepts any value, uses its toString as the order parameter and
     * shows a toast when the value is null.
     */
    public final class OrderBridge {
        @JavascriptInterface
        public final void CreateLiveBroadcastOrder(Object paramStr) throws JSONException {
            if (paramStr != null) {
                String str = paramStr.toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callPayChannel(str);
                    }
                });
            } else {
                ToastUtil.showToast("订单错误");
            }
        }

        private void callPayChannel(String paramStr) {
            BaseRouter.BMPayChannelActivity(paramStr, url);
        }
    }

    /**
     * Holds the activity weakly; the reference is used only to start the mail app for mailto
     * links.
     */
    public final class CustomWebViewClient extends WebViewClient {
        private final WeakReference<Activity> activityRef;

        public CustomWebViewClient(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        private Intent buildEmailIntent(Context context, String to, String subject, String body, String cc) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_CC, cc);
            // The message/rfc822 type limits the apps offered to ones that handle email.
            intent.setType("message/rfc822");
            return intent;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every page, redirects included. Because pageUrl is volatile, the bridge
            // thread sees the newest address when it checks the origin.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns image loading back on after the first page on devices where setupView started
            // with it off; later pages load images as usual.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.debug("BMWebViewActivity", "description");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page with a certificate problem is not shown.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Runs on a background thread for each resource. An mqqwpa: request opens the external
            // app when the com.tencent.mobileqq package is installed; without it the request goes
            // to the default handling.
            if (url.startsWith("mqqwpa:")) {
                if (isQqInstalled()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return null;
                }
            }
            return super.shouldInterceptRequest(view, url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.error("webview", "redirect     " + url);
            if (url.endsWith(".pdf")) {
                if (url.startsWith("banmabang://pdfbrowse")) {
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                        url = url.substring(url.indexOf("url=") + 4);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                view.loadUrl("file:///android_asset/indexPDF.html?pdf=" + url);
                return true;
            }
            if (url.startsWith("mailto:")) {
                // When the activity is already gone, a mailto link falls through to the later
                // checks. Otherwise the mail app is started and the page reloaded.
                Activity activity = activityRef.get();
                if (activity != null) {

                    MailTo mt = MailTo.parse(url);
                    activity.startActivity(buildEmailIntent(activity, mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc()));
                    view.reload();
                    return true;
                }
            }
            // Matched case-insensitively and parsed as an intent: URI. Clearing the component and
            // selector and adding BROWSABLE leaves the choice of target to the system among
            // browsable activities. Any failure is only logged, and the WebView never loads the
            // link itself.
            if (url.toLowerCase().contains("platformapi/startapp")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                    LogUtil.verbose("alipay", "start intent = " + intent.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.verbose("alipay", "error " + e.getMessage());
                }
                return true;
            }
            // Always handled here: the link goes to an external app, and a toast appears when none
            // is installed.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    ToastUtil.showToast("请安装微信最新版！");
                }
                return true;
            }
            return handleCustomUrl(url);
        }
    }

    private boolean handleCustomUrl(String url) {
        if (url.startsWith("banmabang://")) {
            AdRouter.openDeepLink(this, url);
            return true;
        } else if (!url.startsWith("http")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (ActivityNotFoundException e) {
                // No Activity found to handle Intent
                ToastUtil.showToast("应用打开失败");
                return true;
            }
        }
        return false;
    }
}
