/*
 * Binds the begin button of the team activity live layout to the fragment's onViewClick through a
 * debouncing listener, after the base class has bound its own views. unbind clears the listener
 * and the base bindings, and a second call throws.
 */
package cn.solnoto.match.mvp.ui.fragment;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class TeamActivityLiveFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  private TeamActivityLiveFragment target;

  private View viewGameBegin;

  @UiThread
  public TeamActivityLiveFragment_ViewBinding(final TeamActivityLiveFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tv_game_begin.
    view = Utils.findRequiredView(source, R.id.tv_game_begin, "method 'onViewClick'");
    viewGameBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // The listener is detached before the base bindings are released.
    viewGameBegin.setOnClickListener(null);
    viewGameBegin = null;

    super.unbind();
  }
}
