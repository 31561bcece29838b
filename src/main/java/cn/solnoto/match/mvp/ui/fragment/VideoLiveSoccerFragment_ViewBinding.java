/*
 * Binds the soccer live screen's controls on top of the base live bindings, which the super
 * constructor sets up first. Eight views send their taps to the fragment's onViewClick through
 * debouncing listeners, which drop rapid repeat clicks. Only the emergency-mode image is also
 * stored on the fragment. Each view is kept here so unbind can detach its listener. unbind clears
 * this class's state before handing over to the base unbind, and calling it twice throws.
 */
package cn.solnoto.match.mvp.ui.fragment;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;

public class VideoLiveSoccerFragment_ViewBinding extends LiveBaseFragment_ViewBinding {
  /**
   * Kept apart from the base class's own target reference, so this class and its base class each
   * clear their reference separately.
   */
  private VideoLiveSoccerFragment target3;

  private View emergencyModeView;

  private View gameBeginView;

  private View pauseView;

  private View moreEventView2;

  private View leftUniformView;

  private View rightUniformView;

  private View goalView;

  private View wonderfulView;

  @UiThread
  public VideoLiveSoccerFragment_ViewBinding(final VideoLiveSoccerFragment target, View source) {
    super(target, source);

    target3 = target;

    View view;
    // The error text names both the field and the method, since this one view both fills a field
    // and receives clicks.
    view = Utils.findRequiredView(source, R.id.ivEmergencyMode, "field 'ivEmergencyMode' and method 'onViewClick'");
    target.ivEmergencyMode = Utils.castView(view, R.id.ivEmergencyMode, "field 'ivEmergencyMode'", ImageView.class);
    emergencyModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The other seven views need no field on the fragment. They are found only to attach the
    // shared click handler, and onViewClick has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_game_begin, "method 'onViewClick'");
    gameBeginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pause, "method 'onViewClick'");
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_event, "method 'onViewClick'");
    moreEventView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_team_uniform, "method 'onViewClick'");
    leftUniformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_team_uniform, "method 'onViewClick'");
    rightUniformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goal, "method 'onViewClick'");
    goalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wonderful, "method 'onViewClick'");
    wonderfulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target here means bindings were already cleared, so the check turns a repeated unbind
    // into an explicit error.
    VideoLiveSoccerFragment target = target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target3 = null;

    target.ivEmergencyMode = null;

    emergencyModeView.setOnClickListener(null);
    emergencyModeView = null;
    gameBeginView.setOnClickListener(null);
    gameBeginView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    moreEventView2.setOnClickListener(null);
    moreEventView2 = null;
    leftUniformView.setOnClickListener(null);
    leftUniformView = null;
    rightUniformView.setOnClickListener(null);
    rightUniformView = null;
    goalView.setOnClickListener(null);
    goalView = null;
    wonderfulView.setOnClickListener(null);
    wonderfulView = null;

    // Called last so the base class can release its own views after this class has detached its
    // listeners.
    super.unbind();
  }
}
