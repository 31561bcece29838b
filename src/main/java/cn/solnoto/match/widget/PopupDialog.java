/*
 * Subclasses build the menu in content through addButton, then a caller calls showAt, which wraps
 * content in a focusable PopupWindow below the anchor. Each showAt makes a new window over the
 * same content view. The window's dismiss callback forwards to the dismiss listener whether the
 * menu closed by a button, by dismiss() or by an outside tap.
 */
package cn.solnoto.match.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util2.WindowUtil;

/**
 * A small menu of text buttons that pops up beside the view that opened it (the live screens'
 * event, goal and tag menus). Tapping outside closes it, and the dismiss listener is told.
 */
public abstract class PopupDialog {

    public interface DialogDismissListener {
        void onDismiss();
    }

    protected final Activity activity;
    protected final LinearLayout content;
    private PopupWindow window;
    private DialogDismissListener dismissListener;

    protected PopupDialog(Activity activity) {
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 0xdd000000 is black at alpha 0xdd, 221 of 255, a mostly opaque dark backdrop.
        content.setBackgroundColor(0xdd000000);
        // Padding is given in dp and converted to pixels through WindowUtil.dpToPx.
        int padding = WindowUtil.dpToPx(6);
        content.setPadding(padding, padding, padding, padding);
    }

    /** Adds a button with the given text; a tap runs the action and closes the menu. */
    protected TextView addButton(ViewGroup parent, String text, Runnable action) {
        return addButton(parent, text, action, true);
    }

    /** Adds a button with the given text; a tap runs the action, then closes the menu if close is set. */
    protected TextView addButton(ViewGroup parent, String text, Runnable action, boolean close) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        int padding = WindowUtil.dpToPx(10);
        button.setPadding(padding, padding, padding, padding);
        // The action runs before the menu closes, so it still sees the menu as showing, and the
        // dismiss listener fires after it.
        button.setOnClickListener(v -> {
            action.run();
            if (close) {
                dismiss();
            }
        });
        // Weight 1 in LinearLayout params splits the parent's spare space evenly among the
        // buttons.
        parent.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
    }

    public void showAt(View anchor) {
        // Focusable true lets the window take touch and key events, so the back key and outside
        // taps can close it.
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets outside touches close the window on all platform levels;
        // being transparent, it leaves content's own colour as the look.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        window.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        // False before the first showAt, because the window is created only there.
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            window.dismiss();
        }
    }
}
