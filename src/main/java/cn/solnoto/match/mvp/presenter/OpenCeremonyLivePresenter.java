/*
 * Sends the live-room requests for an opening-ceremony broadcast: adding a live tag, entering and
 * leaving a room, and reading the game live status and the stream status. Each method passes its
 * URL and parameters straight to the model and runs the call on an IO thread. The result is
 * delivered on the main thread, and the subscription is tied to the view's lifecycle. The view
 * hears about added tags, loaded live status and leaving the room. onDestroy releases the injected
 * helper references after the base teardown.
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
public class OpenCeremonyLivePresenter extends BasePresenter<OpenCeremonyLiveContract.OpenCeremonyLiveContractModel, OpenCeremonyLiveContract.OpenCeremonyLiveView> {
  /**
   * Handed to every ResponseSubscriber here; nulled in onDestroy.
   */
  private RxErrorHandler errorHandler;
  private Application application;
  private ImageLoader imageLoader;
  private AppManager appManager;

  @Inject
  public OpenCeremonyLivePresenter(OpenCeremonyLiveContract.OpenCeremonyLiveContractModel model, OpenCeremonyLiveContract.OpenCeremonyLiveView rootView, RxErrorHandler handler,
      Application application, ImageLoader imageLoader, AppManager appManager) {
    super(model, rootView);
    this.errorHandler = handler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * url selects the endpoint and is forwarded unchanged together with the tag parameters. The
   * JsonObject reply is not read; only success reaches the view, through onLiveTagAdded.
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
    // Base teardown runs before the references are nulled.
    super.onDestroy();
    this.errorHandler = null;
    this.appManager = null;
    this.imageLoader = null;
    this.application = null;
  }


  /**
   * The GameLiveInfo result is handed to the view as received, on the main thread.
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
   * Uses the same threading and lifecycle binding as the other requests, with the StreamStatusBean
   * type passed to ResponseSubscriber.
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
   * The reply body is ignored; the view is told through onLiveRoomLeft once the request succeeds.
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
