/*
 * A confirmation dialog for switching a live match into penalty-shootout mode, built on
 * MessageDialog with caller-supplied cancel and confirm listeners. The title starts as a
 * placeholder, and showEnterConfirm writes the current score into it before showing the dialog.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.widget.MessageDialog;

import cn.solnoto.qiniu.model.BMGameLiveInfo;

import app.util2.WindowUtil;

public class EnterBattleModeDialog extends MessageDialog {

    public EnterBattleModeDialog(@NonNull Context context, View.OnClickListener cancel, View.OnClickListener confirm) {
        super(context, "--", "进入点球大战模式后, 进球事件不会计入射手榜统计,无法返回常规比赛", "取消", "进入", cancel, confirm);
        setPosition(6, 0, 0.15f);
    }

    @Override
    public int getDialogWidth() {
        return WindowUtil.dpToPx(350);
    }

    public final void showEnterConfirm(BMGameLiveInfo gameLiveInfo) {
        titleView.setText(String.format("当前比分%d:%d, 确认进入点球大战?", gameLiveInfo.homeScore, gameLiveInfo.awayScore));
        super.show();
    }
}
