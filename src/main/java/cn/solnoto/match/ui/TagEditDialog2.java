/*
 * Two-button popup for a recorded basket: switch team or delete. Each tap is forwarded to the
 * listener, if one is set.
 */
package cn.solnoto.match.ui;

import android.app.Activity;
import android.view.View;

import cn.solnoto.match.widget.PopupDialog;

/**
 * The menu a recorded basket opens in the basketball event list: give it to the other team or
 * delete it.
 */
public class TagEditDialog2 extends PopupDialog {

    public interface TagEditListener {
        void onDelete(View view);

        void onSwitchTeam();
    }

    private TagEditListener listener;

    public TagEditDialog2(Activity activity) {
        super(activity);
        addButton(content, "换队", () -> {
            if (listener != null) {
                listener.onSwitchTeam();
            }
        }, false);
        // Held in a one-slot array so the delete lambda can pass its own button to onDelete; a
        // local assigned from the same expression could not be captured.
        View[] delete = new View[1];
        delete[0] = addButton(content, "删除", () -> {
            if (listener != null) {
                listener.onDelete(delete[0]);
            }
        });
    }

    public void setListener(TagEditListener listener) {
        this.listener = listener;
    }
}
