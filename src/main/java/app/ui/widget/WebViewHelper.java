/*
 * Hosts a web page's full-screen view; customView being non-null marks full screen.
 * onShowCustomView moves the page's view into the container and shows it. onHideCustomView takes
 * it out and hands control back through the stored callback. allowBackPress, called on the back
 * key, ends full screen first.
 */
package app.ui.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Chrome client that shows a page's full-screen view (a playing video) in the given container and
 * tells the listener when the page enters or leaves full screen.
 */
public class WebViewHelper extends WebChromeClient {

    public interface OnScreenChangeListener {
        void onScreenChange(boolean isFullScreen);
    }

    private final FrameLayout container;
    private final OnScreenChangeListener listener;
    private View customView;
    private CustomViewCallback customViewCallback;

    public WebViewHelper(WebView webView, FrameLayout container, OnScreenChangeListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one view is shown is declined at once, by telling its callback
        // that the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        listener.onScreenChange(true);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        container.removeView(customView);
        container.setVisibility(View.GONE);
        customView = null;
        // Telling the page its view is hidden lets it return to inline display. The listener must
        // be non-null, because it is called without a check.
        customViewCallback.onCustomViewHidden();
        listener.onScreenChange(false);
    }

    /**
     * False while the page is full screen: the back key then only leaves full screen.
     */
    public boolean allowBackPress() {
        if (customView != null) {
            onHideCustomView();
            return false;
        }
        return true;
    }
}
