/*
 * Sends two requests for the match list screen. assignLiveAccount posts a live-account assignment
 * and, on success, shows a toast and notifies the view; loadLiveListTag fetches a MatchItemBean
 * and hands it to the view. Both run on IO threads with results delivered on the main thread.
 * onDestroy releases the injected helper references after the base teardown.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.contract.MatchListContract;
import cn.solnoto.match.mvp.model.entity.MatchItemBean;
import cn.solnoto.match.network.ResponseSubscriber;
import app.util.ToastUtil;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class MatchListPresenter extends BasePresenter<MatchListContract.MatchListContractModel, MatchListContract.MatchListView> {
  /**
   * Passed to each ResponseSubscriber; cleared in onDestroy.
   */
  private RxErrorHandler errorHandler;
  private Application application;
  private ImageLoader imageLoader;
  private AppManager appManager;

  @Inject
  public MatchListPresenter(MatchListContract.MatchListContractModel model, MatchListContract.MatchListView rootView, RxErrorHandler handler,
      Application application, ImageLoader imageLoader, AppManager appManager) {
    super(model, rootView);
    this.errorHandler = handler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  public void assignLiveAccount(Map<String, String> param) {
    // These subscriptions are not bound to the view's lifecycle, so a response can arrive after
    // the view is gone; the mRootView null checks in the callbacks cover that case.
    mModel.addBMUserMatchLiveAccount(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<Object>(errorHandler, Object.class) {
          @Override
          protected void onSuccess(Object o) {
            // The toast is shown before the null check, so it appears even when the view has
            // already been detached.
            ToastUtil.showToast("分配成功");
            if (mRootView != null) {
              mRootView.onLiveAccountAssigned();
            }
          }
        });
  }

  public void loadLiveListTag(Map<String, String> param) {
    mModel.requestLiveListTag(param).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<MatchItemBean>(errorHandler, MatchItemBean.class) {
          @Override
          protected void onSuccess(MatchItemBean matchListModel) {
            if (mRootView != null) {
              mRootView.onLiveListTagLoaded(matchListModel);
            }
          }
        });
  }


  @Override
  public void onDestroy() {
    // Base teardown runs first, then the references are nulled so the presenter no longer holds
    // the Application or the other helpers.
    super.onDestroy();
    this.errorHandler = null;
    this.appManager = null;
    this.imageLoader = null;
    this.application = null;
  }
}
