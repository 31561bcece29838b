/*
 * Runs the main screen: a pull-to-refresh live list plus a navigation drawer with account, version
 * and document items. After setupActivityComponent injects the presenter and loading dialog,
 * initData builds the drawer header, starts the permission, version and balance requests, wires
 * the refresh and drawer-open listeners, and registers a local broadcast receiver for account
 * changes. Requests go through mPresenter, whose results come back through the MainContract.View
 * methods such as onLiveAccountBalance, onVersionChecked and stopRefresh. Shared state is the
 * checkingUpdate flag, which marks a manual version check, and refreshEvent, which the event bus
 * stores and onResume acts on.
 */
package cn.solnoto.match.mvp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.material.navigation.NavigationView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import cn.solnoto.match.widget.dialog.loading.LoadingDialog;
import cn.solnoto.match.R;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.databinding.NavHeaderMainBinding;
import cn.solnoto.match.di.component.DaggerMainComponent;
import cn.solnoto.match.di.module.MainModule;
import cn.solnoto.match.event.RefreshEvent;
import cn.solnoto.match.mvp.contract.MainContract;
import cn.solnoto.match.mvp.model.entity.LiveInfo;
import cn.solnoto.match.mvp.presenter.MainPresenter;
import cn.solnoto.match.mvp.ui.fragment.MatchLiveMainFragment;
import cn.solnoto.match.mvp.ui.fragment.TeamLiveMainFragment;
import cn.solnoto.match.network.api.ApiConfig;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import cn.solnoto.match.util.DeviceUtils;
import app.util2.AppUtil;
import app.util.ToastUtil;
import com.jess.arms.utils.ArmsUtils;
import cn.solnoto.match.versioncheck.UpdateBean;
import cn.solnoto.match.versioncheck.VersionParams;
import cn.solnoto.match.versioncheck.VersionUpdateService;
import cn.solnoto.match.widget.LiveListView;
import cn.solnoto.match.widget.PullRefreshCoordLayout;

