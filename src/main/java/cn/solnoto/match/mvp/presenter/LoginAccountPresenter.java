/*
 * Drives the main login screen. It registers by code, sends codes, logs in by password, and at
 * startup asks for storage and phone-state permissions and fetches version data. Every network
 * method uses one chain: subscribe on IO, retry up to three times two seconds apart, observe on
 * the main thread, and bind to the view's lifecycle so no callback reaches a finished view.
 * Permission outcomes are kept through PrefsUtil in the permission group; version info goes to the
 * ApiConfig singleton. A successful password login stores the account in UserSession with the same
 * fields the detail screen writes.
 */
package cn.solnoto.match.mvp.presenter;

import android.accounts.Account;
import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.bmbase.model.BMUser;
import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.match.account.model.Data;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.mvp.contract.LoginAccountContract;
import app.util2.PrefsUtil;
import app.util.ToastUtil;

import com.google.gson.JsonObject;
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
import app.util2.ValidateUtil;

@ActivityScope
public class LoginAccountPresenter extends BasePresenter<LoginAccountContract.Model, LoginAccountContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public LoginAccountPresenter(LoginAccountContract.Model model, LoginAccountContract.View rootView,
                                 RxErrorHandler handler, Application application,
                                 ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    /**
     * Registers by calling requestSecurityCode with the given path. A 200 response only shows a
     * toast and calls onNewlyRegistered; no user data is parsed or stored.
     */
    public void register(Map<String, String> param,String path) {
        mModel.requestSecurityCode(param,path).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200) {
                            ToastUtil.showToast("注册");
                            LoginAccountPresenter.this.mRootView.onNewlyRegistered();
                        }else{
                            // A toast appears only when the error code is non-empty and contains
                            // invalid. Every other non-200 code ends with nothing shown.
                            String code = bmResponse.getMessages().getError().getCode();
                            if(!ValidateUtil.isEmpty(code) && code.contains("invalid")){
                                ToastUtil.showToast("验证码错误");
                            }

                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the injected references are cleared. No request method should
        // run after this, since its subscriber would receive a null errorHandler.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Discards the result, so the view never learns that the code went out.
     * requestSecurityCodeWithMessage is the variant that reports back.
     */
    public void sendSecurityCode(Map<String, String> param,String path) {
        mModel.requestSecurityCode(param,path).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {

                    }
                });
    }

    /**
     * params is final because the anonymous subscriber reads its password entry when the reply
     * arrives on the main thread.
     */
    public void login(final Map<String, String> params, String path) {
        mModel.login(params,path).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<Data>(errorHandler, Data.class) {
                    @Override
                    protected void onSuccess(Data loginData) {
                        BMUser user = loginData.getUser();
                        // Naming the account by user id means the same user always maps to an
                        // equal Account of this fixed type.
                        Account accountObject =  new Account(user.getId(), "cn.solnoto.match");
                        UserSession.setPassword(accountObject, params.get("password"));
                        UserSession.addAccount(accountObject);
                        UserSession.setNickName(accountObject, user.getNickName());
                        UserSession.setUserId(accountObject, user.getId());
                        UserSession.setSessionId(accountObject, loginData.getSession().getId());
                        UserSession.setMobile(accountObject, user.getMobile());
                        UserSession.setAvatar(accountObject, user.getAvatar());
                        LoginAccountPresenter.this.mRootView.onLoginSuccess();

                    }
                });
    }

    /**
     * Same model call as sendSecurityCode, but it reports the outcome: code 200 calls
     * onSecurityCodeSent, and any other code toasts the error message text taken from the response
     * unchanged.
     */
    public void requestSecurityCodeWithMessage(Map<String, String> params,String path) {
        mModel.requestSecurityCode(params,path).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200){
                            LoginAccountPresenter.this.mRootView.onSecurityCodeSent();
                        }else{
                            ToastUtil.showToast(bmResponse.getMessages().getError().getMessage());
                        }


                    }
                });
    }




    /**
     * The two permission requests are issued first, then the version check starts without waiting
     * for them. Permission callbacks and the version response can therefore arrive in either
     * order.
     */
    public void checkPermissionsAndVersion() {
        // The flag is read with default false, so on a fresh install both requests run. In this
        // method every denial writes false again and a grant writes nothing. The flag therefore
        // never becomes true here, and each call asks again.
        if (!PrefsUtil.getBoolean("permission", "externalStorage", false)) {
            PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    PrefsUtil.putBoolean("permission", "externalStorage", false);
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    // Only the never-ask-again storage denial shows a message, because the system
                    // will no longer show its own dialog for that permission.
                    LoginAccountPresenter.this.mRootView.showMessage("请打开存储权限");
                    PrefsUtil.putBoolean("permission", "externalStorage", false);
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
                    PrefsUtil.putBoolean("permission", "readPhonestate", false);
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    PrefsUtil.putBoolean("permission", "readPhonestate", false);

                }

                @Override
                public void onRequestPermissionSuccess() {
                }
            }, mRootView.getRxPermissions(), errorHandler);
        }
        // The singleton is taken into a final local before subscribing, so the anonymous
        // subscriber can reach it when the reply arrives.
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
