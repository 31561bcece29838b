/*
 * Hosts a DWebView that loads the URL passed in the launch intent, and redirects certain
 * navigations to external payment apps or to BMPayChannelActivity. When a user is logged in, the
 * user's passport is appended to that URL as a query parameter. initData runs initViews, then
 * parseIntent, then configures and loads the web view; the view and share fields set along the way
 * are shared with the web callbacks, the two JavaScript bridges and the local broadcast receiver.
 * Page scripts call the bridges to turn on sharing or start a live-broadcast order, and a local
 * broadcast can replace or reload the page. onDestroy tears the web view down and unregisters the
 * receiver that initViews registered.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.BMPayChannelActivity;
import app.util.ToastUtil;
import app.util2.LogUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import wendu.dsbridge.DWebView;
import app.util2.ValidateUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import app.util.NetworkHelper;
import cn.solnoto.match.util.ShareUtil;

public class BrowserActivity extends BaseActivity {

    /**
     * Intent extra key holding the page URL; parseIntent finishes the activity when the value is
     * null or empty.
     */
    public static final String PARAM_URL = "param_url";

    /**
     * Page URL from the intent, possibly with a passport parameter added; also passed as "nextUrl"
     * to BMPayChannelActivity by every order path.
     */
    private String currentUrl;
    private Intent launchIntent;
    private TextView titleView;
    private ProgressBar progressBar;
    private DWebView webView;
    private ImageView shareButton;
    /**
     * Share fields filled by JsBridge.enableShare from page JSON; a key absent from that JSON
     * leaves the old value in place, and only shareLink decides whether the share button shows.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareLink;
    private String shareImgUrl;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_browser;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first: the chrome client, share logic and close button use the progressBar,
        // titleView and shareButton fields that initViews assigns, and it also registers
        // urlChangeReceiver.
        initViews();
        // finish() here does not return from initData, so the setup below still runs with whatever
        // currentUrl holds.
        parseIntent();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webView = (DWebView)findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 默认实现会取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (tryOpenAlipay(url)) {
                    return true;
                }

                if (tryOpenWeChatPay(url)) {
                    return true;
                }

                if (tryOpenLivePay(url)) {
                    return true;
                }

                return false;
            }
        });

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            private void hideProgressBar() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar stays visible for 500 ms before hiding; any lower value, as when
                // the next page starts, shows it again.
                if (newProgress == 100) {
                    progressBar.postDelayed(() -> hideProgressBar(), 500);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The toolbar title follows whatever title the loaded page reports.
                titleView.setText(title);
            }
        });
        // Page JavaScript reaches JsBridge under this name; only its @JavascriptInterface methods
        // are callable.
        webView.addJavascriptInterface(new JsBridge(), "BanmaAppBridge");
        // OrderBridge is registered through DWebView's own JavaScript object API with a null
        // namespace, separately from the plain interface above.
        webView.addJavascriptObject(new OrderBridge(), null);

        // Appends " BanmaLive-" + version + "BMUUID_" + uuid to the default agent with no
        // separator between version and the UUID tag, e.g. version 2.1 gives "...
        // BanmaLive-2.1BMUUID_<uuid>".
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " BanmaLive-" + ApiConfig.getInstance().getAppVersion() + "BMUUID_" + NetworkHelper.getUuid(this));
        webSetting.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSaveFormData(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        if (UserSession.isLogin() && !ValidateUtil.isEmpty(currentUrl) && !currentUrl.contains("passport")) {
            if (currentUrl.contains("?")) {
                currentUrl += ("&passport=" + UserSession.getPassport());
            } else {
                currentUrl += ("?passport=" + UserSession.getPassport());
            }
        }

        webView.loadUrl(currentUrl);
    }

    private boolean tryOpenAlipay(String url) {
        // Case-insensitive substring match, so the marker may sit anywhere in the URL.
        if (url.toLowerCase().contains("platformapi/startapp")) {// 跳转支付宝支付
            // 处理支付宝的支付url
            Intent intent;
            try {
                // Parses an intent: style URI into an Intent; clearing component and selector and
                // adding BROWSABLE drops any explicit target named in the URL. Any exception, such
                // as a malformed URI or no handling app, is logged and returns false, so the web
                // view loads the URL itself.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                LogUtil.info("BrowserActivity", "支付宝 intent " + intent.toString());
                return true;
            } catch (Exception e1) {
                LogUtil.error("BrowserActivity", "支付宝error " + e1.getMessage());
                return false;
            }
        }

        return false;
    }

    protected boolean tryOpenLivePay(String url) {
        // Handled entirely in-app: orderId comes from the URL's query and is null if absent, and
        // currentUrl travels along as nextUrl.
        if (url.startsWith("banmabang://livepaychannel")) {
            // 处理直播支付url
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("orderId", Uri.parse(url).getQueryParameter("orderId"));
            intent.putExtra("nextUrl", currentUrl);
            intent.setClass(BrowserActivity.this, BMPayChannelActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    private boolean tryOpenWeChatPay(String url) {
        // Case-sensitive prefix match; if no app can handle it a toast is shown and false is
        // returned, so the web view then tries the URL itself.
        if (url.startsWith("weixin://wap/pay?")) {
            // 处理微信支付url
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                ToastUtil.show("请安装微信最新版！");
            }
        }
        return false;
    }

    private void parseIntent() {
        // A null intent leaves currentUrl null without finishing.
        launchIntent = getIntent();
        if (launchIntent != null) {
            currentUrl = launchIntent.getStringExtra(PARAM_URL);
            if (ValidateUtil.isEmpty(currentUrl)) {
                this.finish();
            }
        }
    }

    private void updateShareButton() {
        // Safe to call repeatedly: each call resets visibility and replaces the click listener.
        if (ValidateUtil.isEmpty(shareLink)) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setImageResource(R.drawable.title_icon_share);
            shareButton.setOnClickListener(this::onShareClick);
        }
    }

    private class JsBridge {
        @JavascriptInterface
        public void enableShare(String paramStr) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(paramStr, JsonObject.class);
            if (jsonObject.get("title") != null) {
                shareTitle = jsonObject.get("title").getAsString();
            }
            if (jsonObject.get("desc") != null) {
                shareDesc = jsonObject.get("desc").getAsString();
            }
            if (jsonObject.get("link") != null) {
                shareLink = jsonObject.get("link").getAsString();
            }
            if (jsonObject.get("imgUrl") != null) {
                shareImgUrl = jsonObject.get("imgUrl").getAsString();
            }
            runOnUiThread(() -> refreshShareButton());
        }

        @JavascriptInterface
        public final void CreateLiveBroadcastOrder(final String orderId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("nextUrl", currentUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtras(bundle);
                    intent.setClass(BrowserActivity.this, BMPayChannelActivity.class);
                    startActivity(intent);
                }
            });
        }

        private void refreshShareButton() {
            BrowserActivity.this.updateShareButton();
        }
    }

    private void initViews() {
        shareButton = (ImageView) findViewById(R.id.iv_right);
        ImageView closeButton = (ImageView) findViewById(R.id.iv_left);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        closeButton.setImageResource(R.drawable.title_icon_close);
        closeButton.setOnClickListener(view -> finish());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Paired with the unregister in onDestroy; the action string must match the check inside
        // urlChangeReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(urlChangeReceiver,
                new IntentFilter("cn.solnoto.banma.WEB_CHANGE_URL"));
    }

    private void onShareClick(View view) {

        // Shares whatever the page last supplied through enableShare, with no completion callback.
        ShareUtil.getInstance().share(this, ShareUtil.sharePlatforms, shareTitle, shareDesc, shareLink, shareImgUrl, null);
    }

    @Override
    protected void onPause() {
        // stopLoading halts an in-progress load on pause, and onResume does not restart it.
        webView.onPause();
        webView.stopLoading();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    private final class OrderBridge {

        @JavascriptInterface
        public final void CreateLiveBroadcastOrder(Object paramStr) {
            // The argument arrives as Object and is stringified, so a null argument throws here
            // before anything is launched.
            final String orderId = paramStr.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putString("nextUrl", currentUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.putExtras(bundle);
                    intent.setClass(BrowserActivity.this, BMPayChannelActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Plain clients replace the custom ones first so late callbacks no longer touch this
        // activity's views; the web view is detached from its parent before destroy.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("about:blank");
        webView.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(urlChangeReceiver);
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }

    /**
     * An empty URL reloads the current page instead of navigating. Clearing history is deferred
     * 1000 ms after the load starts, so onKeyDown's back handling cannot return to pages from
     * before the switch.
     */
    private void loadPageOrReload(String url) {
        if (webView != null) {
            if (ValidateUtil.isEmpty(url)) {
                webView.reload();
            } else {
                webView.loadUrl(url);
            }
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            }, 1000);
        }
    }

    private BroadcastReceiver urlChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The url extra may be missing, which loadPageOrReload treats as a reload.
            if (intent.getAction().equals("cn.solnoto.banma.WEB_CHANGE_URL")) {
                final String url = intent.getStringExtra("url");
                loadPageOrReload(url);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history; only when there is none does the activity handle the
        // key itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
