/*
 * Drives the main screen. It reads the live account balance, signs out, updates the nickname,
 * checks for an app update, and runs the same startup permission and version checks as the second
 * login screen. Every network call runs on an IO thread, is delivered on the main thread and is
 * bound to the view's lifecycle. Balance, update and version reads retry up to three times two
 * seconds apart; sign-out and nickname update are sent once. Results go to the view through
 * showLiveAccountBalance, onSignOutSuccess and showUpdateDialog, or into UserSession and
 * ApiConfig.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.mvp.model.entity.LiveInfo;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.MainContract;
import app.util2.PrefsUtil;
import app.util.ToastUtil;
import cn.solnoto.match.versioncheck.UpdateBean;

import com.jess.arms.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.PermissionUtil;

@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * The typed LiveInfo that ResponseSubscriber passes to onSuccess is forwarded to the view
     * unchanged.
     */
    public void getLiveAccountBalance(Map<String, String> params, String path) {
        mModel.getLiveAccountBalanceInfo(params, path)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<LiveInfo>(errorHandler, LiveInfo.class) {
                    @Override
                    protected void onSuccess(LiveInfo data) {
                        MainPresenter.this.mRootView.showLiveAccountBalance(data);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the injected references are dropped. A request started
        // afterwards would build its subscriber with a null errorHandler.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Sign-out is not retried, so a failed call goes straight to the error handler. The view hears
     * of it only on code 200; any other code is dropped without notice.
     */
    public void signOut(String path, String passport) {
        mModel.signOut(path, passport).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200){
                            MainPresenter.this.mRootView.onSignOutSuccess();
                        }
                    }

                });
    }

    /**
     * Changes the nickname on the server, without retry. The nickName entry from params is copied
     * into the local account only after a 200 reply, so a rejected change leaves the stored
     * nickname untouched.
     */
    public void updateUser(final Map<String, String> params, String path) {
        mModel.updateUser(params,path).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200){
                            // getAccount is read when the reply arrives, so the nickname is
                            // written to whichever account is current at that moment.
                            UserSession.setNickName( UserSession.getAccount(), params.get("nickName"));
                            ToastUtil.showToast("修改成功");
                        }
                    }

                });
    }

    /**
     * The whole UpdateBean is handed to showUpdateDialog; this method makes no comparison of its
     * own.
     */
    public void checkAppUpdate(String path) {
        mModel.updateVersion(path)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<UpdateBean>(errorHandler, UpdateBean.class) {
                    @Override
                    protected void onSuccess(UpdateBean updateBean) {
                        MainPresenter.this.mRootView.showUpdateDialog(updateBean);
                    }
                });
    }

    /**
     * Flag handling is the same as on the second login screen. A denial of either kind marks the
     * flag true and stops later requests; a grant writes nothing, so the request is made again on
     * the next call.
     */
    public void checkPermissionsAndVersion() {
        if (!PrefsUtil.getBoolean("permission", "externalStorage", false)) {
            PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    PrefsUtil.putBoolean("permission", "externalStorage", true);
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    // Only the never-ask-again storage denial tells the user, since the system
                    // dialog will not appear again.
                    MainPresenter.this.mRootView.showMessage("请打开存储权限");
                    PrefsUtil.putBoolean("permission", "externalStorage", true);
                }

                @Override
                public void onRequestPermissionSuccess() {

                }
            }, mRootView.getRxPermissions(), errorHandler);
        }
        if (!PrefsUtil.getBoolean("permission", "readPhonestate", false)) {
            PermissionUtil.readPhonestate(new PermissionUtil.RequestPermission() {

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    PrefsUtil.putBoolean("permission", "readPhonestate", true);
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    PrefsUtil.putBoolean("permission", "readPhonestate", true);

                }

                @Override
                public void onRequestPermissionSuccess() {
                }
            }, mRootView.getRxPermissions(), errorHandler);
        }
        // Started right after the permission requests without waiting on them; the saved version
        // data lands in the ApiConfig singleton.
        final ApiConfig apiConfig = ApiConfig.getInstance();
        mModel.versionCheck()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<BMVersionCheckData>(errorHandler, BMVersionCheckData.class) {
                    @Override
                    protected void onSuccess(BMVersionCheckData versionCheckData) {
                        apiConfig.saveVersionInfo(versionCheckData);
                    }
                });
    }
}
