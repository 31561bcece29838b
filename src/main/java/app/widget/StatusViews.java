/*
 * Inflates the four status layouts from layout ids that subclasses can override, then wires them
 * up. It binds the empty view's message text, a retry click that calls the current RetryListener,
 * and a setting click taken from NetworkHelper. onViewsReady runs last in the constructor as a
 * hook for subclasses. StatusLayout fetches the views through the getters.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.NetworkHelper;

import cn.solnoto.bmbase.R;

public class StatusViews {
    private RetryListener retryListener;
    private TextView messageText;
    public LayoutInflater inflater;
    public Context context;
    public View loadingView;
    public View retryView;
    public View emptyView;
    public View settingView;

    public StatusViews(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each layout is inflated with a null root, so each view gets its layout params when
        // StatusLayout adds it. An id that fails isValidLayout leaves its view null.
        if (isValidLayout(getLoadingLayoutId())) {
            loadingView = inflater.inflate(getLoadingLayoutId(), null);
        }
        if (isValidLayout(getRetryLayoutId())) {
            retryView = inflater.inflate(getRetryLayoutId(), null);
        }
        if (isValidLayout(getSettingLayoutId())) {
            settingView = inflater.inflate(getSettingLayoutId(), null);
        }
        if (isValidLayout(getEmptyLayoutId())) {
            emptyView = inflater.inflate(getEmptyLayoutId(), null);
        }
        // Binding comes after inflation because each bind method reads the inflated views.
        bindMessageText();
        bindRetryClick();
        bindSettingClick();
        onViewsReady();
    }

    /**
     * Builds a full set, then sets the empty view's message and the retry listener on it.
     */
    public static StatusViews create(Context context, String text, RetryListener retryListener) {
        StatusViews statusViews = new StatusViews(context);
        statusViews.setMessageText(text);
        statusViews.setRetryListener(retryListener);
        return statusViews;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public int getEmptyLayoutId() {
        return R.layout.my_stauts_empty;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public int getLoadingLayoutId() {
        return R.layout.my_status_loading;
    }

    public View getRetryView() {
        return retryView;
    }

    public int getRetryLayoutId() {
        return R.layout.my_status_retry;
    }

    public View getSettingView() {
        return settingView;
    }

    public int getSettingLayoutId() {
        return R.layout.my_status_setting;
    }

    public void bindMessageText() {
        messageText = (TextView) emptyView.findViewById(R.id.textViewMessage);
    }

    public void bindRetryClick() {
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setRetryListener can be called after the
                // click is bound.
                getRetryListener(StatusViews.this).onRetry();
            }
        });
    }

    public void bindSettingClick() {
        settingView.setOnClickListener(NetworkHelper.getSettingClickListener());
    }

    public void onViewsReady() {
    }

    public StatusViews setMessageText(String text) {
        messageText.setText(text);
        return this;
    }

    public StatusViews setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    private boolean isValidLayout(int id) {
        // An id is accepted only when its top byte is 2 or more. 0, and any id whose top byte is 0
        // or 1, is rejected. Negative ids pass because the unsigned shift keeps the sign bit.
        return (id >>> 24) >= 0x2;
    }

    public static RetryListener getRetryListener(StatusViews self) {
        return self.retryListener;
    }

    public interface RetryListener {
        void onRetry();
    }
}
