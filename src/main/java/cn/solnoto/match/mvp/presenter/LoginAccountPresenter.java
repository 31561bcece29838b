package cn.solnoto.match.mvp.presenter;

import android.accounts.Account;
import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.account.model.BMUser;
import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.match.account.model.LoginData;
import cn.solnoto.match.data.account.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.contract.LoginAccountContract;
import cn.solnoto.match.util.PreferenceUtils;
import cn.solnoto.match.util.StringUtils;
import cn.solnoto.match.util.ToastUtils;

import com.google.gson.JsonObject;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@com.jess.arms.b.c.a_2
public class LoginAccountPresenter extends BasePresenter<LoginAccountContract.Model, LoginAccountContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.f.c_2 imageLoader;
    private com.jess.arms.c.c_2 appManager;

    @Inject
    public LoginAccountPresenter(LoginAccountContract.Model model, LoginAccountContract.View rootView,
                                 RxErrorHandler handler, Application application,
                                 com.jess.arms.http.f.c_2 imageLoader, com.jess.arms.c.c_2 appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    public void register(Map<String, String> param,String path) {
        c.requestSecurityCode(param,path).subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200) {
                            ToastUtils.showToast("注册");
                            LoginAccountPresenter.this.d.onNewlyRegistered();
                        }else{
                            String code = bmResponse.getMessages().getError().getCode();
                            if(!StringUtils.isEmpty(code) && code.contains("invalid")){
                                ToastUtils.showToast("验证码错误");
                            }

                        }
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

    public void login3(final Map<String, String> params, String path) {
        c.login(params,path).subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ResponseSubscriber<LoginData>(errorHandler, LoginData.class) {
                    @Override
                    protected void onSuccess(LoginData loginData) {
                        BMUser user = loginData.getUser();
                        Account accountObject =  new Account(user.getId(), "cn.solnoto.match");
                        UserSession.setPassword(accountObject, params.get("password"));
                        UserSession.addAccount(accountObject);
                        UserSession.setNickName(accountObject, user.getNickName());
                        UserSession.setUserId(accountObject, user.getId());
                        UserSession.setSessionId(accountObject, loginData.getSession().getId());
                        UserSession.setMobile(accountObject, user.getMobile());
                        UserSession.setAvatar(accountObject, user.getAvatar());
                        LoginAccountPresenter.this.d.onLoginSuccess();

                    }
                });
    }

    public void requestSecurityCodeWithMessage(Map<String, String> params,String path) {
        c.requestSecurityCode(params,path).subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200){
                            LoginAccountPresenter.this.d.onSecurityCodeSent();
                        }else{
                            ToastUtils.showToast(bmResponse.getMessages().getError().getMessage());
                        }


                    }
                });
    }




    public void checkPermissionsAndVersion() {
        if (!PreferenceUtils.getBoolean("permission", "externalStorage", false)) {
            com.jess.arms.d.h.b(new com.jess.arms.d.h.b_2() {
                @Override
                public void a(List<String> permissions) {
                    PreferenceUtils.putBoolean("permission", "externalStorage", false);
                }

                @Override
                public void b(List<String> permissions) {
                    LoginAccountPresenter.this.d.showMessage("请打开存储权限");
                    PreferenceUtils.putBoolean("permission", "externalStorage", false);
                }

                @Override
                public void c() {

                }
            }, d.getRxPermissions(), errorHandler);
        }
        if (!PreferenceUtils.getBoolean("permission", "readPhonestate", false)) {
            com.jess.arms.d.h.d(new com.jess.arms.d.h.b_2() {

                @Override
                public void a(List<String> permissions) {
                    PreferenceUtils.putBoolean("permission", "readPhonestate", false);
                }

                @Override
                public void b(List<String> permissions) {
                    PreferenceUtils.putBoolean("permission", "readPhonestate", false);

                }

                @Override
                public void c() {
                }
            }, d.getRxPermissions(), errorHandler);
        }
        final ApiConfig apiConfig = ApiConfig.getInstance();
        c.versionCheck()
                .subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ResponseSubscriber<BMVersionCheckData>(errorHandler, BMVersionCheckData.class) {
                    @Override
                    protected void onSuccess(BMVersionCheckData versionCheckData) {
                        apiConfig.saveVersionInfo(versionCheckData);
                    }
                });
    }
}
