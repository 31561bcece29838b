package cn.solnoto.match.mvp.presenter;

import android.accounts.Account;
import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.account.model.BMUser;
import cn.solnoto.match.account.model.LoginData;
import cn.solnoto.match.account.model.Session;
import cn.solnoto.match.data.account.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.ui.contract.LoginAccountDetailContract;
import cn.solnoto.match.util.StringUtils;
import cn.solnoto.match.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@com.jess.arms.b.c.a_2
public class LoginAccountDetailPresenter extends BasePresenter<LoginAccountDetailContract.Model, LoginAccountDetailContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.f.c_2 imageLoader;
    private com.jess.arms.c.c_2 appManager;

    @Inject
    public LoginAccountDetailPresenter(LoginAccountDetailContract.Model model, LoginAccountDetailContract.View rootView,
                                       RxErrorHandler handler, Application application,
                                       com.jess.arms.http.f.c_2 imageLoader, com.jess.arms.c.c_2 appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    public void loginWithSecurityCode(Map<String, String> params, String url){
        c.requestSecurityCode(params, url).subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200) {
                            // a new user goes on to registration, a known one is stored as the signed-in account
                            if (bmResponse.getMessages().getData().get("user").getAsJsonObject().get("newlyRegistered").getAsBoolean()) {
                                ToastUtils.showToast("注册");
                                LoginAccountDetailPresenter.this.d.onNewlyRegistered();
                            } else {
                                Gson gson = new Gson();
                                BMUser user = gson.fromJson(bmResponse.getMessages().getData().get("user"),BMUser.class);
                                Session session = gson.fromJson(bmResponse.getMessages().getData().get("session"),Session.class);
                                Account accountObject = new Account(user.getId(), "cn.solnoto.match");
                                UserSession.setPassword(accountObject, params.get("password"));
                                UserSession.addAccount(accountObject);
                                UserSession.setNickName(accountObject, user.getNickName());
                                UserSession.setUserId(accountObject, user.getId());
                                UserSession.setSessionId(accountObject, session.getId());
                                UserSession.setMobile(accountObject, user.getMobile());
                                UserSession.setAvatar(accountObject, user.getAvatar());
                                LoginAccountDetailPresenter.this.d.onLoginSuccess();
                            }
                        }else{
                            String code = bmResponse.getMessages().getError().getCode();
                            if(!StringUtils.isEmpty(code) && code.contains("invalid")){
                                ToastUtils.showToast("验证码错误");
                            }

                        }
                    }
                });
    }

    public void sendSecurityCode(Map<String, String> param,String path) {
        c.requestSecurityCode(param,path).subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void login2(final Map<String, String> params, String path) {
        c.login(params,path).subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ResponseSubscriber<LoginData>(errorHandler, LoginData.class) {
                    @Override
                    protected void onSuccess(LoginData loginData) {
                        BMUser user = loginData.getUser();
                        Account accountObject = new Account(user.getId(), "cn.solnoto.match");
                        UserSession.setPassword(accountObject, params.get("password"));
                        UserSession.addAccount(accountObject);
                        UserSession.setNickName(accountObject, user.getNickName());
                        UserSession.setUserId(accountObject, user.getId());
                        UserSession.setSessionId(accountObject, loginData.getSession().getId());
                        UserSession.setMobile(accountObject, user.getMobile());
                        UserSession.setAvatar(accountObject, user.getAvatar());
                        LoginAccountDetailPresenter.this.d.onLoginSuccess();

                    }
                });
    }
}
