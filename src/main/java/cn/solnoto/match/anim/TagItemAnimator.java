package cn.solnoto.match.anim;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The event list's animator: the default moves, and a listener told when a run of them has ended.
 */
public class TagItemAnimator extends DefaultItemAnimator {

    public interface FinishListener {
        void onAnimationFinished();
    }

    private FinishListener listener;
    private boolean waiting;

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationFinished(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.onAnimationFinished(viewHolder);
        // The finished holder still counts as running here, so the listener is told once the
        // whole run has ended.
        if (listener != null && !waiting) {
            waiting = true;
            isRunning(() -> {
                waiting = false;
                listener.onAnimationFinished();
            });
        }
    }
}
