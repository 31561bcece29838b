/*
 * Popup menu for recording a live event. Each time it is shown, it rebuilds its content: a title
 * chosen from the sport and event type, and one button per team, named from the GameLiveInfo.
 * Tapping a team's button reports the event type to the listener as a home or away event.
 * setGameLiveInfo must be called before showAt.
 */
package cn.solnoto.match.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.widget.PopupDialog;

/**
 * The menu a live screen opens from its goal (event type 1) or highlight (2 and up) button: it asks
 * which team the event is for, and hands the event type on with the team's side.
 */
public class EventDialog extends PopupDialog {

    public interface OnEventSelectedListener {
        void onHomeEvent(int eventType);

        void onAwayEvent(int eventType);
    }

    /** 1 soccer, 2 ice hockey, 3 basketball, 4 badminton, 5 table tennis. */
    private final int sport;
    private final int eventType;
    private GameLiveInfo gameLiveInfo;
    private OnEventSelectedListener listener;

    public EventDialog(int sport, Activity activity, int eventType) {
        super(activity);
        this.sport = sport;
        this.eventType = eventType;
    }

    public void setGameLiveInfo(GameLiveInfo gameLiveInfo) {
        this.gameLiveInfo = gameLiveInfo;
    }

    public void setEventListener(OnEventSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAt(View anchor) {
        // The content is cleared first, so showing the menu again replaces the title and buttons
        // instead of adding more.
        content.removeAllViews();
        TextView title = new TextView(activity);
        title.setTextColor(Color.LTGRAY);
        // Any type other than 1 gets the highlight title. Type 1 gets the point title for sports 4
        // and 5 and the goal title for the others; for example, sport 3 with type 1 shows the goal
        // title.
        title.setText(eventType != 1 ? "精彩" : sport == 4 || sport == 5 ? "得分" : "进球");
        content.addView(title);
        LinearLayout teams = new LinearLayout(activity);
        content.addView(teams);
        addButton(teams, gameLiveInfo.getHomeTeamName(), () -> {
            // A tap made before setEventListener is ignored.
            if (listener != null) {
                listener.onHomeEvent(eventType);
            }
        });
        addButton(teams, gameLiveInfo.getAwayTeamName(), () -> {
            if (listener != null) {
                listener.onAwayEvent(eventType);
            }
        });
        super.showAt(anchor);
    }
}
