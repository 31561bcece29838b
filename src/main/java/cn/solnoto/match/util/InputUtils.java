/*
 * Gives a view focus and asks the system input method to show the soft keyboard for it.
 */
package cn.solnoto.match.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Moves the input focus and brings up the keyboard.
 */
public final class InputUtils {

    private InputUtils() {
    }

    public static void focusAndShowKeyboard(View view) {
        // Focus comes first. SHOW_IMPLICIT marks the request as not explicitly made by the user,
        // so the system may decline it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
