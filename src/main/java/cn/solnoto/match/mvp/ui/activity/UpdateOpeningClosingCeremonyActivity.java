/*
 * Shows one match activity and, when the screen is editable, lets the user change and resubmit it
 * or delete it. initData reads the ids, round counts and status from the launching intent, sets
 * the rows read-only or editable by status, and asks the presenter for the game detail.
 * showGameDetail fills the views and the round, location and group fields. The pickers and the
 * address screen then overwrite those fields, submitUpdate sends them as a parameter map, and
 * killMyself posts the round index on an event bus before closing.
 */
package cn.solnoto.match.mvp.ui.activity;

import static com.jess.arms.utils.Preconditions.checkNotNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.account.model.BMGameDetailData;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.model.entity.GameInfoBean;
import cn.solnoto.match.mvp.presenter.UpdateOpeningClosingCeremonyPresenter;
import cn.solnoto.match.di.component.DaggerUpdateCeremonyComponent;
import cn.solnoto.match.di.module.UpdateCeremonyModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.UpdateCeremonyContract;
import cn.solnoto.match.ui.OptionPickDialog;
import cn.solnoto.match.ui.TimePickDialog;
import cn.solnoto.match.ui.TitleDescView;
import cn.solnoto.match.util.DateUtils;
import cn.solnoto.match.util.InputUtils;
import app.util.ToastUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.EventBus;
import app.util2.ValidateUtil;

public class UpdateOpeningClosingCeremonyActivity extends BaseActivity<UpdateOpeningClosingCeremonyPresenter> implements UpdateCeremonyContract.UpdateCeremonyView {

  /**
   * A receiver must use this tag and the what value below to pick up the message that killMyself
   * posts.
   */
  private static final String CREATE_CEREMONY_EVENT = "CREATE_CEREMONY_MESSAGE";
  private static final int MSG_CREATE_CEREMONY = 0x01;
  @BindView(R.id.activity_type)
  TitleDescView activityType;
  @BindView(R.id.round_count)
  TitleDescView roundCountView;
  @BindView(R.id.begin_time)
  TitleDescView beginTimeView;
  @BindView(R.id.address)
  TitleDescView addressView;
  @BindView(R.id.tv_finish)
  TextView finishBtn;
  @BindView(R.id.tv_submit)
  View btnSubmit;
  @BindView(R.id.et_activity_title)
  EditText etTitle;
  @BindView(R.id.bottom_layout)
  LinearLayout bottomLayout;
  @BindView(R.id.custom)
  EditText custom;
  @BindView(R.id.custom_line)
  View customLine;
  private String matchId;
  private String gameId;
  private TimePickDialog beginTimePicker;
  /**
   * Number of group-stage rounds, taken from the intent; the round picker lists this many group
   * entries.
   */
  private int roundCount;
  /**
   * Total round count from the intent's "round" extra; the amount above roundCount becomes
   * knockout entries in the round picker.
   */
  private int roundNumber;
  private OptionPickDialog roundPicker;
  /**
   * 1 for a group-stage round and 0 for a knockout round, as set by the round picker;
   * showGameDetail copies the server's value.
   */
  private int isGroupGame;
  /**
   * Round number sent on submit: the group round, or the knockout round counted from the first
   * knockout stage.
   */
  private String roundText;
  private OptionPickDialog activityTypePicker;
  /**
   * When non-empty, submitUpdate sends this id instead of the location name.
   */
  private String locationId;
  private String location;
  /**
   * Launch status; a value of 0 or more makes the form read-only, and the default of -1 keeps it
   * editable.
   */
  private int status;
  /**
   * Zero-based position in the round picker's list; killMyself also posts it.
   */
  private int roundIndex;

