/*
 * Sends a typed invitation code and the session passport to the presenter to look up a match. On
 * success, onCodeVerified posts a refresh event, opens the match list for the returned match id
 * and closes this screen. The keyboard's Done or Enter key reuses the submit path by clicking the
 * button, so the input check lives in one place.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.presenter.SearchPresenter;
import cn.solnoto.match.di.component.DaggerSearchInvitationCodeComponent;
import cn.solnoto.match.di.module.SearchInvitationCodeModule;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.event.RefreshEvent;
import cn.solnoto.match.mvp.contract.SearchContract;


import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import com.jess.arms.utils.Preconditions;
import app.util2.ValidateUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

public class SearchInvitationCodeActivity extends BaseActivity<SearchPresenter> implements SearchContract.SearchInvitationCodeView, TextView.OnEditorActionListener {

    @BindView(R.id.et_invite_number)
    EditText etInviteNumber;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injection supplies the mPresenter that onViewClick uses to send the code.
        DaggerSearchInvitationCodeComponent
                .builder()
                .appComponent(appComponent)
                .searchInvitationCodeModule(new SearchInvitationCodeModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Empty input does nothing and shows no message; any other text is sent as typed,
                // spaces included.
                if (!ValidateUtil.isEmpty(etInviteNumber.getText())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("liveCode", etInviteNumber.getText().toString());
                    map.put("passport", UserSession.getPassport());
                    // The URL is the API base URL plus "SignBMMatchLiveCode.json?", and the
                    // presenter handles the reply.
                    mPresenter.loadMatchId(ApiConfig.getInstance().getApiBaseUrl() + "SignBMMatchLiveCode.json?", map);
                }
                break;
        }
    }

    @Override
    public void killMyself() {
        finish();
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

    @Override
    public void onCodeVerified(String matchId) {
        // Posts the refresh event on the default bus before starting the match list, then finishes
        // so that back navigation skips this screen.
        EventBus.getDefault().post(new RefreshEvent("refresh"));
        MatchListActivity.start(this, matchId);
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Routes the keyboard's action key to onEditorAction.
        etInviteNumber.setOnEditorActionListener(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_search_invitation_code;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME actions can arrive with a null KeyEvent, hence the null check; a hardware Enter
        // arrives as a KeyEvent rather than as the Done action.
        if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // performClick runs the submit listener, so empty input is ignored here as well;
            // returning true marks the key as consumed.
            tvSubmit.performClick();
            return true;
        } else {
            return false;
        }
    }
}
