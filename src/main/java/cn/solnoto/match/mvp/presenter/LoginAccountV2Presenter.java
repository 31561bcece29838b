package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.contract.LoginAccountV2Contract;
import cn.solnoto.match.util.PreferenceUtils;

import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@com.jess.arms.b.c.a_2
public class LoginAccountV2Presenter extends BasePresenter<LoginAccountV2Contract.Model, LoginAccountV2Contract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.f.c_2 imageLoader;
    private com.jess.arms.c.c_2 appManager;

    @Inject
    public LoginAccountV2Presenter(LoginAccountV2Contract.Model model, LoginAccountV2Contract.View rootView,
                                   RxErrorHandler handler, Application application,
                                   com.jess.arms.http.f.c_2 imageLoader, com.jess.arms.c.c_2 appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }



    public void checkPermissionsAndVersion() {
        if (!PreferenceUtils.getBoolean("permission", "externalStorage", false)) {
            com.jess.arms.d.h.b(new com.jess.arms.d.h.b_2() {
                @Override
                public void a(List<String> permissions) {
                    PreferenceUtils.putBoolean("permission", "externalStorage", true);
                }

                @Override
                public void b(List<String> permissions) {
                    LoginAccountV2Presenter.this.d.showMessage("请打开存储权限");
                    PreferenceUtils.putBoolean("permission", "externalStorage", true);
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
                    PreferenceUtils.putBoolean("permission", "readPhonestate", true);
                }

                @Override
                public void b(List<String> permissions) {
                    PreferenceUtils.putBoolean("permission", "readPhonestate", true);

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
