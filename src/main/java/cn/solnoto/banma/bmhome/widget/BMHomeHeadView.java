/*
 * Builds the live home header: an invite-code field with a submit button, and below them a
 * clickable panel with purchased, broadcast and remaining counts plus a buy button. Construction
 * lays out the views, wires the listeners, then requests the account balance; renderData writes
 * the response into the counters and keeps it in mData. Submitting posts the code and opens that
 * match's live schedule when a matchId comes back. The panel opens live detail, the buy button
 * opens a web page from mData, and refresh repeats the balance request.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.base.ui.SimpleActivity;
import app.util.AccountManager;
import app.util.BaseRouter;
import app.util.HttpUtil;
import app.util.ToastUtil;

import app.util2.DrawableUtil;
import app.util2.ValidateUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.model.BMUserLiveInfo;
import cn.solnoto.banma.bmhome.util.BMRouter;
import cn.solnoto.bmbase.model.BMError;

import com.google.gson.JsonObject;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class BMHomeHeadView extends RelativeLayout implements View.OnClickListener{

    private EditText mCode;
    private TextView mTotal;
    private TextView mUsed;
    private TextView mLeft;
    private TextView mSubmit;
    private TextView mBuy;
    private RelativeLayout mBottom;
    /**
     * Account info from the latest successful balance response, kept so the buy click can read its
     * service URL.
     */
    private BMUserLiveInfo mData;

    public BMHomeHeadView(Context context) {
        this(context, null);
    }
    /**
     * Both constructors build the views here. setupView must run before initListener, which
     * attaches to the views it creates. getData runs last because its callback writes into those
     * views.
     */
    public BMHomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
        initListener();
        getData();
    }

    private void initListener() {
        mSubmit.setOnClickListener(this);
        mBuy.setOnClickListener(this);
        mBottom.setOnClickListener(this);
        // NEXT, DONE or an Enter key event all go through performClick on the submit button, so
        // keyboard and tap submission share onClick and checkCode. Returning true marks the action
        // handled, which skips the editor's default handling.
        mCode.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                mSubmit.performClick();
                return true;
            }
            return false;
        });
    }

    private void setupView() {
        setBackgroundColor(getResources().getColor(R.color.background_gray));
        int height = WindowUtil.dpToPx(45);
        int padding = WindowUtil.dpToPx(15);
        int darkTextColor = getResources().getColor(R.color.text_color_dark);
        int gray_text_color = getResources().getColor(R.color.text_color_gray);
        mSubmit = new TextView(getContext());
        mSubmit.setId(generateViewId());
        mSubmit.setText("提交");
        mSubmit.setTextColor(Color.WHITE);
        mSubmit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mSubmit.setBackground(DrawableUtil.createPressSelector(getResources().getColor(R.color.text_color_green)));
        mSubmit.setGravity(Gravity.CENTER);
        // The submit button is twice as wide as it is tall (90dp by 45dp), has 15dp margins on
        // every side and is pinned right; the code field fills the space to its left and shares
        // its top edge.
        LayoutParams lp1 = new LayoutParams(height << 1, height);
        lp1.leftMargin = padding;
        lp1.bottomMargin = padding;
        lp1.topMargin = padding;
        lp1.rightMargin = padding;
        lp1.addRule(ALIGN_PARENT_RIGHT);
        addView(mSubmit, lp1);

        mCode = new EditText(getContext());
        mCode.setId(generateViewId());
        mCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mCode.setTextColor(darkTextColor);
        mCode.setBackground(null);
        mCode.setBackgroundColor(Color.WHITE);
        mCode.setHintTextColor(getResources().getColor(R.color.text_color_hint));
        mCode.setHint("请输入直播邀请码");
        mCode.setGravity(Gravity.CENTER_VERTICAL);
        mCode.setPadding(padding, 0, padding, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.leftMargin = padding;
        lp.addRule(LEFT_OF, mSubmit.getId());
        lp.addRule(ALIGN_TOP, mSubmit.getId());
        addView(mCode, lp);

        mBottom = new RelativeLayout(getContext());
        mBottom.setBackground(DrawableUtil.createPressSelector(Color.WHITE));
        LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The panel starts under the submit button, fills the rest of the header and ends 15dp
        // above the bottom.
        lp4.addRule(BELOW, mSubmit.getId());
        lp4.bottomMargin = padding;
        addView(mBottom, lp4);

        // A zero-size anchor centred vertically in the panel: the three numbers sit ABOVE it and
        // each label sits BELOW its number, so numbers and labels straddle the anchor.
        final View center = new View(getContext());
        center.setId(generateViewId());
        LayoutParams lp5 = new LayoutParams(0, 0);
        lp5.addRule(CENTER_VERTICAL);
        // The unary minus binds before the shift, so with padding at 45px this is (-45)>>1 =
        // -23px.
        lp5.topMargin = -padding >> 1;
        mBottom.addView(center, lp5);

        // w is the submit button's width plus its two side margins (90dp + 30dp = 120dp). The buy
        // button gets this width on the right, under the submit column, and the rest of the screen
        // width is split into three counter columns. On a 1080px screen where 15dp is 45px, w =
        // 270 + 90 = 360px and w1 = (1080 - 360) / 3 = 240px.
        int w = (lp1.width + (padding << 1)) ;
        int w1 = (WindowUtil.getScreenWidthPixels() - w) / 3;
        mTotal = new TextView(getContext());
        mTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTotal.setGravity(Gravity.CENTER);
        mTotal.setId(generateViewId());
        mTotal.getPaint().setFakeBoldText(true);
        mTotal.setTextColor(darkTextColor);
        mTotal.setText("--");
        LayoutParams lp14 = new LayoutParams(w1, LayoutParams.WRAP_CONTENT);
        lp14.addRule(ABOVE, center.getId());
        mBottom.addView(mTotal, lp14);

        TextView tv1 = new TextView(getContext());
        tv1.setId(generateViewId());
        tv1.setGravity(Gravity.CENTER);
        tv1.setTextColor(gray_text_color);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv1.setText("已购场次");
        LayoutParams lp141 = new LayoutParams(w1, LayoutParams.WRAP_CONTENT);
        lp141.addRule(BELOW, mTotal.getId());
        mBottom.addView(tv1, lp141);

        mUsed = new TextView(getContext());
        mUsed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mUsed.setGravity(Gravity.CENTER);
        mUsed.setId(generateViewId());
        mUsed.getPaint().setFakeBoldText(true);
        mUsed.setTextColor(darkTextColor);
        mUsed.setText("--");
        LayoutParams lp15 = new LayoutParams(w1, LayoutParams.WRAP_CONTENT);
        // Each later counter goes RIGHT_OF the previous one and each later label is ALIGN_LEFT
        // with its counter, so the three w1-wide columns run side by side from the panel's left
        // edge.
        lp15.addRule(RIGHT_OF, mTotal.getId());
        lp15.addRule(ABOVE, center.getId());
        mBottom.addView(mUsed, lp15);

        TextView tv15 = new TextView(getContext());
        tv15.setGravity(Gravity.CENTER);
        tv15.setTextColor(gray_text_color);
        tv15.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv15.setText("已直播");
        LayoutParams lp151 = new LayoutParams(w1, LayoutParams.WRAP_CONTENT);
        lp151.addRule(BELOW, mUsed.getId());
        lp151.addRule(ALIGN_LEFT, mUsed.getId());
        mBottom.addView(tv15, lp151);

        mLeft = new TextView(getContext());
        mLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mLeft.setGravity(Gravity.CENTER);
        mLeft.setId(generateViewId());
        mLeft.getPaint().setFakeBoldText(true);
        mLeft.setTextColor(darkTextColor);
        mLeft.setText("--");
        LayoutParams lp16 = new LayoutParams(w1, LayoutParams.WRAP_CONTENT);
        lp16.addRule(RIGHT_OF, mUsed.getId());
        lp16.addRule(ABOVE, center.getId());
        mBottom.addView(mLeft, lp16);

        TextView tv16 = new TextView(getContext());
        tv16.setGravity(Gravity.CENTER);
        tv16.setTextColor(gray_text_color);
        tv16.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tv16.setText("未直播");
        LayoutParams lp161 = new LayoutParams(w1, LayoutParams.WRAP_CONTENT);
        lp161.addRule(BELOW, mLeft.getId());
        lp161.addRule(ALIGN_LEFT, mLeft.getId());
        mBottom.addView(tv16, lp161);

        mBuy = new TextView(getContext());
        mBuy.setText("购买直播");
        mBuy.setTextColor(darkTextColor);
        mBuy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mBuy.setGravity(Gravity.CENTER);
        mBuy.setBackground(DrawableUtil.createTransparentSelector());
        LayoutParams lp2 = new LayoutParams(w, LayoutParams.MATCH_PARENT);
        lp2.addRule(ALIGN_PARENT_RIGHT);
        mBottom.addView(mBuy, lp2);
    }
    private void checkCode() {
        Context c = getContext();
        // The keyboard is hidden only when the host context is a SimpleActivity.
        if(c instanceof SimpleActivity)
            ((SimpleActivity)c).hideSoftKeyBoard(mCode);
        String code = mCode.getText().toString();
        // A blank code gets the same invalid-code toast as a failed server lookup, and no request
        // is sent.
        if(ValidateUtil.isBlank(code)){
            ToastUtil.showToast("无效的邀请码");
            return;
        }
        // The code goes out as liveCode, together with the current session id as passport, to the
        // sign endpoint under the match admin API URL.
        StringBuilder b = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).append("SignBMMatchLiveCode.json");
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        params.put("liveCode", code);
        HttpUtil.postAsync(b.toString(), params, JsonObject.class, new HttpUtil.SkyCallback<JsonObject>() {
            @Override
            public void onResponse(Call call,JsonObject response) {
                // Success needs a matchId that is present and not JSON null. isBangSaiShi is
                // optional, defaults to 0, and goes to the schedule list screen with the matchId.
                // Any other response counts as an invalid code.
                if (response.has("matchId") && !response.get("matchId").isJsonNull()) {//需要跳转的比赛id
                    String matchId = response.get("matchId").getAsString();
                    int isBangSaiShi = 0;
                    if(response.has("isBangSaiShi")) {
                        isBangSaiShi = response.get("isBangSaiShi").getAsInt();
                    }
                    BaseRouter.BMMatchLiveScheduleListActivity(matchId, isBangSaiShi);
                } else {
                    ToastUtil.showToast("无效的邀请码");
                }
            }
            @Override
            public void onFailure(Call call,BMError err, JsonObject errObj) {
                // Request or server errors only show the error message; the field keeps its text,
                // so the same code can be submitted again.
                ToastUtil.showToast(err.getMessage());
            }
        });
    }
    /**
     * Fetches the balance for the current session. On success the counters and mData are replaced;
     * on failure they keep their previous values ("--" before any success) and only a toast
     * appears.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        StringBuilder b = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).append("GetBMUserLiveAccountBalanceInfo.json");
        HttpUtil.getAsync(b.toString(), params, BMUserLiveInfo.class, new HttpUtil.SkyCallback<BMUserLiveInfo>() {
            @Override
            public void onResponse(Call call,BMUserLiveInfo response) {
               renderData(response);
            }
            @Override
            public void onFailure(Call call,BMError err, BMUserLiveInfo errObj) {
                ToastUtil.showToast(err.getMessage());
            }
        });
    }
    public final void renderData(BMUserLiveInfo data) {
        mData = data;
        // The remaining count is computed here, not read from the response: totalAmount 10 and
        // usedAmount 3 show 10, 3 and 7.
        mTotal.setText(String.valueOf(data.totalAmount));
        mUsed.setText(String.valueOf(data.usedAmount));
        mLeft.setText(String.valueOf(data.totalAmount - data.usedAmount));
    }
    @Override
    public void onClick(View v) {
        // mBuy sits inside mBottom but has its own listener, so a tap on it arrives here as mBuy,
        // not as a panel click.
        if(v == mSubmit)
            checkCode();
        else if (v == mBottom)
            BMRouter.BMLiveDetailActivity();
        else if (v == mBuy) {
            // account info may not have loaded yet
            if (mData != null) {
                BaseRouter.BMWebViewDetailActivity(mData.serviceRedirectUrl, "直播", null);
            }
        }
    }
    /**
     * Each call issues a new balance request, and every successful response overwrites the
     * counters and mData in the order they arrive.
     */
    public void refresh() {getData();}
}