  private static final int REQUEST_SELECT_ADDRESS = 0x01;

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    DaggerUpdateCeremonyComponent.builder().appComponent(appComponent)
            .updateCeremonyModule(new UpdateCeremonyModule(this))
            .build()
            .inject(this);
  }

  @Override
  public void killMyself() {
    // Posted under the event-bus tag, so subscribers to that tag receive the zero-based round
    // index before this screen closes.
    Message message = new Message();
    message.obj = roundIndex;
    message.what = MSG_CREATE_CEREMONY;
    EventBus.getDefault().post(message, CREATE_CEREMONY_EVENT);
    finish();
  }

  @Override
  public void showGameDetail(BMGameDetailData data) {
    GameInfoBean game = data.getGame();
    roundCountView.setDesc(game.getRoundDescription());
    beginTimeView.setDesc(DateUtils.format(game.getBeginDate(), "yyyy-MM-dd HH:mm"));
    addressView.setDesc(game.getVenueName());
    etTitle.setText(game.getCatalog());
    // focus is false, so loading a custom type fills the text box without raising the keyboard.
    setActivityType(data.getGame().getActivityType(), false);
    matchId = game.getMatchId();
    isGroupGame = game.getIsGroupGame();
    // For a group game the round text is the group round; otherwise it is the knockout round, the
    // same values the round picker produces.
    roundText = String.valueOf(isGroupGame > 0 ? game.getRound() : game.getKnockoutRound());
    locationId = game.getLocationId();
    location = game.getLocation();
    // The index is the server's round minus one, so round 3 gives index 2; killMyself posts this
    // value when no round was picked.
    roundIndex = (game.getRound() - 1);
  }

  @Override
  public void showMessage(@NonNull String message) {
    checkNotNull(message);
    ArmsUtils.snackbarText(message);
  }

  @Override
  public void launchActivity(@NonNull Intent message) {
    checkNotNull(message);
    ArmsUtils.startActivity(message);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed result leaves the current address unchanged.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_SELECT_ADDRESS:
        // The address screen returns both the name and the id; submitUpdate prefers the id.
        location = data.getStringExtra("locationName");
        locationId = data.getStringExtra("locationId");
        addressView.setDesc(location);
        break;
    }
  }

  @OnClick({R.id.activity_type, R.id.round_count, R.id.begin_time, R.id.address, R.id.tv_finish})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.activity_type:
        showActivityTypePicker();
        break;
      case R.id.round_count:
        showRoundPicker();
        break;
      case R.id.begin_time:
        showBeginTimePicker();
        break;
      case R.id.address:
        openAddressSelector();
        break;
      case R.id.tv_finish:
        // Submission runs only when no input was reported missing; otherwise the check has already
        // shown a toast.
        if (!checkInputValid()) {
          submitUpdate();
        }
        break;
    }
  }

  // Returns true when a required input is missing
  private boolean checkInputValid() {
    // Checks run in form order and stop at the first gap, so each tap shows at most one toast.
    if (ValidateUtil.isEmpty(getActivityTypeValue())) {
      String tips;
      // The message asks the user to type a value when the custom box is showing and to pick one
      // otherwise.
      if (custom.getVisibility() == View.VISIBLE) {
        tips = "请输入类型";
      } else {
        tips = "请选择类型";
      }
      ToastUtil.showToast(tips);
      return true;
    }
    if (ValidateUtil.isEmpty(roundCountView.getDesc())) {
      ToastUtil.showToast("请选择轮次");
      return true;
    }
    if (ValidateUtil.isEmpty(beginTimeView.getDesc())) {
      ToastUtil.showToast("请选择开始时间");
      return true;
    }
    if (ValidateUtil.isEmpty(addressView.getDesc())) {
      ToastUtil.showToast("请选择地址");
      return true;
    }
    if (ValidateUtil.isEmpty(etTitle.getText())) {
      ToastUtil.showToast("请输入标题");
      return true;
    }
    return false;
  }

  /**
   * Returns the row's text, except that for the custom option it returns the typed text: a row
   * showing "自定义" with "Demo" typed gives "Demo".
   */
  private String getActivityTypeValue() {
    String type = activityType.getDesc();
    if (type.equals("自定义")) {
      type = custom.getText().toString();
    }
    return type;
  }

  /**
   * Opens the activity with the given id; a status of 0 or more (its live room exists) opens it
   * read-only, -1 editable.
   */
  public static void start(Context context, String matchId, String id, int roundCount, int round, int status) {
    Intent intent = new Intent(context, UpdateOpeningClosingCeremonyActivity.class);
    intent.putExtra("matchId", matchId);
    intent.putExtra("id", id);
    intent.putExtra("status", status);
    intent.putExtra("roundCount", roundCount);
    intent.putExtra("round", round);
    context.startActivity(intent);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // Missing extras fall back to 0 rounds and status -1, so a bare launch opens an editable form
    // with no group rounds.
    matchId = getIntent().getStringExtra("matchId");
    gameId = getIntent().getStringExtra("id");
    roundCount = getIntent().getIntExtra("roundCount", 0);
    roundNumber = getIntent().getIntExtra("round", 0);
    status = getIntent().getIntExtra("status", -1);
    roundCountView.setTitle("轮次");
    beginTimeView.setTitle("开始时间");
    addressView.setTitle("地址");
    // Read-only mode hides the bottom bar and the row arrows and blocks clicks and title editing;
    // neither branch changes the activity-type row.
    if (status >= 0) {
      bottomLayout.setVisibility(View.GONE);
      roundCountView.setArrowVisibility(View.GONE);
      beginTimeView.setArrowVisibility(View.GONE);
      addressView.setArrowVisibility(View.GONE);
      roundCountView.setClickable(false);
      beginTimeView.setClickable(false);
      addressView.setClickable(false);
      etTitle.setFocusable(false);
      etTitle.setFocusableInTouchMode(false);
    } else {
      bottomLayout.setVisibility(View.VISIBLE);
      roundCountView.setArrowVisibility(View.VISIBLE);
      beginTimeView.setArrowVisibility(View.VISIBLE);
      addressView.setArrowVisibility(View.VISIBLE);
      roundCountView.setClickable(true);
      beginTimeView.setClickable(true);
      addressView.setClickable(true);
      etTitle.setFocusable(true);
      etTitle.setFocusableInTouchMode(true);
    }
    // Requested in both modes; the intent carries only ids and counts, so the form's text comes
    // from this detail.
    mPresenter.loadMatchDetail(ApiConfig.getInstance().getBaseUrl() + "GetBMGameDetail.json?" + "gameId=" + gameId);
    // The tv_submit view deletes the activity instead of submitting it; the update is sent from
    // tv_finish.
    btnSubmit.setOnClickListener(v -> deleteMatch(v));
  }

  private void deleteMatch(View v) {
    // The game id and the passport go in the query string, not in a parameter map as they do for
    // updates.
    mPresenter.deleteMatch(ApiConfig.getInstance().getBaseUrl() + "DeleteBMMatchActivity.json?" + "gameId=" + gameId + "&passport=" + UserSession.getPassport());
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_update_opening_closing_ceremony;
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  /**
   * A known type is shown as it is and hides the custom box. Any other type shows "自定义" in the
   * row, copies the value into the custom box unless the value is "自定义" itself, and reveals the
   * box. An empty type changes nothing.
   */
  private void setActivityType(String type, boolean focus) {
    if (ValidateUtil.isEmpty(type)) {
      return;
    }
    if (type.equals("开幕式") || type.equals("闭幕式") || type.equals("公开课") || type.equals("活动")) {
      activityType.setDesc(type);
      custom.setVisibility(View.GONE);
      customLine.setVisibility(View.GONE);
    } else {
      activityType.setDesc("自定义");
      if (!"自定义".equals(type)) {
        custom.setText(type);
      }
      custom.setVisibility(View.VISIBLE);
      customLine.setVisibility(View.VISIBLE);
      // Only a pick from the type picker passes true, which moves focus and the keyboard to the
      // custom box.
      if (focus) {
        InputUtils.focusAndShowKeyboard(custom);
      }
    }
  }

  private void openAddressSelector() {
    Intent intent = new Intent(this, SelectAddressActivity.class);
    Bundle bundle = new Bundle();
    // The match id goes along as an extra; the result comes back through onActivityResult under
    // REQUEST_SELECT_ADDRESS.
    bundle.putString("matchId", matchId);
    intent.putExtras(bundle);
    startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
  }

  private void showBeginTimePicker() {
    // Built once and reused, so its listener is set only on first use.
    if (beginTimePicker == null) {
      beginTimePicker = new TimePickDialog(this);
      beginTimePicker.setOnTimePickListener(new TimePickDialog.OnTimePickListener() {
        @Override
        public void onTimePicked(Date date) {
          // Uses the same pattern as showGameDetail, so the row text has one shape whichever
          // source set it.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
          beginTimeView.setDesc(sdf.format(date));
        }
      });
    }
    beginTimePicker.show();
  }

  private void showRoundPicker() {
    // The options are built once from the intent's counts; later changes to those fields do not
    // rebuild them.
    if (roundPicker == null) {
      ArrayList<String> options = new ArrayList<String>();
      for (int i = 1; i <= roundCount; i++) {
        options.add("小组赛 第" + i + "轮");
      }
      // Knockout entries run from the earliest stage down to the final. With roundCount 3 and
      // roundNumber 6, diffRound 3 gives "1/4决赛" (2 to the power 2), then 2 gives "半决赛", then 1
      // gives "决赛".
      int diffRound = roundNumber - roundCount;
      while (diffRound > 0) {
        if (diffRound == 1) {
          options.add("决赛");
        } else if (diffRound == 2) {
          options.add("半决赛");
        } else {
          options.add("1/" + String.valueOf((int) Math.pow(2, diffRound - 1)) + "决赛");
        }
        diffRound--;
      }
      roundPicker = new OptionPickDialog(this, "选择轮次", options);
      roundPicker.setOnOptionSelectListener(new OptionPickDialog.OnOptionSelectListener() {
        @Override
        public void onOptionSelected(String option, int idx) {
          // Indices past the group rounds map to knockout rounds: with 3 group rounds, index 4
          // gives round 5, roundText "2" and isGroupGame 0.
          roundIndex = idx;
          int round = idx + 1;
          if (round <= roundCount) {
            roundText = "" + round;
            roundCountView.setDesc(option);
            isGroupGame = 1;
          } else {
            roundText = "" + (round - roundCount);
            roundCountView.setDesc(option);
            isGroupGame = 0;
          }
        }
      });
    }
    roundPicker.show();
  }

  private void showActivityTypePicker() {
    // Built once and reused; the option list is fixed, and "自定义" last switches the form to the
    // custom box.
    if (activityTypePicker == null) {
      List<String> options = new ArrayList<String>();
      options.add("开幕式");
      options.add("闭幕式");
      options.add("公开课");
      options.add("活动");
      options.add("自定义");
      activityTypePicker = new OptionPickDialog(this, "选择类型", options);
      activityTypePicker.setOnOptionSelectListener(new OptionPickDialog.OnOptionSelectListener() {
        @Override
        public void onOptionSelected(String option, int index) {
          // focus is true, so choosing the custom option opens the keyboard on the custom box.
          setActivityType(option, true);
        }
      });
    }
    activityTypePicker.show();
  }

  private void submitUpdate() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("passport", UserSession.getPassport());
    params.put("matchId", matchId);
    params.put("gameId", gameId);
    params.put("description", etTitle.getText().toString());
    params.put("roundDescription", roundCountView.getDesc());
    // The displayed time is parsed back and reformatted with the pattern yyyy-MM-dd'T'HH:mm:ssZ,
    // which adds a zone offset.
    params.put("beginDate", DateUtils.formatDate(DateUtils.parseDate(beginTimeView.getDesc()), "yyyy-MM-dd'T'HH:mm:ssZ"));
    params.put("round", roundText);
    params.put("isGroupGame", isGroupGame + "");
    params.put("activityType", getActivityTypeValue());
    // Only one of locationId or location is sent, and the id wins when it is present.
    if (!TextUtils.isEmpty(locationId)) {
      params.put("locationId", locationId);
    } else {
      params.put("location", location);
    }
    mPresenter.updateMatch(params, ApiConfig.getInstance().getBaseUrl() + "UpdateBMMatchActivity.json?");
  }
}
