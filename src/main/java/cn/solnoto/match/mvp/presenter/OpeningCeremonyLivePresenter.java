/*
 * Issues the live-room calls for an opening-ceremony stream. It tags the game live, enters or
 * leaves a room, and reads the game's live status and the stream's status. Every method forwards
 * its URL and parameters to the model unchanged, runs the request on an IO thread, switches to the
 * main thread for the result, and binds the subscription to the view's lifecycle. Successful
 * tagging, loaded live status and leaving the room are reported to the view. onDestroy drops the
 * injected helper references once the base teardown is done.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.contract.OpenCeremonyLiveContract;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.StreamStatusBean;
import cn.solnoto.match.network.ResponseSubscriber;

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

@ActivityScope
public class OpeningCeremonyLivePresenter extends BasePresenter<OpenCeremonyLiveContract.OpenCeremonyLiveContractModel, OpenCeremonyLiveContract.OpenCeremonyLiveView> {
  /**
   * Given to every ResponseSubscriber this presenter creates; cleared in onDestroy.
   */
  private RxErrorHandler errorHandler;
  private Application application;
  private ImageLoader imageLoader;
  private AppManager appManager;

  @Inject
  public OpeningCeremonyLivePresenter(OpenCeremonyLiveContract.OpenCeremonyLiveContractModel model, OpenCeremonyLiveContract.OpenCeremonyLiveView rootView, RxErrorHandler handler,
      Application application, ImageLoader imageLoader, AppManager appManager) {
    super(model, rootView);
    this.errorHandler = handler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * The url picks the endpoint and param holds the tag values; the JsonObject reply is not
   * inspected, and the view just gets onLiveTagAdded on success.
   */
  public void addLiveTag(String url, Map<String, Object> param) {
    mModel.addGameLiveTag(url, param).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
          @Override
          protected void onSuccess(JsonObject jsonObject) {
            mRootView.onLiveTagAdded();
          }
        });
  }

  public void joinLiveRoom(String url, String id) {
    mModel.enterLiveRoom(url, id).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
          @Override
          protected void onSuccess(JsonObject jsonObject) {
          }
        });
  }

  @Override
  public void onDestroy() {
    // The base class tears down first, and only then are the references cleared.
    super.onDestroy();
    this.errorHandler = null;
    this.appManager = null;
    this.imageLoader = null;
    this.application = null;
  }


  /**
   * The loaded GameLiveInfo goes straight to the view on the main thread.
   */
  public void loadGameLiveStatus(String url, Map<String, String> param) {
    mModel.getBMGameLiveStatus(url, param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<GameLiveInfo>(errorHandler, GameLiveInfo.class) {
          @Override
          protected void onSuccess(GameLiveInfo gameLiveInfo) {
            mRootView.onGameLiveStatusLoaded(gameLiveInfo);
          }
        });

  }


  /**
   * Follows the same IO-to-main-thread path and lifecycle binding as the other calls, with
   * StreamStatusBean as the expected result type.
   */
  public void loadStreamStatus(String url, Map<String, String> param) {
    mModel.getLiveStreamStatus(url, param)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<StreamStatusBean>(errorHandler, StreamStatusBean.class) {
          @Override
          protected void onSuccess(StreamStatusBean streamStatusBean) {
          }
        });
  }

  /**
   * Nothing in the reply is read; a successful leave is signalled to the view through
   * onLiveRoomLeft.
   */
  public void leaveLiveRoom(String url, String id) {
    mModel.leaveLiveRoom(url, id).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
          @Override
          protected void onSuccess(JsonObject jsonObject) {
            mRootView.onLiveRoomLeft();
          }
        });
  }
}
