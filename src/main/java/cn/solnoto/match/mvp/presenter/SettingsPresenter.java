/*
 * Runs the settings screen's network calls: signing out, renaming the user, fetching update
 * information and refreshing stored version data. Each call runs on the IO scheduler, returns to
 * the main thread and is bound to the view's lifecycle; the two update calls also retry up to
 * three times, two seconds apart. Sign-out and rename use ErrorHandleSubscriber and check the
 * response code themselves, while the update calls use ResponseSubscriber with a typed onSuccess.
 * Results go to the view, to UserSession or to the ApiConfig singleton.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.match.mvp.contract.SettingsContract;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;
import app.util.ToastUtil;
import cn.solnoto.match.versioncheck.UpdateBean;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IPresenter;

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

@ActivityScope
public class SettingsPresenter extends BasePresenter<SettingsContract.Model, SettingsContract.SettingsView> implements IPresenter {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public SettingsPresenter(SettingsContract.Model model, SettingsContract.SettingsView rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    public void signOut(String url, String passport) {
        mModel.signOut(url, passport).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        // Only code 200 counts as signed out. Any other code returns without
                        // telling the view anything.
                        if (bmResponse.getCode() == 200) {
                            mRootView.onSignedOut();
                        }
                    }
                });

    }

    public void updateUserInfo(final Map<String, String> params, String url) {
        mModel.updateUser(params, url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        // The new nickname is taken from the request parameters, because only the
                        // response code is read. It is written to the account UserSession
                        // currently holds.
                        if (bmResponse.getCode() == 200) {
                            UserSession.setNickName(UserSession.getAccount(), params.get("nickName"));
                            ToastUtil.show("修改成功");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected collaborators after the base teardown, so the destroyed presenter
        // keeps no references to them.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void checkUpdate(String url) {
        mModel.updateVersion(url).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).
                observeOn(AndroidSchedulers.mainThread()).
                compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<UpdateBean>(errorHandler, UpdateBean.class) {
                    @Override
                    protected void onSuccess(UpdateBean updateBean) {
                        // The view receives the bean as it arrived; no version comparison is made
                        // here.
                        mRootView.showUpdate(updateBean);
                    }
                });
    }

    public void checkVersion() {
        // The singleton is looked up once, when the call starts, and captured by the callback,
        // which saves the received version data into it.
        final ApiConfig apiConfig = ApiConfig.getInstance();
        mModel.versionCheck().subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).
                observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<BMVersionCheckData>(errorHandler, BMVersionCheckData.class) {
                    @Override
                    protected void onSuccess(BMVersionCheckData versionCheckData) {
                        apiConfig.saveVersionInfo(versionCheckData);
                    }
                });
    }
}
