/*
 * Decides at startup whether the stored login is still valid. checkLogin asks the model to check
 * the given passport. If the reply holds a session, it chains into fetchProfile, which makes a
 * second check against getProfile.do; the view then gets either onProfileLoaded or
 * onLoginRequired. Both requests retry up to three times with a two-second delay and are bound to
 * the view's lifecycle. fetchProfile runs only after checkLogin's request succeeds.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.contract.SplashContract;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;

import com.google.gson.JsonObject;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

@ActivityScope
public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.SplashView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public SplashPresenter(SplashContract.Model model, SplashContract.SplashView rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    private void fetchProfile() {
        // The URL is the configured base URL plus getProfile.do?. The passport is read from
        // UserSession here rather than passed in, so it can differ from the one given to
        // checkLogin.
        mModel.checkSSO(ApiConfig.getInstance().getBaseUrl() + "getProfile.do?", UserSession.getPassport())
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        mRootView.onProfileLoaded();
                    }

                    @Override
                    protected void onFailure(BMBaseResponse bmBaseResponse) {
                        mRootView.onLoginRequired();
                    }
                });
    }

    public void checkLogin(String url, String passport) {
        mModel.checkSSO(url, passport).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).
                observeOn(AndroidSchedulers.mainThread()).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        // Only the presence of the session key is tested, not its value.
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
        // Drops the injected collaborators after the base teardown.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
