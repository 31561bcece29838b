/*
 * Popup with three buttons for a recorded event: change team, toggle its kind and delete. The
 * toggle button starts with the name of the kind the event is not, taken from the two kinds given.
 * It is passed to the listener so the listener can update its label.
 */
package cn.solnoto.match.ui;

import android.app.Activity;
import android.widget.TextView;

import cn.solnoto.match.mvp.model.entity.LiveTag;
import cn.solnoto.match.widget.PopupDialog;

/**
 * The menu a recorded event opens in a live screen's event list: give the event to the other team,
 * switch it between its two kinds (a goal or point and a highlight) or delete it. The changes are
 * made at once on screen; the screen sends them when the menu closes.
 */
public class TagEditDialog extends PopupDialog {

    public interface OnActionListener {
        void onTeamToggle();

        /** label: the button, to show the kind the event can be switched to next. */
        void onEventToggle(android.view.View view, TextView label);

        void onDelete(android.view.View view);
    }

    private OnActionListener listener;

    public TagEditDialog(Activity activity, LiveTag tag) {
        // Uses the goal and highlight names as the two kinds.
        this(activity, tag, new String[]{"进球", "精彩"});
    }

    /** kinds: the names of the two kinds of event, the goal or point first. */
    public TagEditDialog(Activity activity, LiveTag tag, String[] kinds) {
        super(activity);
        addButton(content, "换队", () -> {
            if (listener != null) {
                listener.onTeamToggle();
            }
        }, false);
        // A one-slot array lets the lambda refer to the button it is being created for; a local
        // variable could not be used there before it is assigned.
        TextView[] toggle = new TextView[1];
        // A highlight event shows kinds[0] and anything else shows kinds[1], so kinds needs at
        // least two entries.
        toggle[0] = addButton(content, "highlight".equals(tag.getEventType()) ? kinds[0] : kinds[1], () -> {
            if (listener != null) {
                listener.onEventToggle(toggle[0], toggle[0]);
            }
        }, false);
        addButton(content, "删除", () -> {
            if (listener != null) {
                listener.onDelete(toggle[0]);
            }
        });
    }

    public void setActionListener(OnActionListener listener) {
        this.listener = listener;
    }
}
