/*
 * Hosts a form for creating, editing or deleting a match activity; the whole layout is built in
 * code, and the results of the date and location pickers come back through onActivityResult.
 * Intent extras set the match id, the optional game id, the round counts and the match type, and
 * buildRounds turns the counts into the list of selectable round labels. A blank gameId means
 * create mode; otherwise the game detail is loaded and fillFromGame fills the form. The confirm
 * button validates the input and then posts a create or update request, and the action-bar delete
 * button posts a delete. Each successful request returns the resolved isGroupGame and round to the
 * caller and finishes the activity.
 */
package cn.solnoto.qiniu.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.AccountManager;
import app.util.BaseRouter;
import app.util.DateUtils;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.widget.NumberPickerDialogView;
import app.common.MatchNavigator;

import app.util2.DrawableUtil;
import app.util2.JsonUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;
import app.ui.widget.MessageDialog;
import app.ui.widget.SkyItemDescFrame;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.bmbase.model.BMGameInfoModel;
import cn.solnoto.bmbase.model.BMRoundInfo;
import cn.solnoto.bmbase.model.BMSportTypeInfo;
import cn.solnoto.qiniu.R;

import com.google.gson.JsonObject;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that a single onClick method handles every clickable row and
 * button by comparing view identity.
 */
public class BMMatchActivityActivity extends SimpleActivity implements View.OnClickListener {
    private SkyItemDescFrame typeItem;
    private SkyItemDescFrame locationItem;
    private SkyItemDescFrame beginDateItem;
    private SkyItemDescFrame roundItem;
    private EditText titleEditText;
    private EditText customTypeEdit;
    private View customTypeDivider;
    private AlertDialog typeDialog;
    private AlertDialog roundDialog;
    /**
     * Holds the round that is sent to the server and returned to the caller. It starts from the
     * extras, is replaced by the loaded game's round, and is finally re-resolved from the selected
     * round label when the form is submitted.
     */
    private int round;
    /**
     * Holds the round kind paired with round. It is compared against BMRoundInfo.roundType, which
     * buildRounds sets to 1 for group or league rounds and 0 for knockout rounds.
     */
    private int isGroupGame;

    private String matchId;
    /**
     * Filled either by the loaded game or by the location picker. When it is blank, submit sends
     * the location row's display text in its place.
     */
    private String locationId;
    private TextView confirmButton;
    private TextView deleteButton;

    private String matchType; //比赛类型，cup为小组赛+淘汰赛
    private int roundCount;//赛事小组赛轮次
    private int knockoutRoundCount; //淘汰赛轮次

    private static final int REQUEST_CODE_DATE = 101;
    private static final int REQUEST_CODE_LOCATION = 102;

    /**
     * Built once from the extras in initBundle. The names in this list are the labels shown in the
     * round picker, and they are also the key for mapping a chosen label back to its round type
     * and number, so the first entry with an equal name wins.
     */
    private List<BMRoundInfo> roundInfos = new ArrayList<>();
    private String gameId;

    /**
     * Created lazily on the first tap of the delete button and reused after that.
     */
    private MessageDialog deleteDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle has to run before setupView, because setupView reads gameId to choose the
        // title and to decide whether to add the delete button. setupView in turn has to run
        // before initListener, because it creates the views that receive the listeners.
        initBundle();
        setupView();
        initListener();

