/*
 * Binds the basketball screen's two goal images and score area to fields, and hooks seven controls
 * to onViewClick, on top of the shared live bindings. The constructor runs the base bindings
 * first. unbind reverses this class's work and then calls the base.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

/**
 * Binds the basketball goal buttons and score area, and the controls' clicks to onViewClick, after the base bindings.
 */
public class BasketballLiveFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  private static final int[] CLICK_IDS = {R.id.iv_left_team_uniform, R.id.iv_right_team_uniform, R.id.iv_wonderful, R.id.left_goal, R.id.right_goal, R.id.tv_game_begin, R.id.tv_pause};

  private BasketballLiveFragment target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public BasketballLiveFragment_ViewBinding(final BasketballLiveFragment target, View source) {
    super(target, source);
    this.target = target;
    // left_goal and right_goal are both stored as fields and listed in CLICK_IDS, so each view is
    // looked up twice: once typed as ImageView and once for the click.
    target.ivLeftGoal = Utils.findRequiredViewAsType(source, R.id.left_goal, "field 'ivLeftGoal'", ImageView.class);
    target.ivRightGoal = Utils.findRequiredViewAsType(source, R.id.right_goal, "field 'ivRightGoal'", ImageView.class);
    target.basketballInfoLayout = Utils.findRequiredViewAsType(source, R.id.basketball_info_layout, "field 'basketballInfoLayout'", ViewGroup.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // findRequiredView throws on a missing id, so every slot is filled. A view the base also
      // bound ends up with this listener, which is set after super().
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
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are cleared through this.target before it is nulled just below. Swapping the
    // order would make these assignments throw.
    target.ivLeftGoal = null;
    target.ivRightGoal = null;
    target.basketballInfoLayout = null;
    this.target = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
    super.unbind();
  }
}
