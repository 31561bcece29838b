/*
 * Abstract FrameLayout base for ad views. Subclasses supply loading, countdown, showing and the
 * status checks. Callers register a result callback and a skip click handler through the setters,
 * and those are kept in public fields for subclasses to invoke.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public abstract class AdContainerView extends FrameLayout {
    /**
     * Starts false. A subclass sets it when its countdown starts and reads it in isExpired().
     */
    public boolean countdownStarted = false;
    public AdListener adListener;
    public View.OnClickListener skipListener;

    /**
     * A single-method callback. Subclasses decide when onResult fires and what the boolean
     * carries.
     */
    public interface AdListener {
        void onResult(boolean pass);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void setSkipListener(View.OnClickListener skipListener) {
        this.skipListener = skipListener;
    }

    public AdContainerView(@NonNull Context context) {
        super(context);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21, so calling this on older
     * devices fails.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void show();

    public abstract boolean isLoaded();

    public abstract boolean isExpired();

    public abstract boolean isAvailable();

    /**
     * Loading and starting the countdown both take the host Activity, so callers must pass one that is still
     * live.
     */
    public abstract void load(Activity activity);

    public abstract void startCountdown(Activity activity);
}
