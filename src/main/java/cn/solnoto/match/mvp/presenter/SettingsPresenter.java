package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.match.core.contract.SettingsContract;
import cn.solnoto.match.data.account.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.util.ToastUtils;
import cn.solnoto.match.versioncheck.UpdateBean;

import com.jess.arms.d.j;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.b_2;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Presenter for the settings screen: sign-out, nickname change and two separate version checks.
 */
@com.jess.arms.b.c.a_2
public class SettingsPresenter extends BasePresenter<SettingsContract.Model, SettingsContract.SettingsView> implements b_2 {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.f.c_2 imageLoader;
    private com.jess.arms.c.c_2 appManager;

    @Inject
    public SettingsPresenter(SettingsContract.Model model, SettingsContract.SettingsView rootView
            , RxErrorHandler handler, Application application
            , com.jess.arms.http.f.c_2 imageLoader, com.jess.arms.c.c_2 appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * The view hears of sign-out only when the response code is 200. Any other code is dropped
     * without a callback.
     */
    public void signOut(String url, String passport) {
        mModel.signOut(url, passport).subscribeOn(io.reactivex.w0.b_2.c()).observeOn(io.reactivex.q0.e.a_2.b())
                .compose(j.b(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if (bmResponse.getCode() == 200) {
                            mRootView.onSignedOut();
                        }
                    }
                });

    }

    public void updateUserInfo(final Map<String, String> params, String url) {
        mModel.updateUser(params, url).subscribeOn(io.reactivex.w0.b_2.c()).observeOn(io.reactivex.q0.e.a_2.b())
                .compose(j.b(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if (bmResponse.getCode() == 200) {
                            // The nickname saved locally comes from the request params, not the
                            // response. It is written only after the server answers 200.
                            UserSession.setNickName(UserSession.getCurrentAccount(), params.get("nickName"));
                            ToastUtils.show("修改成功");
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

    /**
     * Hands the update result to the view unchanged. A failed check is retried up to 3 times, 2
     * seconds apart.
     */
    public void checkUpdate(String url) {
        mModel.updateVersion(url).subscribeOn(io.reactivex.w0.b_2.c()).retryWhen(new RetryWithDelay(3, 2)).
                observeOn(io.reactivex.q0.e.a_2.b()).
                compose(j.b(mRootView))
                .subscribe(new ResponseSubscriber<UpdateBean>(errorHandler, UpdateBean.class) {
                    @Override
                    protected void onSuccess(UpdateBean updateBean) {
                        mRootView.showUpdate(updateBean);
                    }
                });
    }

    public void checkVersion() {
        // Fetched before subscribing, so the callback writes to this same ApiConfig instance.
        final ApiConfig apiConfig = ApiConfig.getInstance();
        mModel.versionCheck().subscribeOn(io.reactivex.w0.b_2.c()).retryWhen(new RetryWithDelay(3, 2)).
                observeOn(io.reactivex.q0.e.a_2.b())
                .compose(j.b(mRootView))
                .subscribe(new ResponseSubscriber<BMVersionCheckData>(errorHandler, BMVersionCheckData.class) {
                    @Override
                    protected void onSuccess(BMVersionCheckData versionCheckData) {
                        // There is no view callback here; the version data is only kept on
                        // ApiConfig for later reads.
                        apiConfig.setVersionCheckData(versionCheckData);
                    }
                });
    }
}
