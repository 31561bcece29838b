/*
 * Runs the startup checks for the second login screen. Unless a stored flag says otherwise, it
 * asks for external-storage and phone-state permissions, then fetches version data and saves it
 * into ApiConfig. The version check starts right after the permission requests, without waiting
 * for their results. It is retried up to three times two seconds apart before the error handler
 * sees a failure.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.LoginAccountV2Contract;
import app.util2.PrefsUtil;

import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.PermissionUtil;

@ActivityScope
public class LoginAccountV2Presenter extends BasePresenter<LoginAccountV2Contract.Model, LoginAccountV2Contract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public LoginAccountV2Presenter(LoginAccountV2Contract.Model model, LoginAccountV2Contract.View rootView,
                                   RxErrorHandler handler, Application application,
                                   ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }



    public void checkPermissionsAndVersion() {
        // The flag starts false, and both denial callbacks set it to true. After one denial of
        // either kind, this request is skipped on every later call. A grant writes nothing and
        // leaves the flag false, so the request runs again next time. Example: on first launch the
        // user denies storage, the flag becomes true, and the next call goes straight to the
        // phone-state check.
        if (!PrefsUtil.getBoolean("permission", "externalStorage", false)) {
            PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    PrefsUtil.putBoolean("permission", "externalStorage", true);
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    // The message appears only for the never-ask-again denial, when the system
                    // dialog can no longer appear.
                    LoginAccountV2Presenter.this.mRootView.showMessage("请打开存储权限");
                    PrefsUtil.putBoolean("permission", "externalStorage", true);
                }

                @Override
                public void onRequestPermissionSuccess() {

                }
            }, mRootView.getRxPermissions(), errorHandler);
        }
        // Kept separate from the storage flag, so a denied phone-state request stops only its own
        // later prompts.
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
        // Captured as a final local so the subscriber can save the version data into the same
        // singleton.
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

    @Override
    public void onDestroy() {
        // Base teardown runs first; clearing the references afterwards means no method here should
        // be called once the screen is gone.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
