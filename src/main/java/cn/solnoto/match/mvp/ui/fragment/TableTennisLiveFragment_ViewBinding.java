/*
 * Connects the table tennis live fragment to seven clickable views in its layout, after the base
 * class has bound its own views. Each view is looked up by id, kept in a field, and given a
 * debouncing listener that forwards to the single target.onViewClick. That handler must tell the
 * views apart by id. unbind reverses this, and it may run only once per binding object.
 */
package cn.solnoto.match.mvp.ui.fragment;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class TableTennisLiveFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  /**
   * Kept so unbind can detect a repeated call; null means the bindings were already cleared.
   */
  private TableTennisLiveFragment target;

  private View viewGameBegin;

  private View viewPause;

  private View viewMoreEvent;

  private View viewLeftTeamUniform;

  private View viewRightTeamUniform;

  private View viewGoal;

  private View viewWonderful;

  @UiThread
  public TableTennisLiveFragment_ViewBinding(final TableTennisLiveFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text only names the
    // binding in that error; the six views below follow the same find, store and attach steps.
    view = Utils.findRequiredView(source, R.id.tv_game_begin, "method 'onViewClick'");
    viewGameBegin = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "method 'onViewClick'");
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_event, "method 'onViewClick'");
    viewMoreEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_team_uniform, "method 'onViewClick'");
    viewLeftTeamUniform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_team_uniform, "method 'onViewClick'");
    viewRightTeamUniform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goal, "method 'onViewClick'");
    viewGoal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wonderful, "method 'onViewClick'");
    viewWonderful = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, before any view field is touched.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Detaching the listeners drops the views' reference to the fragment held by the anonymous
    // listener classes.
    viewGameBegin.setOnClickListener(null);
    viewGameBegin = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewMoreEvent.setOnClickListener(null);
    viewMoreEvent = null;
    viewLeftTeamUniform.setOnClickListener(null);
    viewLeftTeamUniform = null;
    viewRightTeamUniform.setOnClickListener(null);
    viewRightTeamUniform = null;
    viewGoal.setOnClickListener(null);
    viewGoal = null;
    viewWonderful.setOnClickListener(null);
    viewWonderful = null;

    // The base bindings are released last, after this subclass's own views.
    super.unbind();
  }
}
