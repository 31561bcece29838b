/*
 * Shows a dialog when the stream is being stopped before the match ends. Its message says that
 * pausing allows the live stream to restart later; the left button runs the pause listener and the
 * right runs the end-match listener.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.widget.MessageDialog;

import app.util2.WindowUtil;

public class PauseMatchDialog extends MessageDialog{

    public PauseMatchDialog(@NonNull Context context,
                            View.OnClickListener leftListener,
                            View.OnClickListener rightListener) {
        super(context, "注意：比赛尚未结束，因为设备、中场休息、现场突发情况等，选择【暂停比赛】后可重新开始直播\n"
                , null, "暂停比赛", "结束比赛", leftListener, rightListener);
        setPosition(6, 0, 0.15f);
    }

    @Override
    public int getDialogWidth() {
        // Fixed at 350 dp converted to pixels.
        return WindowUtil.dpToPx(350f);
    }
}
