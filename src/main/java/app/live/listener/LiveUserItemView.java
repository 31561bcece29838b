/*
 * A list row that shows one live user's name next to a switch that turns that user's live
 * permission on or off. bind fills the row from a BMLiveUser without firing the switch listener.
 * When the user toggles the switch, the row sets the bound user's liveable to 2 (on) or 1 (off)
 * and posts that value to the match admin API together with the match id, the user id and the
 * session id. The model object changes before the request is sent, and a failed request only shows
 * a toast.
 */
package app.live.listener;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.intercept.AppConfig;
import app.util.AccountManager;
import app.util.HttpUtil;
import app.util.ToastUtil;

import cn.solnoto.bmbase.model.BMError;
import cn.solnoto.qiniu.R;
import cn.solnoto.qiniu.model.BMLiveUser;

import com.kyleduo.switchbutton.SwitchButton;

import okhttp3.Call;

import app.util2.DrawableUtil;
import app.util2.WindowUtil;

import java.util.HashMap;
import java.util.Map;

public final class LiveUserItemView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    private BMLiveUser user;

    private TextView nameView;
    private SwitchButton liveSwitch;

    public LiveUserItemView(Context context) {
        super(context);

        // initViews must run before bindListeners, because bindListeners attaches this view as the
        // listener of the liveSwitch that initViews creates.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        liveSwitch.setOnCheckedChangeListener(this);
    }

    private void initViews() {
        int dp15 = WindowUtil.dpToPx(15.0F);

        setBackground(DrawableUtil.createPressSelector(Color.WHITE));

        nameView = new TextView(getContext());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(getResources().getColor(R.color.text_color_dark));
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = dp15;
        addView(nameView, lp);

        liveSwitch = new SwitchButton(getContext());
        liveSwitch.setTintColor(getResources().getColor(cn.solnoto.bmbase.R.color.text_color_green));
        lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.rightMargin = dp15;
        addView(liveSwitch, lp);
    }

    public void bind(BMLiveUser data) {
        this.user = data;
        nameView.setText(data.name);
        // setCheckedImmediatelyNoEvent sets the state without calling onCheckedChanged, so binding
        // or rebinding a row posts no update. liveable 2 shows as on; 1 or 0 shows as off.
        liveSwitch.setCheckedImmediatelyNoEvent(data.liveable > 1 ? true : false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Dereferences the bound user, so bind must have run before the switch can be toggled.
            // The new value is written locally before the server answers.
            user.liveable = liveSwitch.isChecked() ? 2 : 1;
            Map<String, Object> params = new HashMap<>();
            params.put("matchId", user.matchId);
            params.put("passport", AccountManager.getInstance().getSession().getId());
            params.put("userId", user.userId);
            params.put("liveable", liveSwitch.isChecked() ? 2:1);
            // The endpoint is the match admin API base URL from AppConfig.getInstance(), with
            // UpdateBMMatchUserLiveable.json? appended.
            String url = new StringBuilder(AppConfig.getInstance().getMatchAdminApiUrl()).
                    append("UpdateBMMatchUserLiveable.json?").toString();
            HttpUtil.postAsync(url, params, Object.class, new HttpUtil.SkyCallback<Object>() {
                @Override
                public void onResponse(Call call, Object response) {

                }

                @Override
                public void onFailure(Call call, BMError error, Object response) {
                    // On failure the message is shown, but user.liveable and the switch keep the
                    // new value.
                    ToastUtil.show(error.getMessage());
                }
            });
    }
}
