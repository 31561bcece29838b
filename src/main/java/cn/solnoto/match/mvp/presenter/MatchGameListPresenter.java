/*
 * Drives a match's game list screen and its live-broadcast actions. loadLiveList creates the
 * GameListAdapter on its first call, hands it to the view, and fetches a MatchItemBean, which
 * renderGameList then pours into that adapter. The other public methods each send one model
 * request on an IO thread and report the result to the view on the main thread.
 * checkPermissionsAndLoadStatus asks for storage, camera and audio permissions before it fetches
 * the live status. onDestroy drops the injected helper references after the base teardown.
 */
package cn.solnoto.match.mvp.presenter;

import android.Manifest;
import android.app.Application;

import cn.solnoto.match.mvp.contract.MatchGameListContract;
import cn.solnoto.match.mvp.ui.adapter.GameListAdapter;
import cn.solnoto.match.mvp.model.entity.GameInfoBean;
import cn.solnoto.match.mvp.model.entity.GameLiveInfo;
import cn.solnoto.match.mvp.model.entity.LiveAccountInfo;
import cn.solnoto.match.mvp.model.entity.MatchItemBean;
import cn.solnoto.match.network.ResponseSubscriber;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import app.util2.ValidateUtil;

@ActivityScope
public class MatchGameListPresenter extends BasePresenter<MatchGameListContract.GameListModel, MatchGameListContract.GameListView> {
  /**
   * Passed to every ResponseSubscriber this presenter creates; nulled in onDestroy.
   */
  private RxErrorHandler errorHandler;
  private Application application;
  private ImageLoader imageLoader;
  private AppManager appManager;
  /**
   * Created lazily by loadLiveList and kept for the presenter's life, so the view receives it once
   * and later loads refill the same instance.
   */
  private GameListAdapter gameListAdapter;

  @Inject
  public MatchGameListPresenter(MatchGameListContract.GameListModel model, MatchGameListContract.GameListView rootView, RxErrorHandler handler,
      Application application, ImageLoader imageLoader, AppManager appManager) {
    super(model, rootView);
    this.errorHandler = handler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Reached only from loadLiveList's success path, so gameListAdapter is already set;
   * model.getMatch() must be non-null because its live code, round counts and icon are read
   * without a check.
   */
  private void renderGameList(MatchItemBean model) {
    // An empty or missing live code counts as none.
    gameListAdapter.setHasLiveCode(!ValidateUtil.isEmpty(model.getMatch().getLiveCode()));
    gameListAdapter.setRoundCount(model.getMatch().getRoundCount());
    gameListAdapter.setKnockoutRoundCount(model.getMatch().getKnockoutRoundCount());
    // Clearing before adding makes each load replace the list rather than append to it.
    gameListAdapter.clear();

    if (model.getActivities() != null && model.getActivities().size() > 0) {
      List<GameInfoBean> activities = model.getActivities();
      // Each activity gets the match's icon before insertion, and activities go in ahead of games,
      // so rows appear activities first.
      for (GameInfoBean activityInfo : activities) {
        activityInfo.setMatchIcon(model.getMatch().getIcon());
      }
      gameListAdapter.addAll(activities);
    }

    if (model.getGames() != null && model.getGames().size() > 0) {
      gameListAdapter.addAll(model.getGames());
    }


    // 如果分页加载是空 则手动加载空布局
    if (gameListAdapter.getData().size() == 0) {
      GameInfoBean model1 = new GameInfoBean();
      gameListAdapter.add(model1);

    }

    gameListAdapter.notifyDataSetChanged();
    // The view is told only after the adapter has been refreshed, and only while it is still
    // attached.
    if (mRootView != null) {
      mRootView.onMatchLoaded(model);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.errorHandler = null;
    this.appManager = null;
    this.imageLoader = null;
    this.application = null;
  }

  public void startGameLiveBroadcast(String gameId) {
    // The returned LiveAccountInfo is not passed on; the view only learns that the announcement
    // succeeded.
    mModel.announceBMGameLiveBroadcast(gameId).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ResponseSubscriber<LiveAccountInfo>(errorHandler, LiveAccountInfo.class) {
      @Override
      protected void onSuccess(LiveAccountInfo liveAccountInfo) {
        if (mRootView != null) {
          mRootView.onLiveBroadcastAnnounced();
        }
      }
    });
  }

  public void createLiveRoom(Map<String, String> params, String url) {
    mModel.createLiveRoom(params, url).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ResponseSubscriber<LiveAccountInfo>(errorHandler, LiveAccountInfo.class) {
      @Override
      protected void onSuccess(LiveAccountInfo accountInfo) {
        mRootView.onLiveRoomCreated(accountInfo);
      }
    });
  }

  public void checkPermissionsAndLoadStatus(final Map<String, String> param, final String url) {
    // WRITE_EXTERNAL_STORAGE, CAMERA and RECORD_AUDIO are requested together through the view's
    // RxPermissions; the live-status request is sent only from the success callback.
    PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
      @Override
      public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {
        // A permanent denial is reported to the view; an ordinary denial goes to
        // onRequestPermissionFailure, which takes no action.
        mRootView.onPermissionNeverAskAgain();
      }

      @Override
      public void onRequestPermissionSuccess() {
        mModel.getGameLiveStatus(param, url)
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

      @Override
      public void onRequestPermissionFailure(List<String> permissionsDenied) {

      }
    }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
  }

  /**
   * type is not sent to the server; it is handed back unchanged with the result so the view can
   * tell which caller asked.
   */
  public void loadLiveAccountInfo(Map<String, String> params, String url, final String type) {
    mModel.getLiveAccountInfo(params, url)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<LiveAccountInfo>(errorHandler, LiveAccountInfo.class) {
          @Override
          protected void onSuccess(LiveAccountInfo liveAccountInfo) {
            mRootView.onLiveAccountInfoLoaded(liveAccountInfo, type);
          }
        });
  }


  public void loadLiveList(Map<String, String> params) {
    // Must run before the request so that renderGameList finds an adapter when the response
    // arrives.
    if (gameListAdapter == null) {
      gameListAdapter = new GameListAdapter();
      mRootView.setAdapter(this.gameListAdapter);
    }
    mModel.requestLiveList(params).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResponseSubscriber<MatchItemBean>(errorHandler, MatchItemBean.class) {
          @Override
          protected void onSuccess(MatchItemBean matchItemBean) {
            renderGameList(matchItemBean);
          }
        });
  }
}
