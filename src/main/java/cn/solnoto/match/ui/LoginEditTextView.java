/*
 * Horizontal layout holding a single-line EditText that takes all the spare width, with an
 * optional view appended to its right. The input type is rebuilt from two flags, digits-only and
 * visible, whenever either setter runs, so the flags can be set in any order. Callers read the
 * trimmed text, set hints and keyboard actions, and can hide the extra view.
 */
package cn.solnoto.match.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sign-in field: one line of input (digits only, or masked, as set) with an optional view beside
 * it, such as a "send code" button.
 */
public class LoginEditTextView extends LinearLayout {

    private final EditText input;
    private View extraView;
    private boolean onlyNum;
    /**
     * Starts true, so the input stays unmasked until setPasswordVisiable(false) is called.
     */
    private boolean passwordVisible = true;

    public LoginEditTextView(Context context) {
        this(context, null);
    }

    public LoginEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        input = new EditText(context);
        input.setSingleLine(true);
        // A width of 0 with weight 1 makes the input fill whatever width the extra view leaves.
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        applyInputType();
    }

    public String getContent() {
        // Leading and trailing spaces are dropped, so an input of only spaces reads as empty.
        return input.getText().toString().trim();
    }

    public void setContent(String content) {
        input.setText(content);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setOnlyNum(boolean onlyNum) {
        this.onlyNum = onlyNum;
        applyInputType();
    }

    /** False masks the input, as a password's. */
    public void setPasswordVisiable(boolean visible) {
        this.passwordVisible = visible;
        applyInputType();
    }

    private void applyInputType() {
        // For example, onlyNum true and visible false give the number class with the
        // number-password variation: a masked digit keypad.
        int type = onlyNum ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT;
        if (!passwordVisible) {
            type |= onlyNum ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        input.setInputType(type);
    }

    /** The keyboard's action key, and what it does. */
    public void setOnEditorAction(int imeAction, TextView.OnEditorActionListener listener) {
        input.setImeOptions(imeAction);
        input.setOnEditorActionListener(listener);
    }

    public void focusInput() {
        input.requestFocus();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public void addExtraView(View view) {
        extraView = view;
        // Each call appends another view, but only the last one is kept for setExtraViewHidden.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setExtraViewHidden(boolean hidden) {
        if (extraView != null) {
            extraView.setVisibility(hidden ? GONE : VISIBLE);
        }
    }
}
