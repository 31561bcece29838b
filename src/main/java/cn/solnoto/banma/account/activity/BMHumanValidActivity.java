/*
 * Shows a bundled HTML page in a full-screen WebView and returns a captcha verification value from
 * it to the calling activity. The page reaches native code through the Bridge object exposed as
 * testInterface. When the page calls getCaptchaVerifyParam, the value goes into the result intent
 * under aliCode with RESULT_OK, and the activity finishes.
 */
package cn.solnoto.banma.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.base.ui.SimpleActivity;

public class BMHumanValidActivity extends SimpleActivity {

    // Receives the captcha verification result from the page
    public class Bridge {
        /**
         * The private constructor means only the enclosing activity creates the bridge it exposes.
         */
        private Bridge() {
        }

        @JavascriptInterface
        public void getCaptchaVerifyParam(String aliCode) {
            // JavaScript interface methods run on a WebView background thread, so setting the
            // result and finishing are posted to the UI thread.
            runOnUiThread(() -> {
                Intent intent = new Intent();
                intent.putExtra("aliCode",aliCode);
                setResult(RESULT_OK,intent);
                finish();
            });
        }
    }

    private void setupView() {
        FrameLayout content = new FrameLayout(this);
        setContentView(content, new ViewGroup.LayoutParams(-1, -1));
        WebView webView = new WebView(this);
        content.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE fetches page resources fresh each time. JavaScript must be enabled or the
        // page could never call the bridge.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled((true));
        webSettings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "testInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation loads in this same WebView instead of leaving the app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/human_valid.html");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }
}
