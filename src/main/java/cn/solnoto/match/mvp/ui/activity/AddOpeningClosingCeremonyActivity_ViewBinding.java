/*
 * Binds the ceremony form's views to the activity's fields and wires its clicks. The constructor
 * looks each view up by id in the source view, casts it to the field's type and, for the five
 * clickable views, installs a debouncing listener that forwards to the activity's onClick.
 * References to those five views are kept so unbind can detach their listeners. unbind may run
 * only once; a second call throws because the target is already cleared.
 */
package cn.solnoto.match.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solnoto.match.R;
import cn.solnoto.match.ui.TitleDescView;

public class AddOpeningClosingCeremonyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null marks the binding as released.
   */
  private AddOpeningClosingCeremonyActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for the four
   * fields below.
   */
  private View viewActivityType;

  private View viewRoundCount;

  private View viewBeginTime;

  private View viewAddress;

  private View viewFinish;

  @UiThread
  public AddOpeningClosingCeremonyActivity_ViewBinding(
      AddOpeningClosingCeremonyActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOpeningClosingCeremonyActivity_ViewBinding(
      final AddOpeningClosingCeremonyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout, naming
    // the field and the method it feeds.
    view = Utils.findRequiredView(source, R.id.activity_type, "field 'activityType' and method 'onClick'");
    target.activityType = Utils.castView(view, R.id.activity_type, "field 'activityType'", TitleDescView.class);
    viewActivityType = view;
    // DebouncingOnClickListener drops taps that follow one another too closely, so a fast double
    // tap on finish starts only one submission.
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
    // These three views are not clickable, so no reference is kept for them beyond the activity's
    // fields.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_activity_title, "field 'etTitle'", EditText.class);
    target.custom = Utils.findRequiredViewAsType(source, R.id.custom, "field 'custom'", EditText.class);
    target.customLine = Utils.findRequiredView(source, R.id.custom_line, "field 'customLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOpeningClosingCeremonyActivity target = this.target;
    // Clearing target right after this check makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityType = null;
    target.roundCountView = null;
    target.beginTimeView = null;
    target.addressView = null;
    target.finishBtn = null;
    target.etTitle = null;
    target.custom = null;
    target.customLine = null;

    // Removing the listeners stops the views from calling onClick on an activity that has been
    // released.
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
