/*
 * Defines the contract for the live controls layer, a FrameLayout that reacts to team and colour
 * changes, binds the current game info, shows upload speed, exposes its status dot and state
 * label, and refreshes its info panel.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.solnoto.qiniu.model.BMGameLiveInfo;

public abstract class LiveControlsBase extends FrameLayout {
    public LiveControlsBase(@NonNull Context context) {
        super(context);
    }

    public abstract void onTeamChanged(String teamId, String color);
    public abstract void onHomeColorChanged(String color);
    public abstract void onAwayColorChanged(String color);
    public abstract void bindLiveInfo(BMGameLiveInfo liveInfo);
    /**
     * The implementation shown formats this value as KB/s and recolours its badge by speed band.
     */
    public abstract void updateSpeed(int speedKb);
    public abstract View getDotView();
    public abstract TextView getStateView();
    public abstract void resetInfoPanel();
}
