/*
 * Score popup with three buttons that report 1, 2 or 3 points to the listener, together with the
 * side fixed at construction.
 */
package cn.solnoto.match.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.solnoto.match.widget.PopupDialog;

/**
 * The basketball score menu: one, two or three points for the team whose button opened it.
 */
public class GoalDialog extends PopupDialog {

    public interface GoalActionListener {
        /** who: 1 home, 2 away. */
        void onGoalScored(int who, int score);
    }

    private final int who;
    private GoalActionListener listener;

    public GoalDialog(Activity activity, int who) {
        super(activity);
        this.who = who;
        for (int score = 1; score <= 3; score++) {
            // The loop counter is copied into an effectively final local so each lambda keeps its
            // own value; the third button reports 3.
            int points = score;
            addButton(content, "+" + points, () -> {
                // A tap made before setListener is ignored.
                if (listener != null) {
                    listener.onGoalScored(who, points);
                }
            });
        }
    }

    public void setListener(GoalActionListener listener) {
        this.listener = listener;
    }

    /** Pops up beside the goal button, within the score area. */
    public void showAt(View anchor, ViewGroup area) {
        showAt(anchor);
    }
}
