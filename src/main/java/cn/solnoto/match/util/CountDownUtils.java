/*
 * Disables a text button and counts down on it through ActivityCleaner, restoring the saved text
 * and the enabled state when the count reaches zero.
 */
package cn.solnoto.match.util;

import android.widget.TextView;

/**
 * Locks a "send code" button while the code is on its way: it shows the seconds left and gets its
 * text back, enabled, when they run out.
 */
public final class CountDownUtils {

    private CountDownUtils() {
    }

    public static void start(long seconds, TextView button) {
        // The text is saved before the first tick overwrites it. For example, 60 seconds shows 60s
        // first, and a clearAll before the end leaves the button disabled with its last count.
        CharSequence text = button.getText();
        button.setEnabled(false);
        ActivityCleaner.startCountdown(seconds, new ActivityCleaner.CountdownListener() {
            @Override
            public void onTick(long secondsLeft) {
                button.setText(secondsLeft + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        });
    }
}