        // In create mode, fillFromGame(null) still runs, so the round row is preselected from the
        // round and isGroupGame extras.
        if (!ValidateUtil.isBlank(gameId)) {
            getData();
        } else {
            fillFromGame(null);
        }
    }

    /**
     * Requests the game detail from the content URL by gameId, reads the "game" member of the JSON
     * reply into a BMGameInfoModel, and hands it to fillFromGame. If the request fails, only a
     * toast is shown and the form keeps its defaults.
     */
    private void getData() {
        String acturalUrl = new StringBuilder(AppConfig.getInstance().getContentUrl()).append("GetBMGameDetail.json").toString();
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        HttpUtil.getAsync(acturalUrl, params, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onFailure(Call call, BMError bmError, JsonObject out) {
                ToastUtil.show(bmError.getMessage());
            }

            @Override
            public void onResponse(Call call, JsonObject result) {
                BMGameInfoModel responseModel = JsonUtil.fromJsonElementClass(result.get("game"), BMGameInfoModel.class);
                fillFromGame(responseModel);
            }
        });
    }

    /**
     * Consumes the next action, the done action and the Enter key, so the title field stays where
     * it is and only the soft keyboard is hidden. Any other action returns false and keeps its
     * default handling.
     */
    private boolean onTitleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if ((actionId == EditorInfo.IME_ACTION_NEXT) || (actionId == EditorInfo.IME_ACTION_DONE) || ((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            hideSoftKeyBoard(locationItem);
            return true;
        }
        return false;
    }

    /**
     * Expects the starting Intent to carry extras. Keys that are missing read as 0 or null, and
     * knockoutRoundCount explicitly defaults to 0. The round list is built here so that it is
     * ready before fillFromGame looks up the current round.
     */
    private void initBundle() {
        Bundle params = getIntent().getExtras();
        matchId = params.getString("matchId");
        isGroupGame = params.getInt("isGroupGame");

        round = params.getInt("round");
        roundCount = params.getInt("roundCount");
        knockoutRoundCount = params.getInt("knockoutRoundCount", 0);
        matchType = params.getString("matchType");
        gameId = params.getString("gameId");
        buildRounds(roundCount, knockoutRoundCount, matchType);
    }

    private void initListener() {
        typeItem.setOnClickListener(this);
        beginDateItem.setOnClickListener(this);
        roundItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // deleteButton exists only in edit mode, because setupView creates it only when gameId is
        // not blank.
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this);
        }
        titleEditText.setOnEditorActionListener((v, actionId, event) -> {
            return onTitleEditorAction(v, actionId, event);
        });
    }

    /**
     * Serves as the cancel callback of the delete confirmation dialog.
     */
    private void dismissDeleteDialog(View view) {
        deleteDialog.dismiss();
    }

    /**
     * Serves as the confirm callback of the delete confirmation dialog.
     */
    private void deleteGame(View view) {
        deleteMatch();
    }
    /**
     * Stores only the label text of the chosen round; the numeric round and the round type are
     * resolved from that label when the form is submitted.
     */
    private void onRoundSelected(NumberPickerDialogView picker, DialogInterface dialog, int whichButton) {
        roundDialog.dismiss();
        roundItem.setDescText(picker.getSelectValue());
    }
    /**
     * When the custom type is chosen, the free-text field and its divider are shown and the
     * keyboard is opened on the field. Any other choice hides them but keeps the text already
     * typed in the field.
     */
    private void onTypeSelected(NumberPickerDialogView picker, DialogInterface dialog, int whichButton) {
        typeDialog.dismiss();
        String typeValue = picker.getSelectValue();
        typeItem.setDescText(picker.getSelectValue());
        if ("自定义".equals(typeValue)) {
            customTypeEdit.setVisibility(View.VISIBLE);
            customTypeDivider.setVisibility(View.VISIBLE);
            showSoftKeyBoard(customTypeEdit);
        } else {
            customTypeEdit.setVisibility(View.GONE);
            customTypeDivider.setVisibility(View.GONE);
        }
    }

    private void submitCreate() {
        // If the type row reads the custom label, the free text is sent as the activity type in
        // its place; validateInput has already ensured that this text is not blank.
        String typeValue = typeItem.getDescText();
        if ("自定义".equals(typeValue)) {
            typeValue = customTypeEdit.getText().toString();
        }
        String selectRoundDesc = roundItem.getDescText();
        // Maps the round label back to numbers. For example, the label "小组赛 第2轮" gives roundType 1
        // and round 2. If no label matches, the values loaded from the extras or the game stay in
        // place.
        for (BMRoundInfo roundInfo : roundInfos) {
            if (roundInfo.name.equals(selectRoundDesc)) {
                isGroupGame = roundInfo.roundType;
                round = roundInfo.round;
                break;
            }
        }
        String selectDate = beginDateItem.getDescText();
        // Write requests go to the match admin API base URL, while getData reads from the content
        // URL.
        String acturalUrl = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).append("CreateBMMatchActivity.json").toString();
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        params.put("matchId", matchId);
        params.put("description", titleEditText.getText().toString());
        params.put("beginDate", selectDate);
        params.put("round", round);
        params.put("isGroupGame", isGroupGame);
        params.put("activityType", typeValue);
        // Sends exactly one of locationId or the free-form location text, and the id is preferred
        // whenever it is set.
        if (!ValidateUtil.isBlank(locationId)) {
            params.put("locationId", locationId);
        } else {
            params.put("location", locationItem.getDescText());
        }
        HttpUtil.postAsync(acturalUrl, params, Object.class, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError bmError, Object out) {
                ToastUtil.show(bmError.getMessage());
            }

            @Override
            public void onResponse(Call call, Object result) {
                // Returns the resolved isGroupGame and round values to the caller before finishing
                // the activity.
                Intent resultData = new Intent();
                resultData.putExtra("isGroupGame", isGroupGame);
                resultData.putExtra("round", round);
                setResult(RESULT_OK, resultData);
                ToastUtil.show("创建成功");
                finish();
            }
        });

    }

    /**
     * Deletes the game identified by gameId, which is only possible in edit mode. On success it
     * returns the round values that were loaded from the game or the extras, using the same result
     * extras as create and update.
     */
    private void deleteMatch() {
        String acturalUrl = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).append("DeleteBMMatchGame.json").toString();
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        params.put("gameId", gameId);
        HttpUtil.postAsync(acturalUrl, params, Object.class, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError bmError, Object out) {
                ToastUtil.show(bmError.getMessage());
            }

            @Override
            public void onResponse(Call call, Object result) {
                ToastUtil.show("删除成功");
                Intent resultData = new Intent();
                resultData.putExtra("isGroupGame", isGroupGame);
                resultData.putExtra("round", round);
                setResult(RESULT_OK, resultData);
                finish();
            }
        });
    }

    private void setupView() {
        int textDarkColor = getResources().getColor(R.color.text_color_dark);
        int lineColor = getResources().getColor(R.color.background_line_gray);
        // itemHeight is the height of every selectable row. horizontalMargin is a quarter of it,
        // obtained with a right shift by 2; for example, 180 px gives 45 px.
        int itemHeight = WindowUtil.dpToPx(60.0F);
        int horizontalMargin = itemHeight >> 2;

        LinearLayout editPanel = new LinearLayout(this);
        editPanel.setOrientation(LinearLayout.VERTICAL);
        setContentView(editPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editPanel.setBackgroundColor(getResources().getColor(R.color.background_gray));


        titleEditText = new EditText(this);
        titleEditText.setBackground(null);
        titleEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        titleEditText.setPadding(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
        titleEditText.setBackgroundColor(Color.WHITE);
        titleEditText.setHint("请输入标题(如: 2023森耐特友谊杯开幕式)");
        titleEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleEditText.setHintTextColor(getResources().getColor(R.color.text_color_hint));
        titleEditText.setTextColor(textDarkColor);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sets a minimum of four lines, so the title field is tall even when it is empty.
        titleEditText.setMinLines(4);
        editPanel.addView(titleEditText, titleParams);

        View splitView1 = new View(this);
        splitView1.setBackgroundColor(lineColor);
        editPanel.addView(splitView1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        typeItem = new SkyItemDescFrame(this);
        typeItem.setTitleColor(textDarkColor);
        typeItem.setTitle("选择类型");
        // Sets a default type, so the type check in validateInput passes even if the user never
        // opens the type picker.
        typeItem.setDescText("开幕式");
        typeItem.setLineVisible(false);
        LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        editPanel.addView(typeItem, typeParams);

        View splitView2 = new View(this);
        splitView2.setBackgroundColor(lineColor);
        editPanel.addView(splitView2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        customTypeEdit = new EditText(this);
        customTypeEdit.setTextColor(textDarkColor);
        customTypeEdit.setBackground(null);
        customTypeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        customTypeEdit.setBackgroundColor(Color.WHITE);
        customTypeEdit.setPadding(horizontalMargin, 0, horizontalMargin, 0);
        customTypeEdit.setGravity(Gravity.CENTER_VERTICAL);
        customTypeEdit.setSingleLine();
        LinearLayout.LayoutParams customTypeItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        editPanel.addView(customTypeEdit, customTypeItemParams);

        customTypeDivider = new View(this);
        customTypeDivider.setBackgroundColor(lineColor);
        editPanel.addView(customTypeDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // The custom-type field and its divider stay hidden until the custom type is chosen or a
        // loaded game has a type outside the built-in four.
        customTypeEdit.setVisibility(View.GONE);
        customTypeDivider.setVisibility(View.GONE);

        beginDateItem = new SkyItemDescFrame(this);
        beginDateItem.setTitleColor(textDarkColor);
        beginDateItem.setTitle("开始时间");
        beginDateItem.setLineVisible(false);
        LinearLayout.LayoutParams beginDateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        editPanel.addView(beginDateItem, beginDateParams);

        View splitView4 = new View(this);
        splitView4.setBackgroundColor(lineColor);
        editPanel.addView(splitView4, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        roundItem = new SkyItemDescFrame(this);
        roundItem.setTitleColor(textDarkColor);
        roundItem.setTitle("选择轮次");
        roundItem.setLineVisible(false);
        LinearLayout.LayoutParams roundParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        editPanel.addView(roundItem, roundParams);

        View splitView5 = new View(this);
        splitView5.setBackgroundColor(lineColor);
        editPanel.addView(splitView5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        locationItem = new SkyItemDescFrame(this);
        locationItem.setTitleColor(textDarkColor);
        locationItem.setTitle("地址");
        locationItem.setLineVisible(false);
        LinearLayout.LayoutParams locationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        editPanel.addView(locationItem, locationParams);

        View splitView6 = new View(this);
        splitView6.setBackgroundColor(lineColor);
        editPanel.addView(splitView6, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        View flexSplit = new View(this);
        // A zero-size view with weight 1 takes up the remaining vertical space, which pins the
        // confirm button to the bottom of the screen.
        LinearLayout.LayoutParams flexSplitParams = new LinearLayout.LayoutParams(0, 0, 1.0F);
        editPanel.addView(flexSplit, flexSplitParams);

        confirmButton = new TextView(this);
        confirmButton.setId(View.generateViewId());
        confirmButton.setText("确定");
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setBackground(DrawableUtil.createPressSelector(getResources().getColor(R.color.text_color_green)));
        confirmButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowUtil.dpToPx(65.0F));
        editPanel.addView(confirmButton, btnParams);
        // This check depends on gameId, which initBundle has already set.
        if (ValidateUtil.isBlank(gameId)) {
            setTitle("添加活动");
        } else {
            setTitle("编辑活动");
            deleteButton = new TextView(this);
            deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            deleteButton.setTextColor(getResources().getColor(R.color.text_color_red));
            deleteButton.setText("删除");
            deleteButton.setPadding(horizontalMargin, 0, horizontalMargin, 0);
            deleteButton.setGravity(Gravity.CENTER);
            // The delete button is placed in the action bar provided by SimpleActivity, not in the
            // form panel.
            mActionBar.addRightView(deleteButton);
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first one that fails. A
     * custom type with an empty text field reuses the message for a missing type. It returns true
     * only when every check passes.
     */
    private boolean validateInput() {
        if (ValidateUtil.isBlank(titleEditText.getText().toString())) {
            ToastUtil.show("请输入标题");
        } else if (ValidateUtil.isBlank(roundItem.getDescText())) {
            ToastUtil.show("请选择轮次");
        } else if (ValidateUtil.isBlank(beginDateItem.getDescText())) {
            ToastUtil.show("请选择开始时间");
        } else if (ValidateUtil.isBlank(typeItem.getDescText())) {
            ToastUtil.show("请选择类型");
        } else if ("自定义".equals(typeItem.getDescText()) && ValidateUtil.isBlank(customTypeEdit.getText().toString())) {
            ToastUtil.show("请选择类型");
        } else {
            return true;
        }
        return false;
    }


    /**
     * Builds the round labels. For a cup with roundCount 3 and knockoutRoundCount 3, the group
     * rounds are type 1, rounds 1 to 3. The knockout rounds follow: i=3 gives round 1 named
     * "1/4决赛" (2^2), i=2 gives round 2 "半决赛", and i=1 gives round 3 "决赛". Knockout rounds are
     * numbered from 1 independently of the group rounds, and roundType tells the two apart. When
     * both counts are 0, the list is empty.
     */
    private void buildRounds(int roundCount, int knockoutRoundCount, String matchType) {
        if ("cup".equals(matchType)) {
            //小组赛轮次
            for (int i = 0; i < roundCount; i++) {
                BMRoundInfo roundInfo = new BMRoundInfo();
                roundInfo.roundType = 1;
                // BMRoundInfo.round is stored as a short, so the loop index is cast down to short
                // here.
                roundInfo.round = (short) (i + 1);
                roundInfo.name = String.format("小组赛 第%d轮", roundInfo.round);
                roundInfos.add(roundInfo);
            }
            //淘汰赛轮次
            for (int i = knockoutRoundCount; i > 0; --i) {
                BMRoundInfo roundInfo = new BMRoundInfo();
                roundInfo.roundType = 0;
                roundInfo.round = (short) (knockoutRoundCount - i + 1);
                if (i == 1) {
                    roundInfo.name = "决赛";
                } else if (i == 2) {
                    roundInfo.name = "半决赛";
                } else {
                    // For deeper knockout stages, the divisor doubles for each extra step: i=4
                    // gives 2^3 = 8, which produces "1/8决赛".
                    roundInfo.name = String.format("1/%d决赛", (int) Math.pow(2, i - 1));
                }
                roundInfos.add(roundInfo);
            }
        } else {
            // Any match type other than "cup" gets plain numbered rounds, all of type 1.
            for (int i = 0; i < roundCount; i++) {
                BMRoundInfo roundInfo = new BMRoundInfo();
                roundInfo.roundType = 1;
                roundInfo.round = (short) (i + 1);
                roundInfo.name = String.format("第%d轮", roundInfo.round);
                roundInfos.add(roundInfo);
            }
        }
    }

    /**
     * Sends the same fields and uses the same round and location resolution as submitCreate, and
     * also includes gameId so the server knows which activity to update.
     */
    private void submitUpdate() {
        String typeValue = typeItem.getDescText();
        if ("自定义".equals(typeValue)) {
            typeValue = customTypeEdit.getText().toString();
        }
        String selectRoundDesc = roundItem.getDescText();
        for (BMRoundInfo roundInfo : roundInfos) {
            if (roundInfo.name.equals(selectRoundDesc)) {
                isGroupGame = roundInfo.roundType;
                round = roundInfo.round;
                break;
            }
        }
        String selectDate = beginDateItem.getDescText();
        String acturalUrl = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).append("UpdateBMMatchActivity.json").toString();
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        params.put("matchId", matchId);
        params.put("gameId", gameId);
        params.put("description", titleEditText.getText().toString());
        params.put("beginDate", selectDate);
        params.put("round", round);
        params.put("isGroupGame", isGroupGame);
        params.put("activityType", typeValue);
        if (!ValidateUtil.isBlank(locationId)) {
            params.put("locationId", locationId);
        } else {
            params.put("location", locationItem.getDescText());
        }
        HttpUtil.postAsync(acturalUrl, params, Object.class, new HttpUtil.SkyCallback<Object>() {
            @Override
            public void onFailure(Call call, BMError bmError, Object out) {
                ToastUtil.show(bmError.getMessage());
            }

            @Override
            public void onResponse(Call call, Object result) {
                Intent resultData = new Intent();
                resultData.putExtra("isGroupGame", isGroupGame);
                resultData.putExtra("round", round);
                setResult(RESULT_OK, resultData);
                ToastUtil.show("修改成功");
                finish();
            }
        });
    }

    /**
     * Copies a loaded game into the form. The begin date is reformatted from seconds precision to
     * "yyyy-MM-dd HH:mm", which is the format that showDatePicker parses back. When the model is
     * null, the fields are left alone and only the round row is preselected.
     */
    private void fillFromGame(BMGameInfoModel gameInfoModel) {
        if (null != gameInfoModel) {
            isGroupGame = gameInfoModel.getIsGroupGame();
            round = gameInfoModel.getRound();
            titleEditText.setText(gameInfoModel.getCatalog());
            Date tempDate = DateUtils.parseDate(gameInfoModel.getBeginDate(), "yyyy-MM-dd HH:mm:ss");
            beginDateItem.setDescText(DateUtils.formatDate(tempDate, "yyyy-MM-dd HH:mm"));
            locationId = gameInfoModel.getLocationId();
            locationItem.setDescText(gameInfoModel.getLocation());
            String actualType = gameInfoModel.getActivityType();
            // Only the four built-in type names are shown directly. Any other value switches the
            // row to the custom label and shows the free-text field. The value is copied into that
            // field unless it is the custom label itself, in which case the field is left empty.
            if (actualType.equals("开幕式") || actualType.equals("闭幕式") || actualType.equals("公开课") || actualType.equals("活动")) {
                typeItem.setDescText(actualType);
                customTypeDivider.setVisibility(View.GONE);
                customTypeEdit.setVisibility(View.GONE);
            } else {
                typeItem.setDescText("自定义");
                if (!"自定义".equals(actualType)) {
                    customTypeEdit.setText(actualType);
                }
                customTypeDivider.setVisibility(View.VISIBLE);
                customTypeEdit.setVisibility(View.VISIBLE);

            }
        }
        // Preselects the round label whose type and number both match. If nothing matches, the row
        // stays blank and validateInput will ask the user to choose a round.
        for (BMRoundInfo roundInfo : roundInfos) {
            if (roundInfo.roundType == isGroupGame && roundInfo.round == round) {
                roundItem.setDescText(roundInfo.name);
                break;
            }
        }
    }

    /**
     * Uses now plus 30 minutes as the threshold. With no date stored, the picker opens at the
     * threshold, and the threshold is also used as the origin. With a stored date later than the
     * threshold, the picker opens at the threshold; otherwise it opens at the stored text. In both
     * of these cases the origin is the stored text. The chosen date returns through
     * onActivityResult under REQUEST_CODE_DATE.
     */
    private void showDatePicker() {
        String showDate;
        String origin;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 30);
        if (ValidateUtil.isBlank(beginDateItem.getDescText())) {
            showDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
            origin = showDate;
        } else {
            Date inputDate = DateUtils.parseDate(beginDateItem.getDescText(), "yyyy-MM-dd HH:mm");
            if (inputDate.getTime() > calendar.getTimeInMillis()) {
                showDate = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
            } else {
                showDate = beginDateItem.getDescText();
            }
            origin = beginDateItem.getDescText();
        }

        BaseRouter.BMChooseGameTimeActivityForResult(null, null, showDate, origin, REQUEST_CODE_DATE);
    }


    /**
     * The dialog is built only on the first call. Its initial selection is the current label, or
     * the first round when the current label matches none. Later calls reuse the dialog, which
     * keeps the picker's own last position. With no rounds at all, a toast is shown and no dialog
     * opens.
     */
    private void showRoundPicker() {
        if (roundInfos.size() > 0) {
            if (roundDialog == null) {
                NumberPickerDialogView npView = new NumberPickerDialogView(this);
                String[] arr = new String[roundInfos.size()];
                String select = null;
                String prevSelect = roundItem.getDescText();
                for (int i = 0, count = roundInfos.size(); i < count; ++i) {
                    arr[i] = roundInfos.get(i).name;
                    if (arr[i].equals(prevSelect)) {
                        select = prevSelect;
                    }
                }
                npView.setValuesAndSelect(select == null ? arr[0] : select, arr);
                roundDialog = new AlertDialog.Builder(this).setTitle("选择轮次")
                        .setPositiveButton("确定", (dialog, whichButton) -> {
                            onRoundSelected(npView, dialog, whichButton);
                        })
                        .create();
                roundDialog.setView(npView);
                roundDialog.setCanceledOnTouchOutside(true);
            }

            roundDialog.show();
        } else {
            ToastUtil.show("请未完善赛事轮次信息");
        }

    }

    /**
     * Built only once, like the round dialog. It preselects the current type text, or the first
     * entry of BMSportTypeInfo.matchActivityType when that text is blank.
     */
    private void showTypePicker() {
        if (typeDialog == null) {
            NumberPickerDialogView npView = new NumberPickerDialogView(this);
            String preSelectDesc = typeItem.getDescText();
            npView.setValuesAndSelect(ValidateUtil.isBlank(preSelectDesc) ? BMSportTypeInfo.matchActivityType[0] : preSelectDesc, BMSportTypeInfo.matchActivityType);
            typeDialog = new AlertDialog.Builder(this).setTitle("选择类型")
                    .setPositiveButton("确定", (dialog, whichButton) -> {
                        onTypeSelected(npView, dialog, whichButton);
                    })
                    .create();
            typeDialog.setView(npView);
            typeDialog.setCanceledOnTouchOutside(true);

        }
        typeDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_DATE) {
                String dateValue = data.getStringExtra("date");
                beginDateItem.setDescText(dateValue);
            } else if (requestCode == REQUEST_CODE_LOCATION) {
                // This local variable shadows the field of the same name, so the assignment below
                // uses this.locationId to store the picked id on the field.
                String locationId = data.getStringExtra("locationId");
                String locationName = data.getStringExtra("name");
                locationItem.setDescText(locationName);
                this.locationId = locationId;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by comparing view identity. In create mode deleteButton is null, so the
        // delete branch never matches any view.
        if (view == typeItem) {
            showTypePicker();
        } else if (view == beginDateItem) {
            showDatePicker();
        } else if (view == roundItem) {
            showRoundPicker();
        } else if (view == locationItem) {
            MatchNavigator.openMatchLocation(matchId, REQUEST_CODE_LOCATION);
        } else if (view == confirmButton) {
            // After validation passes, a blank gameId leads to a create request and a non-blank
            // gameId leads to an update request.
            if (validateInput()) {
                if (ValidateUtil.isBlank(gameId)) {
                    //添加
                    submitCreate();
                } else {
                    //修改
                    submitUpdate();
                }
            }

        } else if (view == deleteButton) {
            // The confirmation dialog is created once, with cancel and confirm wired to
            // dismissDeleteDialog and deleteGame, and it is reused on every later tap.
            if (deleteDialog == null) {
                deleteDialog = new MessageDialog(this,
                        "删除活动",
                        "活动删除后无法恢复, 确认删除?",
                        "取消", "确认删除",
                        v -> dismissDeleteDialog(v), v -> deleteGame(v));
            }
            deleteDialog.show();
        }
    }
}
