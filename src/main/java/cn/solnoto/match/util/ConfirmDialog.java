/*
 * Wraps an AlertDialog with a confirm button that runs the stored action, plus an optional cancel
 * button that only closes the dialog.
 */
package cn.solnoto.match.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with a confirm button (and, if asked, a cancel one); confirming runs the action set with
 * setOnConfirm.
 */
public class ConfirmDialog {

    private final Activity activity;
    private Runnable onConfirm;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String title, String message, boolean cancelable, boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", (dialog, which) -> {
                    // onConfirm is read when the button is tapped, not when show is called, so
                    // setting it after show still takes effect.
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                });
        // cancelable controls the back key and taps outside, whether or not the cancel button
        // appears.
        if (showCancel) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }
}