import com.example.xrecyclerview.listener.ViewClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.di.component.AppComponent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import com.jess.arms.utils.Preconditions;
import app.util2.ValidateUtil;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.View, MatchLiveMainFragment.MainCallback, TeamLiveMainFragment.AccountCallback {

    @BindView(R.id.pull)
    PullRefreshCoordLayout pull;

    @BindView(R.id.nav_view)
    NavigationView navView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    private NavHeaderMainBinding navHeaderBinding;

    /**
     * Set only by the drawer's check-version item, so onVersionChecked can tell a manual check,
     * which toasts when nothing newer exists, from the silent startup check.
     */
    private boolean checkingUpdate;

    /**
     * Null until initData takes it from pull; every listener that refreshes it is attached after
     * that assignment.
     */
    private LiveListView listView;

    @Inject
    LoadingDialog loadingDialog;

    /**
     * Starts at 0, so the first back press always gives a gap above 2000 ms and shows the toast
     * instead of exiting.
     */
    private long lastBackPressTime;

    /**
     * Matched in onActivityResult to recognise the nickname editor's result.
     */
    private static final int REQUEST_NICK_NAME = 0;

    /**
     * Set by the event bus and read in onResume; it is not reset there, so each later resume
     * checks the same event again.
     */
    private RefreshEvent refreshEvent;

    /**
     * Kept from setupActivityComponent for the app manager used on exit and the image loader used
     * for the avatar.
     */
    private AppComponent appComponent;

    BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the account-change action is handled: the balance is reloaded and the list
            // refreshed, as a manual pull would do.
            if (intent.getAction().equals("cn.solnoto.banma.LIVE_ACCOUNT_CHANGE")) {
                onAccountChanged();
                listView.refresh();
            }
        }
    };

    private void exitOnDoubleBack() {
        // Example: a press at 12500 ms after one at 10000 ms gives 2500 > 2000, so the toast shows
        // and the time is reset; a press at 11000 ms after 10000 ms gives 1000, so the app exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            //退出
            appComponent.appManager().appExit();
        }
    }

    private void loadAccountBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("passport", UserSession.getPassport());
        params.put("appVersion", AppUtil.getVersionName());
        // Sends the passport and app version; the balance comes back through onLiveAccountBalance
        // into the list view.
        mPresenter.getLiveAccountBalance(params, ApiConfig.getInstance().getJsonUrl() + "GetBMUserLiveAccountBalanceInfo.json");

    }

    private void initNavHeader() {
        navView.inflateHeaderView(R.layout.nav_header_main);
        // Binds the first header view, which gives the click targets below and the nickname text
        // later changed by updateNickName.
        navHeaderBinding = NavHeaderMainBinding.bind(navView.getHeaderView(0));
        // Exposes this activity to the header layout's binding expressions.
        navHeaderBinding.setActivity(this);
        navHeaderBinding.nickNameText.setText(UserSession.getNickName());
        navHeaderBinding.checkVersionView.setDesc(AppUtil.getVersionName());
        String avatar = ApiConfig.getImageUrl(UserSession.getAvatar(), 4);
        // Loads the avatar cropped to a circle, with the default avatar shown if loading fails.
        appComponent.imageLoader().loadImage(this, ImageConfigImpl.builder().url(avatar).transformation(new CircleCrop()).errorPic(R.drawable.default_avatar).imageView(navHeaderBinding.avatarImage).build());
        // Every item shares one listener that dispatches on view id; userInfoView and headerView
        // have no case there, so tapping them only closes the drawer.
        navHeaderBinding.passwordView.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.secretView.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.nickView.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.checkVersionView.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.liveDetailView.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.userInfoView.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.headerView.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.agreementView.setOnClickListener(drawerItemClickListener);
        navHeaderBinding.signOutView.setOnClickListener(drawerItemClickListener);
    }

    private ViewClickListener drawerItemClickListener = new ViewClickListener() {
        @Override
        protected void onViewClick(final View view) {
            // The drawer is closed first and the item is acted on 200 ms later, so new screens and
            // dialogs do not open over a closing drawer.
            drawerLayout.closeDrawer(Gravity.START);
            // Handle the item once the drawer has had time to close
            drawerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switch (view.getId()) {
                        // Opens the text editor for a single-line nickname of 2 to 16 characters,
                        // prefilled with the current name; the new name comes back through
                        // onActivityResult.
                        case R.id.nick_view:
                            Intent intent = new Intent(MainActivity.this, InputMessageActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "修改昵称");
                            bundle.putInt("maxLength", 16);
                            bundle.putInt("minLength", 2);
                            bundle.putBoolean("singleLine", true);
                            bundle.putString("message", UserSession.getNickName());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_NICK_NAME);
                            break;
                        case R.id.password_view:
                            Intent retrieve = new Intent(MainActivity.this, RetrievePasswordActivity.class);
                            startActivity(retrieve);
                            break;
                        case R.id.live_detail_view:
                            Intent detailIntent = new Intent(MainActivity.this, LiveDetailActivity.class);
                            startActivity(detailIntent);
                            break;
                        case R.id.check_version_view:
                            // Marks the check as manual before the request so the result handler
                            // can show the up-to-date toast.
                            checkingUpdate = true;
                            mPresenter.checkAppUpdate(ApiConfig.getInstance().getJsonUrl() + "CheckUpdateInfo.json");
                            break;
                        case R.id.sign_out_view:
                            // Sign-out needs confirmation: only the OK button calls the presenter
                            // with the current passport, and cancel just dismisses the dialog.
                            new AlertDialog.Builder(MainActivity.this).setMessage(R.string.navigation_remove_current_account_confirm)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mPresenter.signOut(ApiConfig.getInstance().getLoginUrl() + "logout.do?", UserSession.getPassport());
                                        }
                                    }).setNegativeButton(R.string.cancel, null).create().show();
                            break;
                        case R.id.agreement_view:
                            String agreeURL = "http://www.portal.example/m/tos.html";
                            // Both document items open BrowserActivity, passing the page address
                            // in the "param_url" extra.
                            Intent agreement_intent = new Intent(MainActivity.this.getActivity(), BrowserActivity.class);
                            agreement_intent.putExtra("param_url", agreeURL);
                            startActivity(agreement_intent);
                            break;
                        case R.id.secret_view:
                            String secretURL = "https://www.portal.example/m/privacy.html?uv123";
                            Intent secret_intent = new Intent(MainActivity.this.getActivity(), BrowserActivity.class);
                            secret_intent.putExtra("param_url", secretURL);
                            startActivity(secret_intent);
                            break;
                    }
                }
            }, 200);

        }
    };

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Stored before injection because the header image loader and the exit path read it later.
        this.appComponent = appComponent;
        // Injects mPresenter and loadingDialog, with MainModule giving this activity as the view.
        DaggerMainComponent.builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this)) //请将MainModule()第一个首字母改为小写
                .build()
                .inject(this);

    }

    @Override
    public void onAccountChanged() {
        loadAccountBalance();
    }

    /** A live room was paid for from the balance: it is loaded again. */
    @Override
    public void onAccountVerified() {
        onAccountChanged();
    }

    /** A list finished loading: the pull to refresh ends. */
    @Override
    public void onLiveDataChanged() {
        stopRefresh();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The returned instance is discarded; the call is made only for its effect.
        ApiConfig.getInstance();
        initNavHeader();
        initialLoad();
        listView = pull.getRefreshableView();
        // A pull reloads both balance and list; the spinner is stopped later by onLiveDataChanged,
        // which calls stopRefresh.
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LiveListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<LiveListView> refreshView) {
                onAccountChanged();
                listView.refresh();
            }
        });
        listView.setNavClick(new LiveListView.OnNavClickListener() {
            @Override
            public void onNavClick() {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        initListeners();
        // Registered only after listView is set, because the receiver refreshes it; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(accountChangeReceiver,
                new IntentFilter("cn.solnoto.banma.LIVE_ACCOUNT_CHANGE"));
    }

    private void initListeners() {

    }

    private void initialLoad() {
        // When DeviceUtils.isRoot reports true, an update check also runs at startup;
        // checkingUpdate is still false here, so an up-to-date result stays silent.
        mPresenter.checkPermissionsAndVersion();
        boolean isRoot = DeviceUtils.isRoot(this);
        if (isRoot) {
            mPresenter.checkAppUpdate(ApiConfig.getInstance().getJsonUrl() + "CheckUpdateInfo.json");
        }

        loadAccountBalance();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main3;
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void stopRefresh() {
        // Guarded so that a load not started by a pull gesture does not complete a refresh that
        // never began.
        if (pull.isRefreshing()) {
            pull.onRefreshComplete();
        }
    }

    @Override
    public void onVersionChecked(UpdateBean updateBean) {
        try {

            // Compares the server versionCode with the installed one: with server 12 and installed
            // 11 the update service starts; with server 11 a toast appears only if the check was
            // manual.
            if (updateBean.getVersionCode() > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                startVersionUpdate(updateBean);
            } else if (checkingUpdate) {
                ToastUtil.show("已是最新版本");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the app's own package is not found; the error is printed and nothing
            // else happens.
            e.printStackTrace();
        }

    }

    private void startVersionUpdate(UpdateBean updateBean) {
        VersionParams versionParams = new VersionParams().setRequestUrl(updateBean.getUpdateUrl());
        Intent stopService = new Intent(this, VersionUpdateService.class);
        // Any running update service is stopped before it is started again with the new parameters
        // and bean.
        stopService(stopService);
        // The download dialog is shown by CustomVersionDialogActivity.
        versionParams.setCustomDownloadActivityClass(CustomVersionDialogActivity.class);

        Intent validFinishService = new Intent(this, VersionUpdateService.class);

        validFinishService.putExtra("VERSION_PARAMS_KEY", versionParams);
        validFinishService.putExtra("updateBean", updateBean);
        startService(validFinishService);
    }

    private void updateNickName(String nickName) {
        // The header shows the new name at once, before the server confirms the update.
        navHeaderBinding.nickNameText.setText(nickName);
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        params.put("passport", UserSession.getPassport());
        params.put("id", UserSession.getUserId());
        mPresenter.updateUser(params, ApiConfig.getInstance().getUserUrl() + "updateProfile.do?");
    }

    @Override
    public void onLiveAccountBalance(LiveInfo result) {
        listView.setAmount(result);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void mainRefreshEvent(RefreshEvent refreshEvent) {
        // Only stored here; the list is refreshed on the next onResume.
        this.refreshEvent = refreshEvent;
    }

    @Override
    public void goToLogin() {
        // Clears the session but keeps the login name, then opens the login screen as the root of
        // a new task, which removes this activity from the back stack.
        UserSession.resetUser(UserSession.getLoginName());
        Intent intent = new Intent(MainActivity.this, LoginAccountV2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(new Intent(intent));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK from the nickname request; the "message" extra carries the edited
        // name.
        if (resultCode == RESULT_OK && requestCode == REQUEST_NICK_NAME) {
            updateNickName(data.getStringExtra("message"));
        }
    }


    @Override
    public void onBackPressed() {
        // An open drawer is closed instead of leaving the screen.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected dialog reference is dropped along with the activity.
        loadingDialog = null;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(accountChangeReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: it either closes the drawer or goes through the
        // double-press exit; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                exitOnDoubleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a non-empty action equal to "refresh" reloads the list.
        if (refreshEvent != null && !ValidateUtil.isEmpty(refreshEvent.getAction())) {
            if (refreshEvent.getAction().equals("refresh")) {
                listView.refresh();
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
