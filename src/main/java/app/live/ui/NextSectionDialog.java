/*
 * Shows a confirmation dialog for moving to the next section, with the caller's listeners on the
 * left cancel and right confirm buttons.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.widget.MessageDialog;

import app.util2.WindowUtil;

public class NextSectionDialog extends MessageDialog {

    public NextSectionDialog(@NonNull Context context, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context, "确认进入下一节", null, "取消", "确认", leftListener, rightListener);
        setPosition(6, 0, 0.15f);
    }

    @Override
    public int getDialogWidth() {
        // Fixed at 350 dp converted to pixels.
        return WindowUtil.dpToPx(350f);
    }
}
