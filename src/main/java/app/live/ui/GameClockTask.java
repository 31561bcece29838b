/*
 * Drives a once-per-second game clock display for a live view. start() schedules a Timer whose
 * wrapper task calls run() every second on the timer thread. run() reads the hosting
 * BaseLiveActivity's liveInfo: when the clock status is "running" it increments elapsedSeconds and
 * posts refreshTick to the UI thread, otherwise it posts blinkDot. Both posted methods toggle the
 * shared tickVisible flag, so the dot blinks whether or not time advances, and both can ask the
 * activity for bitrate stats.
 */
package app.live.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.live.listener.BaseLiveActivity;

import app.util2.DateUtil;

import cn.solnoto.qiniu.model.BMGameLiveInfo;

import java.util.Timer;
import java.util.TimerTask;

public class GameClockTask extends TimerTask {

    private long elapsedSeconds;
    private View dot;
    /**
     * Flipped on every tick, so the dot alternates between visible and invisible each second.
     */
    private boolean tickVisible;
    private TextView stateLabel, timeLabel;
    private Timer timer;

    public GameClockTask(View dot, TextView stateLabel, TextView timeLabel) {
        this.dot = dot;
        this.stateLabel = stateLabel;
        this.timeLabel = timeLabel;
    }

    private void refreshTick() {
        if (tickVisible) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.INVISIBLE);
        }
        String time = formatTime();
        stateLabel.setText(time);
        tickVisible = !tickVisible;
        if(timeLabel != null){
            // A label showing this fixed text keeps it instead of the clock time, but the activity
            // is still told about the tick.
            if(!"点球大战".equals(timeLabel.getText())){
                timeLabel.setText(time);
            }
            if(timeLabel.getContext() instanceof  BaseLiveActivity){
                ((BaseLiveActivity) timeLabel.getContext()).onLiveSecondsTick(elapsedSeconds);
            }
        }

        // Fires at 300, 600, 900 s and so on; the zero check keeps a fresh clock from firing.
        if (elapsedSeconds > 0 && (elapsedSeconds  % (60 * 5)) == 0) {
            ((BaseLiveActivity) stateLabel.getContext()).onLiveSecondsChanged(elapsedSeconds);
        }
        if((elapsedSeconds  % 2) == 0){
            ((BaseLiveActivity) stateLabel.getContext()).updateBitrateStats();
        }
    }

    private void blinkDot() {
        if (tickVisible) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.INVISIBLE);
        }
        tickVisible = !tickVisible;
        // elapsedSeconds does not advance here, so a clock halted on an even second requests
        // bitrate stats every tick, and one halted on an odd second never does.
        if((elapsedSeconds  % 2) == 0){
            ((BaseLiveActivity) stateLabel.getContext()).updateBitrateStats();
        }
    }

    public final String formatTime() {
        return DateUtil.formatMinutesSecondsLong(elapsedSeconds);
    }

    public final long getElapsedSeconds() {
        return elapsedSeconds;
    }

    public synchronized final void setElapsedSeconds(long s) {
        // Negative values are ignored; being synchronized with run keeps this write from
        // interleaving with the increment.
        if (s >= 0) this.elapsedSeconds = s;
    }

    public final void start() {
        // Any previous timer is cancelled. The first tick comes after 1 s, then one every 1 s. A
        // TimerTask can be scheduled only once, so each start schedules a new task that ticks this.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                GameClockTask.this.run();
            }
        }, 1000, 1000);
        stateLabel.setText("直播中...");
    }

    /**
     * elapsedSeconds is left as it is, so a later start() resumes counting from the same value.
     */
    public final void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stateLabel.setText("暂停...");
    }

    @Override
    public synchronized void run() {
        Context context = stateLabel.getContext();
        if (context instanceof BaseLiveActivity) {
            BMGameLiveInfo info = ((BaseLiveActivity) context).liveInfo;
            // With no live info yet nothing is posted, so the dot stops blinking until it arrives.
            if(info == null) return;
            if("running".equals(info.clock.getStatus())) {
                elapsedSeconds++;
                stateLabel.post(() -> refreshTick());
            } else {
                stateLabel.post(() -> blinkDot());
            }
        }
    }
}
