package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.account.model.BMBaseResponse;
import cn.solnoto.match.account.model.BMVersionCheckData;
import cn.solnoto.match.data.account.UserSession;
import cn.solnoto.match.mvp.model.entity.LiveInfo;
import cn.solnoto.match.network.ResponseSubscriber;
import cn.solnoto.match.network.api.ApiConfig;
import cn.solnoto.match.ui.contract.MainContract;
import cn.solnoto.match.util.PreferenceUtils;
import cn.solnoto.match.util.ToastUtils;
import cn.solnoto.match.versioncheck.UpdateBean;

import com.jess.arms.mvp.BasePresenter;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@com.jess.arms.b.c.a_2
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.f.c_2 imageLoader;
    private com.jess.arms.c.c_2 appManager;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View rootView, RxErrorHandler handler, Application application, com.jess.arms.http.f.c_2 imageLoader, com.jess.arms.c.c_2 appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    public void getLiveAccountBalance(Map<String, String> params, String path) {
        c.getLiveAccountBalanceInfo(params, path)
                .subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ResponseSubscriber<LiveInfo>(errorHandler, LiveInfo.class) {
                    @Override
                    protected void onSuccess(LiveInfo data) {
                        MainPresenter.this.d.showLiveAccountBalance(data);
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

    public void signOut2(String path, String passport) {
        c.signOut(path, passport).subscribeOn(io.reactivex.w0.b_2.c())
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200){
                            MainPresenter.this.d.onSignOutSuccess();
                        }
                    }

                });
    }

    public void updateUser2(final Map<String, String> params, String path) {
        c.updateUser(params,path).subscribeOn(io.reactivex.w0.b_2.c())
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if(bmResponse.getCode() == 200){
                            UserSession.setNickName( UserSession.getAccount(), params.get("nickName"));
                            ToastUtils.showToast("修改成功");
                        }
                    }

                });
    }

    public void checkAppUpdate(String path) {
        c.updateVersion(path)
                .subscribeOn(io.reactivex.w0.b_2.c())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(io.reactivex.q0.e.a_2.b())
                .compose(com.jess.arms.d.j.b(d))
                .subscribe(new ResponseSubscriber<UpdateBean>(errorHandler, UpdateBean.class) {
                    @Override
                    protected void onSuccess(UpdateBean updateBean) {
                        MainPresenter.this.d.showUpdateDialog(updateBean);
                    }
                });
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
                    MainPresenter.this.d.showMessage("请打开存储权限");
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
}
