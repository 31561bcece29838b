/*
 * MessageDialog variant with a fixed 350dp width whose title and subtitle can be replaced right
 * before each show.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.widget.MessageDialog;

import app.util2.WindowUtil;

public class SubtitleDialog extends MessageDialog {

    public SubtitleDialog(@NonNull Context context, String content, String subtitle, String leftStr, String rightStr, View.OnClickListener leftCb, View.OnClickListener rightCb) {
        super(context, content, subtitle, leftStr, rightStr, leftCb, rightCb);
        // Placement is set once here, when the dialog is built.
        setPosition(6,0,0.15f);
    }

    @Override
    public int getDialogWidth() {
        return WindowUtil.dpToPx(350);
    }

    public final void showWithText(String title,String subtitle){
        titleView.setText(title);
        // The subtitle is set only when the base dialog has a subtitle view; the title is always
        // set.
        if(subtitleView != null){
            subtitleView.setText(subtitle);
        }
        super.show();
    }
}
