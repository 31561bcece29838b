/*
 * Finds the recycler view in the inflated layout and assigns it to the fragment's mRecyclerView.
 * unbind clears the assignment again. The view is required, so binding fails at once if the layout
 * lacks it, and a second unbind throws.
 */
package cn.solnoto.match.mvp.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

import com.example.xrecyclerview.XRecyclerView;

public class TeamLiveMainFragment_ViewBinding implements Unbinder {
  private TeamLiveMainFragment target;

  @UiThread
  public TeamLiveMainFragment_ViewBinding(TeamLiveMainFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamLiveMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
