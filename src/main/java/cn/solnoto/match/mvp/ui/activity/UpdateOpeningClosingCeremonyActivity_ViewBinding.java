/*
 * Connects UpdateOpeningClosingCeremonyActivity to its layout. The constructor looks up each bound
 * view by id, casts it to the field's type, and gives five of them a debouncing click listener
 * that forwards to the activity's onClick. The five clickable views are also kept in private
 * fields, so unbind can remove their listeners after clearing the activity's view fields. Every
 * lookup is required, so a layout missing one of these ids fails at construction, and unbinding
 * twice throws because the first call clears target.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;
import cn.solnoto.match.ui.TitleDescView;

public class UpdateOpeningClosingCeremonyActivity_ViewBinding implements Unbinder {
  private UpdateOpeningClosingCeremonyActivity target;

  /**
   * Held only so unbind can remove listeners; tv_submit is not among them because the activity
   * sets its listener itself.
   */
  private View viewActivityType;
  private View viewRoundCount;
  private View viewBeginTime;
  private View viewFinish;
  private View viewAddress;

  @UiThread
  public UpdateOpeningClosingCeremonyActivity_ViewBinding(UpdateOpeningClosingCeremonyActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateOpeningClosingCeremonyActivity_ViewBinding(final UpdateOpeningClosingCeremonyActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.activity_type, "field 'activityType' and method 'onClick'");
    target.activityType = Utils.castView(view, R.id.activity_type, "field 'activityType'", TitleDescView.class);
    viewActivityType = view;
    // ButterKnife's debouncing listener drops clicks that follow too quickly, and each listener
    // passes the view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.round_count, "field 'roundCountView' and method 'onClick'");
    target.roundCountView = Utils.castView(view, R.id.round_count, "field 'roundCountView'", TitleDescView.class);
    viewRoundCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_time, "field 'beginTimeView' and method 'onClick'");
    target.beginTimeView = Utils.castView(view, R.id.begin_time, "field 'beginTimeView'", TitleDescView.class);
    viewBeginTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'addressView' and method 'onClick'");
    target.addressView = Utils.castView(view, R.id.address, "field 'addressView'", TitleDescView.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'finishBtn' and method 'onClick'");
    target.finishBtn = Utils.castView(view, R.id.tv_finish, "field 'finishBtn'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are plain field bindings with no listener.
    target.btnSubmit = Utils.findRequiredView(source, R.id.tv_submit, "field 'btnSubmit'");
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_activity_title, "field 'etTitle'", EditText.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", EditText.class);
    target.customLine = Utils.findRequiredView(source, R.id.custom_line, "field 'customLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateOpeningClosingCeremonyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.activityType = null;
    target.roundCountView = null;
    target.beginTimeView = null;
    target.addressView = null;
    target.finishBtn = null;
    target.btnSubmit = null;
    target.etTitle = null;
    target.bottomLayout = null;
    target.custom = null;
    target.customLine = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listeners, which capture target.
    viewActivityType.setOnClickListener(null);
    viewActivityType = null;
    viewRoundCount.setOnClickListener(null);
    viewRoundCount = null;
    viewBeginTime.setOnClickListener(null);
    viewBeginTime = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
