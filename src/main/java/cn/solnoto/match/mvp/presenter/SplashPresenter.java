package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.core.contract.SplashContract;
import cn.solnoto.match.data.account.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;

import com.google.gson.JsonObject;
import com.jess.arms.d.j;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@com.jess.arms.b.c.a_2
public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.SplashView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.f.c_2 imageLoader;
    private com.jess.arms.c.c_2 appManager;

    @Inject
    public SplashPresenter(SplashContract.Model model, SplashContract.SplashView rootView
            , RxErrorHandler handler, Application application
            , com.jess.arms.http.f.c_2 imageLoader, com.jess.arms.c.c_2 appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    private void fetchProfile() {
        // Uses the base URL and the passport stored in UserSession, not the url and passport given
        // to checkLogin.
        mModel.checkSSO(ApiConfig.getInstance().getBaseUrl() + "getProfile.do?", UserSession.getPassport())
                .subscribeOn(io.reactivex.w0.b_2.c()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(j.b(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        mRootView.onProfileLoaded();
                    }

                    // Any response that ResponseSubscriber treats as a failure here sends the view
                    // to onLoginRequired.
                    @Override
                    protected void onFailure(BMBaseResponse bmBaseResponse) {
                        mRootView.onLoginRequired();
                    }
                });
    }

    /**
     * Works in two steps. The SSO check must return a session before the profile is fetched, and
     * the view gets onProfileLoaded only after both steps succeed.
     */
    public void checkLogin(String url, String passport) {
        mModel.checkSSO(url, passport).subscribeOn(io.reactivex.w0.b_2.c()).retryWhen(new RetryWithDelay(3, 2)).
                observeOn(io.reactivex.q0.e.a_2.b()).
                compose(j.b(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        // Only the presence of the "session" key is checked, not its value.
                        if (data.has("session")) {
                            fetchProfile();
                        } else {//验证失败，需要从新登录
                            mRootView.onLoginRequired();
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
}
