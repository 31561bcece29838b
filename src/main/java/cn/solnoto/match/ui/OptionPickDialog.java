/*
 * Builds a fresh AlertDialog with the title and options on every show, and reports the tapped
 * option's text and index to the listener.
 */
package cn.solnoto.match.ui;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * A titled list of options; picking one tells the listener the option and its index.
 */
public class OptionPickDialog {

    public interface OnOptionSelectListener {
        void onOptionSelected(String option, int index);
    }

    private final Context context;
    private final String title;
    private final List<String> options;
    private OnOptionSelectListener listener;

    public OptionPickDialog(Context context, String title, List<String> options) {
        this.context = context;
        this.title = title;
        this.options = options;
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionSelected(options.get(which), which);
                    }
                }).show();
    }
}
