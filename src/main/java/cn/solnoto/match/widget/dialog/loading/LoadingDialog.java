/*
 * A dialog whose only content is an indeterminate spinner and which the back key cannot cancel, so
 * the screen must call dismiss itself.
 */
package cn.solnoto.match.widget.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The dialog generation M's screens keep for showing that a request is under way.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
