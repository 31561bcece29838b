/*
 * Sends a password change through the model and reports the outcome with a toast. The request runs
 * on an IO thread, is retried on failure, and its response is read on the main thread while the
 * view is alive. A response code of 200 shows the success toast and tells the view; any other code
 * shows the server's error message instead. onDestroy clears the injected fields after the base
 * teardown.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.contract.ChangePasswordContract;
import app.util.ToastUtil;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class ChangePasswordPresenter extends BasePresenter<ChangePasswordContract.ChangePasswordModel, ChangePasswordContract.ChangePasswordView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public ChangePasswordPresenter(ChangePasswordContract.ChangePasswordModel model, ChangePasswordContract.ChangePasswordView rootView,
                                   RxErrorHandler handler, Application application, ImageLoader imageLoader,
                                   AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * url is passed to the model as given. This method makes no checks of its own.
     */
    public void changePassword(Map<String,String> map,String url){
        mModel.updatePassword(map,url)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BMBaseResponse>(errorHandler){
                    // ErrorHandleSubscriber routes errors to errorHandler, so only onNext is
                    // written here.
                    @Override
                    public void onNext(BMBaseResponse bmResponse) {
                        if (bmResponse.getCode() == 200 ){
                            ToastUtil.showToast("密码修改成功");
                            mRootView.onPasswordChanged();
                        } else {
                            ToastUtil.showToast(bmResponse.getMessages().getError().getMessage());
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
