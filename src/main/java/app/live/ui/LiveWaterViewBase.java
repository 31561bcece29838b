/*
 * Abstract FrameLayout that sets the operations every live-stream watermark view implements:
 * binding a live-info object, resetting, and updating scores, stage, section, penalty counts and
 * team colors. getTimeWaterView may return null, as BasketballWaterView's does.
 */
package app.live.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.solnoto.qiniu.model.BMGameLiveInfo;

public abstract class LiveWaterViewBase extends FrameLayout {

    public LiveWaterViewBase(@NonNull Context context) {
        super(context);
    }

    public abstract TextView getTimeWaterView();

    public abstract void bindLiveInfo(BMGameLiveInfo liveInfo);

    public abstract void reset();

    public abstract void updateScores(BMGameLiveInfo liveInfo);

    public abstract void updateStage(BMGameLiveInfo liveInfo);

    public abstract void updateSection(boolean homeAttacking, String downText);

    public abstract void updatePenalty(int homePenaltyGoalTimes, int awayPenaltyGoalTimes);

    public abstract void updateAwayColor(String color);

    public abstract void updateHomeColor(String color);
}
