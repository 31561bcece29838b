/*
 * Runs the password recovery requests: checking a verification code, asking for a reset, and
 * setting a new password. Each method forwards its parameters and URL to the model and retries on
 * failure. The result is switched to the main thread, and the subscription is bound to the view's
 * lifecycle. Successful code checks and successful password resets are reported to the view, and a
 * reset also shows a toast. onDestroy releases the injected helpers after the base teardown.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.contract.RetrievePasswordContract;
import cn.solnoto.match.network.ResponseSubscriber;
import app.util.ToastUtil;

import com.google.gson.JsonObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordContract.Model, RetrievePasswordContract.RetrievePasswordView> {
  /**
   * Passed to each ResponseSubscriber; nulled in onDestroy.
   */
  private RxErrorHandler errorHandler;
  private Application application;
  private ImageLoader imageLoader;
  private AppManager appManager;

  @Inject
  public RetrievePasswordPresenter(RetrievePasswordContract.Model model, RetrievePasswordContract.RetrievePasswordView rootView, RxErrorHandler handler,
      Application application, ImageLoader imageLoader, AppManager appManager) {
    super(model, rootView);
    this.errorHandler = handler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  public void verifyCode(Map<String, String> param, String url) {
    mModel.checkCode(param, url).subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
          @Override
          protected void onSuccess(JsonObject jsonObject) {
           // Only the success of the check matters here; the JsonObject body is not read.
           mRootView.onCodeVerified();
          }
        });
  }

  public void requestPasswordReset(Map<String, String> param, String url) {
    // Uses the same retry policy as verifyCode; the reply is not passed to the view.
    mModel.forgotPassword(param, url).subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
          @Override
          protected void onSuccess(JsonObject jsonObject) {
          }
        });
  }

  public void resetPassword(Map<String, String> param, String url) {
    // Retried the same way; on success a toast confirms the change before the view is notified.
    mModel.resetPassword(param, url).subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
          @Override
          protected void onSuccess(JsonObject jsonObject) {
            ToastUtil.showToast("密码修改成功");
            mRootView.onPasswordReset();
          }
        });
  }

  @Override
  public void onDestroy() {
    // Base teardown runs first, then the helper references are nulled so the presenter stops
    // holding them.
    super.onDestroy();
    this.errorHandler = null;
    this.appManager = null;
    this.imageLoader = null;
    this.application = null;
  }
}
