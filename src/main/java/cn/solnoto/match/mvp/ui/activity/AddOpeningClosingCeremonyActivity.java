/*
 * Form screen for creating a match activity such as an opening or closing ceremony. initData reads
 * the match id, the group-round count and the total round count from the launch intent; the user
 * then picks type, round and start time in dialogs and the address in a child activity whose
 * result comes back through onActivityResult. On finish, the fields are checked in order and, if
 * all are filled, a parameter map is built and sent through the presenter. Pickers are built once
 * on first use and reused. killMyself posts the chosen round index on an EventBus tag before
 * finishing.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.presenter.AddOpeningClosingCeremonyPresenter;
import cn.solnoto.match.di.component.DaggerAddOpeningClosingCeremonyComponent;
import cn.solnoto.match.di.module.AddOpeningClosingCeremonyModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.AddOpeningClosingCeremonyContract;
import cn.solnoto.match.ui.OptionPickDialog;
import cn.solnoto.match.ui.TimePickDialog;
import cn.solnoto.match.ui.TitleDescView;
import cn.solnoto.match.util.DateUtils;
import cn.solnoto.match.util.InputUtils;
import app.util.ToastUtil;

import com.jess.arms.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.simple.eventbus.EventBus;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.ArmsUtils;
import app.util2.ValidateUtil;
import com.jess.arms.di.component.AppComponent;

public class AddOpeningClosingCeremonyActivity extends BaseActivity<AddOpeningClosingCeremonyPresenter>
        implements AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyView {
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

    @BindView(R.id.et_activity_title)
    EditText etTitle;

    @BindView(R.id.custom)
    EditText custom;
    @BindView(R.id.custom_line)
    View customLine;

    private String matchId;

    private TimePickDialog timePicker;

    private OptionPickDialog activityTypePicker;
    private OptionPickDialog roundPicker;

    /**
     * Number of group-stage rounds; picker positions below this value are group rounds.
     */
    private int roundCount;
    /**
     * Total number of rounds; round minus roundCount is how many knockout entries follow the group
     * rounds in the picker.
     */
    private int round;

    private String locationId;

    private String locationName;
    /**
     * Round number sent to the server, counted from 1 within its stage. It is set only together
     * with the round view's text, so passing validation means it is set.
     */
    private String roundNumber;
    /**
     * 1 when the chosen round is a group round, 0 for a knockout round; sent as text.
     */
    private int isGroupGame;
    /**
     * Zero-based picker position of the chosen round, posted by killMyself.
     */
    private int selectedRoundIndex;
    private static final String CREATE_CEREMONY_TAG = "CREATE_CEREMONY_MESSAGE";
    private static final int REQUEST_CODE_CREATE = 1;
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1;


    /**
     * initData falls back to 0 for the two ints, which gives an empty round picker when both
     * extras are missing.
     */
    public static void start(Context context, String matchId, int roundCount, int round) {
        Intent intent = new Intent(context, AddOpeningClosingCeremonyActivity.class);
        intent.putExtra("matchId", matchId);
        intent.putExtra("roundCount", roundCount);
        intent.putExtra("round", round);
        context.startActivity(intent);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAddOpeningClosingCeremonyComponent
                .builder()
                .appComponent(appComponent)
                .addOpeningClosingCeremonyModule(new AddOpeningClosingCeremonyModule(this))
                .build()
                .inject(this);
    }

    /**
     * Wraps the selected round index in a Message with what set to 1 and posts it under
     * CREATE_CEREMONY_TAG before finishing, so subscribers of that tag receive it as the screen
     * closes.
     */
    @Override
    public void killMyself() {
        Message msg = new Message();
        msg.obj = selectedRoundIndex;
        msg.what = 1;
        EventBus.getDefault().post(msg, CREATE_CEREMONY_TAG);
        finish();
    }


    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_add_opening_closing_ceremony;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    /**
     * The pickers are built later from these values, so they must be read before any click is
     * handled.
     */
    @Override
    public void initData(Bundle bundle) {
        matchId = getIntent().getStringExtra("matchId");
        roundCount = getIntent().getIntExtra("roundCount", 0);
        round = getIntent().getIntExtra("round", 0);
        roundCountView.setTitle("轮次");
        beginTimeView.setTitle("开始时间");
        addressView.setTitle("地址");

    }


    @OnClick({R.id.address, R.id.round_count,
            R.id.activity_type, R.id.tv_finish,
            R.id.begin_time})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.round_count: {
                showRoundPicker();
                break;
            }
            case R.id.begin_time: {
                showTimePicker();
                break;
            }
            case R.id.address: {
                openAddressPicker();
                break;
            }
            case R.id.activity_type: {
                showActivityTypePicker();
                break;
            }

            // validateInput returns true when a field is missing, so submission runs only on a
            // false result.
            case R.id.tv_finish: {
                if (!validateInput()) {
                    submitCeremony();
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Checks fields in form order and stops at the first empty one with a single toast; returns
     * true for a missing field and false when all are filled. For the type, the toast asks to type
     * a value when the custom field is visible and to choose one otherwise.
     */
    private boolean validateInput() {
        if (ValidateUtil.isEmpty(getActivityTypeText())) {
            if (custom.getVisibility() == View.VISIBLE) {
                ToastUtil.showToast("请输入类型");
            } else {
                ToastUtil.showToast("请选择类型");
            }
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

    private void submitCeremony() {
        // 开始提交数据
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("passport", UserSession.getPassport());
        requestParams.put("matchId", matchId);
        requestParams.put("description", etTitle.getText().toString());
        // The start time sits in the view as yyyy-MM-dd HH:mm text from the time picker; it is
        // parsed back and reformatted with seconds and a zone offset for the request.
        Date date = DateUtils.parseDate(beginTimeView.getDesc());
        requestParams.put("beginDate",
                DateUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm:ssZ"));

        requestParams.put("round", roundNumber);
        requestParams.put("isGroupGame", isGroupGame + "");
        requestParams.put("activityType", getActivityTypeText());
        // An address that came back with an id is sent by id; otherwise its name is sent as free
        // text.
        if (!TextUtils.isEmpty(locationId)) {
            requestParams.put("locationId", locationId);
        } else {
            requestParams.put("location", locationName);
        }
        String reqUrl = ApiConfig.getInstance().getBaseUrl() + "CreateBMMatchActivity.json?";
        //发送请求
        mPresenter.createBMMatch(requestParams, reqUrl);
    }

    /**
     * Returns the picked label, except that the custom label is replaced by the typed text, so an
     * empty custom field counts as missing during validation.
     */
    private String getActivityTypeText() {
        String type = activityType.getDesc();
        if (type.equals("自定义")) {
            type = custom.getText().toString();
        }
        return type;
    }


    private void openAddressPicker() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        intent.putExtras(bundle);
        // The picked address comes back in onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
    }

    private void showTimePicker() {
        if (timePicker == null) {
            timePicker = new TimePickDialog(this);
            timePicker.setOnTimePickListener(new TimePickDialog.OnTimePickListener() {
                @Override
                public void onTimePicked(Date date) {
                    // submitCeremony parses this text back into a date, so the pattern here and
                    // the parsing there must stay in step.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    String timeStr = format.format(date);
                    beginTimeView.setDesc(timeStr);
                }
            });
        }
        timePicker.show();
    }

    /**
     * The options are computed only on the first call, from the roundCount and round read in
     * initData.
     */
    private void showRoundPicker() {
        if (roundPicker == null) {
            List<String> rounds = new ArrayList<>();
            String descText;
            int count;
            // Group rounds fill the first roundCount positions, labelled from 1.
            for (count = 1; count <= roundCount; count++) {
                descText = "小组赛" + " " + "第" + count + "轮";
                rounds.add(descText);
            }
            // Knockout entries are listed from the earliest to the final: with roundCount 3 and
            // round 6, count starts at 3 and the loop adds 1/4, then the semi-final, then the
            // final.
            count = round - roundCount;
            while (count > 0) {
                if (count == 1) {
                    descText = "决赛";
                } else if (count == 2) {
                    descText = "半决赛";
                } else {
                    // Further from the final the label is 1 over 2 to the power count minus 1:
                    // count 3 gives 1/4 and count 4 gives 1/8.
                    int x = (int) Math.pow(2, count - 1);
                    descText = "1/" + String.valueOf(x) + "决赛";
                }
                rounds.add(descText);
                count--;
            }
            roundPicker = new OptionPickDialog(this, "选择轮次", rounds);
            roundPicker.setOnOptionSelectListener(new OptionPickDialog.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(String title, int count) {
                    // Positions map back to stages: with roundCount 3, position 1 gives roundIndex
                    // 2, which is a group round, so roundNumber is 2 and isGroupGame is 1.
                    selectedRoundIndex = count;
                    int roundIndex = selectedRoundIndex + 1;
                    if (roundIndex <= roundCount) {
                        roundNumber = roundIndex + "";
                        roundCountView.setDesc(title);
                        isGroupGame = 1;
                    } else {
                        // Knockout numbering restarts at 1: with roundCount 3, position 3, the
                        // first knockout entry, gives roundIndex 4 and roundNumber 1.
                        int destRoundIndex = (roundIndex - roundCount);
                        roundNumber = destRoundIndex + "";
                        roundCountView.setDesc(title);
                        isGroupGame = 0;
                    }
                }
            });
        }
        roundPicker.show();
    }

    private void showActivityTypePicker() {
        if (activityTypePicker == null) {
            String mubeiType1 = "开幕式";
            String mubeiType2 = "闭幕式";
            String mubeiType3 = "公开课";
            String mubeiType4 = "活动";
            String mubeiType5 = "自定义";
            List<String> activityTypes = new ArrayList<>();
            activityTypes.add(mubeiType1);
            activityTypes.add(mubeiType2);
            activityTypes.add(mubeiType3);
            activityTypes.add(mubeiType4);
            activityTypes.add(mubeiType5);

            activityTypePicker = new OptionPickDialog(this, "选择类型", activityTypes);
            activityTypePicker.setOnOptionSelectListener(new OptionPickDialog.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(String title, int count) {
                    activityType.setDesc(title);
                    // The custom label shows the text field and its divider, puts the cursor after
                    // any existing text and opens the keyboard; any other label hides both, and
                    // getActivityTypeText then ignores the typed text.
                    if (title.equals("自定义")) {
                        custom.setVisibility(View.VISIBLE);
                        customLine.setVisibility(View.VISIBLE);
                        custom.setSelection(custom.getText().length());
                        InputUtils.focusAndShowKeyboard(custom);
                    } else {
                        custom.setVisibility(View.GONE);
                        customLine.setVisibility(View.GONE);
                    }
                }
            });
        }
        activityTypePicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are used, so a cancelled address pick keeps the previous
        // location.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_ADDRESS) {

                locationName = data.getStringExtra("locationName");
                addressView.setDesc(locationName);

                // locationId may be absent; submitCeremony then sends locationName instead.
                locationId = data.getStringExtra("locationId");

            }
        }

    }

}
