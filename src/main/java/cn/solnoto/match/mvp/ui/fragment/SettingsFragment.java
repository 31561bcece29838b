/*
 * Shows and edits the user's settings: the nickname, the app version with an update check, and
 * signing out. initData fills both rows and asks the presenter to check the version. Taps start
 * the nickname editor, an update check or a sign-out confirmation. The results come back in
 * onActivityResult, showUpdate and onSignedOut, which update the row, start the download service
 * or return to the login screen.
 */
package cn.solnoto.match.mvp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.di.component.DaggerSettingsComponent;
import cn.solnoto.match.di.module.SettingsModule;
import cn.solnoto.match.mvp.contract.SettingsContract;
import cn.solnoto.match.mvp.presenter.SettingsPresenter;
import cn.solnoto.match.mvp.ui.activity.CustomVersionDialogActivity;
import cn.solnoto.match.mvp.ui.activity.InputMessageActivity;
import cn.solnoto.match.mvp.ui.activity.LoginAccountV2Activity;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.TitleDescView;
import cn.solnoto.match.versioncheck.UpdateBean;
import cn.solnoto.match.versioncheck.VersionParams;
import cn.solnoto.match.versioncheck.VersionUpdateService;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;

import app.util.ToastUtil;
import app.util2.AppUtil;

/**
 * The settings of generation M: the nickname, the version check and signing out.
 */
public class SettingsFragment extends BaseFragment<SettingsPresenter> implements SettingsContract.SettingsView {

    /**
     * The request code that onActivityResult matches to recognise the nickname editor's answer.
     */
    private static final int REQUEST_NICK_NAME = 0;

    @BindView(R.id.nick_view)
    TitleDescView nickView;
    @BindView(R.id.check_version_view)
    TitleDescView checkVersionView;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerSettingsComponent.builder()
                .appComponent(appComponent)
                .settingsModule(new SettingsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the stored nickname and the installed version name before any server reply.
        nickView.setDesc(UserSession.getNickName());
        checkVersionView.setDesc(AppUtil.getVersionName());
        mPresenter.checkVersion();
    }

    @OnClick({R.id.nick_view, R.id.check_version_view, R.id.sign_out_view})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.nick_view:
                Intent intent = new Intent(getActivity(), InputMessageActivity.class);
                intent.putExtra("title", "修改昵称");
                // The editor is told to accept 2 to 16 characters on one line, prefilled with the
                // current nickname.
                intent.putExtra("maxLength", 16);
                intent.putExtra("minLength", 2);
                intent.putExtra("singleLine", true);
                intent.putExtra("message", UserSession.getNickName());
                startActivityForResult(intent, REQUEST_NICK_NAME);
                break;
            case R.id.check_version_view:
                mPresenter.checkUpdate(ApiConfig.getInstance().getJsonUrl() + "CheckUpdateInfo.json");
                break;
            case R.id.sign_out_view:
                // Nothing is sent until the positive button is pressed. Cancel just closes the
                // dialog.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.navigation_remove_current_account_confirm)
                        .setPositiveButton(R.string.ok, (dialog, which) -> mPresenter.signOut(
                                ApiConfig.getInstance().getLoginUrl() + "logout.do?", UserSession.getPassport()))
                        .setNegativeButton(R.string.cancel, null).show();
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed edit of the nickname request counts. A cancelled editor or any other
        // request code is ignored.
        if (requestCode == REQUEST_NICK_NAME && resultCode == Activity.RESULT_OK) {
            String nickName = data.getStringExtra("message");
            // Shown at once, before the server confirms the update.
            nickView.setDesc(nickName);
            Map<String, String> params = new HashMap<>();
            params.put("nickName", nickName);
            params.put("passport", UserSession.getPassport());
            params.put("id", UserSession.getUserId());
            mPresenter.updateUserInfo(params, ApiConfig.getInstance().getUserUrl() + "updateProfile.do?");
        }
    }

    @Override
    public void showUpdate(UpdateBean updateBean) {
        int versionCode;
        try {
            // The installed versionCode comes from the package manager. If the package can't be
            // found, the method returns without telling the user.
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return;
        }
        // Strictly greater only. For example, installed 12 with server 13 starts the download
        // service, while server 12 shows the up-to-date toast.
        if (updateBean.getVersionCode() > versionCode) {
            Intent service = new Intent(getActivity(), VersionUpdateService.class);
            service.putExtra(VersionUpdateService.VERSION_PARAMS_KEY, new VersionParams().setRequestUrl(updateBean.getUpdateUrl())
                    .setCustomDownloadActivityClass(CustomVersionDialogActivity.class));
            service.putExtra("updateBean", updateBean);
            getActivity().startService(service);
        } else {
            ToastUtil.show("已是最新版本");
        }
    }

    @Override
    public void onSignedOut() {
        // Clears the session, passing in the current login name.
        UserSession.resetUser(UserSession.getLoginName());
        Intent intent = new Intent(getActivity(), LoginAccountV2Activity.class);
        // Clearing the task means Back can't return to the screens used while signed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message before it reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }
}
