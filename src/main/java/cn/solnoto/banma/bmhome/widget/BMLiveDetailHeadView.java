/*
 * Shows the user's live-streaming balance as a header card: a large purchased total on the left
 * and four label/value pairs in two more columns. The constructor builds every view in code, then
 * requests the balance for the current session. The response fills the values through renderData,
 * while a failure only shows a toast and leaves the placeholders. The layout rests on a zero-size
 * view centered vertically, with upper-row views placed ABOVE it and lower-row views BELOW it, and
 * on a zero-height spacer that fixes the width of the middle column.
 */
package cn.solnoto.banma.bmhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util.ToastUtil;
import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import cn.solnoto.banma.bmhome.R;
import cn.solnoto.banma.bmhome.model.BMUserLiveInfo;
import cn.solnoto.bmbase.model.BMError;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class BMLiveDetailHeadView extends FrameLayout {

    /**
     * Value views filled by renderData; mTotal starts empty and the other four start as "-" until
     * data arrives.
     */
    private TextView mTotal;
    private TextView mMatchTotal;
    private TextView mUsed;
    private TextView mLeft;
    private TextView mFree;

    public BMLiveDetailHeadView(Context context) {
        this(context, null);

    }

    public BMLiveDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setupView runs before getData so the value fields exist when the response reaches
        // renderData.
        setupView();
        getData();
    }

    private void getData() {
        String url = AppConfig.getInstance().getMatchAdminApiUrl() + "GetBMUserLiveAccountBalanceInfo.json";
        Map<String, Object> params = new HashMap<>();
        params.put("passport", AccountManager.getInstance().getSession().getId());
        HttpUtil.getAsync(url, params, BMUserLiveInfo.class, new HttpUtil.SkyCallback<BMUserLiveInfo>() {
            @Override
            public void onFailure(Call call, BMError error, BMUserLiveInfo message) {
                // On failure the values keep their placeholders, and nothing here retries the
                // request.
                ToastUtil.showToast(error.getMessage());
            }

            @Override
            public void onResponse(Call call, BMUserLiveInfo response) {
                renderData(response);
            }
        });
    }

    private void setupView() {
        final int titleColor = getResources().getColor(R.color.text_color_dark);
        final int desColor = getResources().getColor(R.color.text_color_dark_gray);
        // Width of the left column, which holds mTotal and its label.
        final int middleW = WindowUtil.dpToPx(140);
        final int topSpace = WindowUtil.dpToPx(10);
        final int vSpace = WindowUtil.dpToPx(5);
        // Half the width left over after the left column, so the two right-hand columns split it.
        // On a 1080px screen at 3x density, middleW is 420px and hSpace is (1080 - 420) >> 1 =
        // 330px, giving columns 0-420, 420-750 and 750-1080.
        final int hSpace = (WindowUtil.getScreenWidthPixels() - middleW) >> 1;
        // The 10dp passed here equals the 10dp bottomMargin given to rootView just below.
        setBackground(DrawableUtil.createBorderLayer(0, 0, 0, WindowUtil.dpToPx(10), getResources().getColor(R.color.background_gray), Color.WHITE));
        RelativeLayout rootView = new RelativeLayout(getContext());
        LayoutParams rootLayoutParams = new LayoutParams(-1, -1);
        // Keeps the content out of the bottom 10dp of the card.
        rootLayoutParams.bottomMargin = topSpace;
        addView(rootView, rootLayoutParams);
        // Zero-size anchor that splits the header into an upper and a lower row
        View vMiddleLine = new View(getContext());
        vMiddleLine.setId(View.generateViewId());
        RelativeLayout.LayoutParams vMiddleLineLayoutParams = new RelativeLayout.LayoutParams(0, 0);
        vMiddleLineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootView.addView(vMiddleLine, vMiddleLineLayoutParams);

        mTotal = new TextView(getContext());
        mTotal.setId(View.generateViewId());
        mTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTotal.setTextColor(titleColor);
        mTotal.getPaint().setFakeBoldText(true);
        mTotal.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams totalLayoutParams = new RelativeLayout.LayoutParams(middleW, -2);
        totalLayoutParams.addRule(RelativeLayout.ABOVE, vMiddleLine.getId());
        // The negative margin pulls the number 5dp down across the center line, and the label
        // below starts after its own 5dp top margin, so the pair sits flush around the center.
        totalLayoutParams.bottomMargin = -vSpace;
        rootView.addView(mTotal, totalLayoutParams);
        TextView vTotal = new TextView(getContext());
        vTotal.setText("已购场次");
        vTotal.setTextColor(desColor);
        vTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        vTotal.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams vTotalLayoutParams = new RelativeLayout.LayoutParams(middleW, -2);
        vTotalLayoutParams.addRule(RelativeLayout.BELOW, vMiddleLine.getId());
        vTotalLayoutParams.topMargin = vSpace;
        rootView.addView(vTotal, vTotalLayoutParams);
        // Zero-height spacer hSpace wide that starts right of mTotal. Its right edge ends the
        // middle column: the middle values align to it and the right column starts from it.
        View vLine1 = new View(getContext());
        vLine1.setId(View.generateViewId());
        RelativeLayout.LayoutParams lLayoutParams1 = new RelativeLayout.LayoutParams(hSpace, 0);
        lLayoutParams1.addRule(RelativeLayout.RIGHT_OF, mTotal.getId());
        rootView.addView(vLine1, lLayoutParams1);
        TextView vMatchUsed = new TextView(getContext());
        vMatchUsed.setId(View.generateViewId());
        vMatchUsed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        vMatchUsed.setTextColor(desColor);
        vMatchUsed.setText("已直播\u3000");
        vMatchUsed.setGravity(Gravity.CENTER_VERTICAL);
        // MATCH_PARENT height combined with ABOVE makes the label fill the upper half, so
        // CENTER_VERTICAL centers it within that half.
        RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        lLayoutParams.addRule(RelativeLayout.ABOVE, vMiddleLine.getId());
        lLayoutParams.addRule(RelativeLayout.RIGHT_OF, mTotal.getId());
        rootView.addView(vMatchUsed, lLayoutParams);
        mUsed = new TextView(getContext());
        mUsed.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mUsed.setTextColor(titleColor);
        mUsed.setText("-");
        mUsed.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        mLayoutParams.addRule(RelativeLayout.RIGHT_OF, vMatchUsed.getId());
        mLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, vMatchUsed.getId());
        // The value stretches from its label to the spacer's right edge, and ALIGN_BOTTOM gives it
        // the label's vertical span so both center on the same line.
        mLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, vLine1.getId());
        rootView.addView(mUsed, mLayoutParams);
        TextView vMatchUnUse = new TextView(getContext());
        vMatchUnUse.setId(View.generateViewId());
        vMatchUnUse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        vMatchUnUse.setTextColor(desColor);
        vMatchUnUse.setGravity(Gravity.CENTER_VERTICAL);
        vMatchUnUse.setText("已分配\u3000");
        RelativeLayout.LayoutParams vMatchUnUseLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        // BELOW with MATCH_PARENT height fills the lower half, mirroring the upper-row labels.
        vMatchUnUseLayoutParams.addRule(RelativeLayout.BELOW, vMiddleLine.getId());
        vMatchUnUseLayoutParams.addRule(RelativeLayout.RIGHT_OF, mTotal.getId());
        rootView.addView(vMatchUnUse, vMatchUnUseLayoutParams);
        mMatchTotal = new TextView(getContext());
        mMatchTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mMatchTotal.setTextColor(titleColor);
        mMatchTotal.setText("-");
        mMatchTotal.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams muMatchTotalLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        muMatchTotalLayoutParams.addRule(RelativeLayout.RIGHT_OF, vMatchUnUse.getId());
        muMatchTotalLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, vLine1.getId());
        // ALIGN_TOP ties this value to its label in the lower row.
        muMatchTotalLayoutParams.addRule(RelativeLayout.ALIGN_TOP, vMatchUnUse.getId());
        rootView.addView(mMatchTotal, muMatchTotalLayoutParams);
        TextView vUse = new TextView(getContext());
        vUse.setId(View.generateViewId());
        vUse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        vUse.setTextColor(desColor);
        vUse.setGravity(Gravity.CENTER_VERTICAL);
        vUse.setText("未直播\u3000");
        RelativeLayout.LayoutParams vUseLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        vUseLayoutParams.addRule(RelativeLayout.ABOVE, vMiddleLine.getId());
        vUseLayoutParams.addRule(RelativeLayout.RIGHT_OF, vLine1.getId());
        rootView.addView(vUse, vUseLayoutParams);
        mLeft = new TextView(getContext());
        mLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mLeft.setTextColor(titleColor);
        mLeft.setText("-");
        mLeft.setGravity(Gravity.CENTER_VERTICAL);
        // The right-column values use MATCH_PARENT width, so they run to the parent's right edge.
        RelativeLayout.LayoutParams lefLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        lefLayoutParams.addRule(RelativeLayout.RIGHT_OF, vUse.getId());
        lefLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, vUse.getId());
        rootView.addView(mLeft, lefLayoutParams);

        TextView vUnUse = new TextView(getContext());
        vUnUse.setId(View.generateViewId());
        vUnUse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        vUnUse.setTextColor(desColor);
        vUnUse.setGravity(Gravity.CENTER_VERTICAL);
        vUnUse.setText("未分配\u3000");
        RelativeLayout.LayoutParams vUnUseLayoutParams = new RelativeLayout.LayoutParams(-2, -1);
        vUnUseLayoutParams.addRule(RelativeLayout.BELOW, vMiddleLine.getId());
        vUnUseLayoutParams.addRule(RelativeLayout.RIGHT_OF, vLine1.getId());
        rootView.addView(vUnUse, vUnUseLayoutParams);
        mFree = new TextView(getContext());
        mFree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mFree.setTextColor(titleColor);
        mFree.setText("-");
        mFree.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams freeLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        freeLayoutParams.addRule(RelativeLayout.RIGHT_OF, vUnUse.getId());
        freeLayoutParams.addRule(RelativeLayout.ALIGN_TOP, vUnUse.getId());
        rootView.addView(mFree, freeLayoutParams);

    }

    /**
     * Public, so a caller can also fill the card with a BMUserLiveInfo it already holds; each
     * number is shown through String.valueOf.
     */
    public final void renderData(BMUserLiveInfo response) {
        mTotal.setText(String.valueOf(response.totalAmount));
        mFree.setText(String.valueOf(response.freeAmount));
        mMatchTotal.setText(String.valueOf(response.totalMatchAmount));
        mUsed.setText(String.valueOf(response.usedAmount));
        // The value beside the 未直播 label is derived here rather than read from the reply:
        // totalAmount minus usedAmount, so 10 purchased and 3 used shows 7.
        mLeft.setText(String.valueOf(response.totalAmount - response.usedAmount));
    }
}
