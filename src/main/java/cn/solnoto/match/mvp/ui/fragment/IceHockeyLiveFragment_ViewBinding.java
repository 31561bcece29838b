/*
 * Hooks the six ice hockey click ids to the fragment's onViewClick, after the shared live
 * bindings, and removes the listeners in unbind before the base clears its own. The ids here are
 * plain integers rather than R.id references, so they must still match the layout's ids.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

/**
 * Binds the ice hockey controls to onViewClick, after the base bindings. The ids are the literal ones of its @OnClick (pinned in values/public.xml).
 */
public class IceHockeyLiveFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  private static final int[] CLICK_IDS = {2131296820, 2131296844, 2131296513, 2131296524, 2131296510, 2131296530};

  private IceHockeyLiveFragment target;

  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public IceHockeyLiveFragment_ViewBinding(final IceHockeyLiveFragment target, View source) {
    super(target, source);
    this.target = target;

    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Every id is required, so a layout missing any one of them makes this constructor throw. A
      // view also bound by the base keeps this later listener.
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
    // A second unbind fails here, before the base's own check.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
    super.unbind();
  }
}
