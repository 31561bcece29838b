/*
 * Hooks the badminton screen's seven controls to the fragment's onViewClick, on top of the shared
 * live bindings, and undoes this in unbind. The constructor runs the base bindings first and then
 * sets a debouncing listener on each id. unbind clears this class's listeners first and then hands
 * the rest to the base.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

/**
 * Binds the badminton controls to onViewClick, after the base bindings; each id must be in the layout.
 */
public class BadmintonLiveFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  private static final int[] CLICK_IDS = {R.id.iv_right_team_uniform, R.id.iv_left_team_uniform, R.id.iv_goal, R.id.iv_wonderful, R.id.tv_pause, R.id.tv_game_begin, R.id.iv_more_event};

  private BadmintonLiveFragment target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public BadmintonLiveFragment_ViewBinding(final BadmintonLiveFragment target, View source) {
    super(target, source);
    this.target = target;

    for (int i = 0; i < CLICK_IDS.length; i++) {
      // findRequiredView throws when the id is absent, so every slot gets filled and unbind needs
      // no null check. A view the base also bound keeps only this listener, because it is set
      // after super().
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Checked before anything is cleared, so a second unbind fails here and never reaches the
    // base.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
    super.unbind();
  }
}
