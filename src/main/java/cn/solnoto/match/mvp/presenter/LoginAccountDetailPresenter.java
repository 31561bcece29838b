/*
 * Drives the account-detail login screen. Each public method starts one network call through the
 * injected model, runs it on an IO thread with up to three retries two seconds apart, and delivers
 * the result on the main thread; delivery stops once the view's lifecycle ends. Both login paths
 * finish the same way: they write an Android Account, named by the server user id, into
 * UserSession with password, nickname, ids, mobile and avatar, then call onLoginSuccess on the
 * view. The stored password is the one the caller put in params, not one from the response.
 */
package cn.solnoto.match.mvp.presenter;

import android.accounts.Account;
import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.bmbase.model.BMUser;
import cn.solnoto.match.account.model.Data;
import cn.solnoto.bmbase.model.BMSession;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.mvp.contract.LoginAccountDetailContract;
import app.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.mvp.BasePresenter;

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
import app.util2.ValidateUtil;

@ActivityScope
public class LoginAccountDetailPresenter extends BasePresenter<LoginAccountDetailContract.Model, LoginAccountDetailContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public LoginAccountDetailPresenter(LoginAccountDetailContract.Model model, LoginAccountDetailContract.View rootView,
                                       RxErrorHandler handler, Application application,
                                       ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Signs in with an SMS code through requestSecurityCode, the same model call that
     * sendSecurityCode uses; in the code shown, only the url passed in sets the two apart. A 200
     * response is split by the user's newlyRegistered flag. Any other code falls to the error
     * branch.
     */
    public void loginWithSecurityCode(Map<String, String> params, String url){
        mModel.requestSecurityCode(params, url).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200) {
                            // a new user goes on to registration, a known one is stored as the signed-in account
                            if (bmResponse.getMessages().getData().getAsJsonObject().get("user").getAsJsonObject().get("newlyRegistered").getAsBoolean()) {
                                ToastUtil.showToast("注册");
                                LoginAccountDetailPresenter.this.mRootView.onNewlyRegistered();
                            } else {
                                Gson gson = new Gson();
                                // User and session are both parsed, with a fresh Gson, from the
                                // same data object, read at messages.data.user and
                                // messages.data.session.
                                BMUser user = gson.fromJson(bmResponse.getMessages().getData().getAsJsonObject().get("user"),BMUser.class);
                                BMSession session = gson.fromJson(bmResponse.getMessages().getData().getAsJsonObject().get("session"),BMSession.class);
                                // The account name is the server user id and the type is fixed.
                                // Because Account equality compares name and type, logging in
                                // again as the same user builds an equal Account.
                                Account accountObject = new Account(user.getId(), "cn.solnoto.match");
                                // The password comes from the caller's map under the key password;
                                // if that key is absent, Map.get gives null here.
                                UserSession.setPassword(accountObject, params.get("password"));
                                UserSession.addAccount(accountObject);
                                UserSession.setNickName(accountObject, user.getNickName());
                                UserSession.setUserId(accountObject, user.getId());
                                UserSession.setSessionId(accountObject, session.getId());
                                UserSession.setMobile(accountObject, user.getMobile());
                                UserSession.setAvatar(accountObject, user.getAvatar());
                                LoginAccountDetailPresenter.this.mRootView.onLoginSuccess();
                            }
                        }else{
                            // Only an error code that contains invalid gets a toast, and the view
                            // is told nothing. ValidateUtil.isEmpty runs first, so a null or empty
                            // code skips the contains call and ends silently.
                            String code = bmResponse.getMessages().getError().getCode();
                            if(!ValidateUtil.isEmpty(code) && code.contains("invalid")){
                                ToastUtil.showToast("验证码错误");
                            }

                        }
                    }
                });
    }

    /**
     * Asks the server to send a code. The parsed JsonObject is discarded, so a successful send
     * produces no callback to the view.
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


    @Override
    public void onDestroy() {
        // The base teardown runs first; then the injected references are dropped so this
        // activity-scoped presenter no longer holds them. Any request started afterwards would
        // build its subscriber with a null errorHandler.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Password login through mModel.login. ResponseSubscriber hands onSuccess an already-typed
     * Data, so user and session come from its getters instead of a manual JSON walk. params is
     * final because the subscriber reads its password entry later, on the main thread.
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
                        Account accountObject = new Account(user.getId(), "cn.solnoto.match");
                        UserSession.setPassword(accountObject, params.get("password"));
                        UserSession.addAccount(accountObject);
                        UserSession.setNickName(accountObject, user.getNickName());
                        UserSession.setUserId(accountObject, user.getId());
                        UserSession.setSessionId(accountObject, loginData.getSession().getId());
                        UserSession.setMobile(accountObject, user.getMobile());
                        UserSession.setAvatar(accountObject, user.getAvatar());
                        LoginAccountDetailPresenter.this.mRootView.onLoginSuccess();

                    }
                });
    }
}
