/*
 * Presenter for a team live screen. It pages a list of live games into a LiveGameAdapter that it
 * creates on first use and hands to the view. It also runs one-off requests to announce a
 * broadcast, check a game's live status after runtime permissions are granted, fetch live account
 * info and create a live room. Every request follows the same chain: it runs on the IO scheduler,
 * delivers on the main thread, is bound to the view's lifecycle, and sends errors to the injected
 * RxErrorHandler. A game page flows from loadTeamList through the success callback, which sets
 * pageIndex, into onGamesLoaded, which either replaces the list or appends to it. A successful
 * announcement reloads the list from page 1.
 */
package cn.solnoto.match.mvp.presenter;

import android.Manifest;
import android.app.Application;

import cn.solnoto.match.mvp.contract.TeamLiveContract;
import cn.solnoto.match.mvp.ui.adapter.LiveGameAdapter;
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

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

    @ActivityScope
    public class TeamLivePresenter
                extends BasePresenter<TeamLiveContract.Model, TeamLiveContract.TeamLiveView> {
          /**
           * Passed to every ResponseSubscriber and to the permission request, so it must be
           * non-null until onDestroy clears it.
           */
          private RxErrorHandler errorHandler;
          private Application application;
          private ImageLoader imageLoader;
          private AppManager appManager;
          /**
           * Last page loaded, starting at 1. It is set when a page arrives, before
           * onGamesLoaded reads it to tell the first page from later ones.
           */
          private int pageIndex = 1;
        /**
         * Null until the first loadTeamList call. refreshGames and onGamesLoaded dereference it,
         * so they rely on that call having run first.
         */
        private LiveGameAdapter gameAdapter;

        @Inject
        public TeamLivePresenter(TeamLiveContract.Model model, TeamLiveContract.TeamLiveView rootView
                    ,RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager
              ) {
                    super(model,rootView);
                    this.errorHandler = errorHandler;
                    this.application = application;
                    this.imageLoader = imageLoader;
                    this.appManager = appManager;
        }

        @Override
        public void onDestroy() {
                    // The parent's teardown runs first, then the injected references are dropped.
                    super.onDestroy();
                    this.errorHandler = null;
                    this.appManager = null;
                    this.imageLoader = null;
                    this.application = null;
        }

        /**
         * A refresh asks for page 1, and a load-more asks for the page after the last one loaded.
         * For example, after pages 1 and 2 have arrived, pageIndex is 2, so a load-more requests
         * page 3.
         */
        public void loadTeamList(final boolean isRefresh) {
            // The adapter is built and given to the view once, before the first request, so later
            // calls reuse the same instance.
            if (gameAdapter == null) {
                gameAdapter = new LiveGameAdapter();
                mRootView.setGameAdapter(gameAdapter);
            }
            final int page = isRefresh ? 1 : pageIndex + 1;
            // On error, RetryWithDelay resubscribes up to 3 more times, 2 seconds apart, before
            // the error reaches the handler. Results arrive on the main thread, which is where the
            // adapter and view are touched.
            mModel.requestLiveTeamList(page)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ResponseSubscriber<MatchItemBean>(errorHandler, MatchItemBean.class) {

                        @Override
                        protected void onSuccess(MatchItemBean matchItemModel) {
                            // Discards a load-more result that no longer follows the last loaded
                            // page. For example, if two load-more calls both asked for page 3, the
                            // first one to arrive sets pageIndex to 3, and the second is dropped
                            // because 3 is not 4. Refresh results are always taken.
                            if (!isRefresh && page != pageIndex + 1) {
                                return;
                            }
                            // Must be set before onGamesLoaded, which uses pageIndex == 1 to
                            // choose between replacing and appending. It advances even when the
                            // page turns out to be empty.
                            pageIndex = page;
                            onGamesLoaded(matchItemModel);

                        }
                    });
        }

    /**
     * After this runs, the adapter is never empty. A null model or an empty game list leaves one
     * placeholder GameInfoBean, which carries the model's service redirect URL or null when there
     * is no model.
     */
    private void refreshGames(MatchItemBean model) {
        gameAdapter.clear();
        if (model != null && model.getGames() != null && model.getGames().size() > 0) {
            gameAdapter.addGames(model.getGames());
        } else {
            GameInfoBean noTeamModel = new GameInfoBean();
            noTeamModel.setServiceRedirectUrl(model != null ? model.getServiceRedirectUrl() : null);
            gameAdapter.addGame(noTeamModel);
            mRootView.showNoGames();
        }
        gameAdapter.notifyDataSetChanged();
    }

    /**
     * For page 1, the list is rebuilt. For later pages, non-empty results are appended, and an
     * empty one only tells the view there are no more games. hideLoading runs in every case.
     */
    private void onGamesLoaded(MatchItemBean model) {
        if (pageIndex == 1) {
            refreshGames(model);
        } else {
            if (model != null && model.getGames() != null && model.getGames().size() > 0) {
                gameAdapter.addGames(model.getGames());
                gameAdapter.notifyDataSetChanged();
            } else {
                mRootView.showNoMoreGames();
            }
        }
        mRootView.hideLoading();
    }

    /**
     * After the server accepts the announcement, the view is notified and the list is reloaded
     * from page 1.
     */
    public void announceLiveBroadcast(String gameId){
        mModel.announceBMGameLiveBroadcast(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<LiveAccountInfo>(errorHandler, LiveAccountInfo.class) {
            @Override
            protected void onSuccess(LiveAccountInfo model) {
                mRootView.onAnnounced();
                loadTeamList(true);

            }
        });
    }
    /**
     * WRITE_EXTERNAL_STORAGE, CAMERA and RECORD_AUDIO are requested through the view's
     * RxPermissions, and the status request is sent only on the success callback. A denial with
     * never-ask-again shows a denied message, while a plain denial calls nothing on the view.
     */
    public void requestGameLiveStatus(Map<String, String> map, String url) {
           PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
              @Override
              public void onRequestPermissionSuccess() {
                  mModel.getGameLiveStatus(map, url)
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                          .subscribe(new ResponseSubscriber<GameLiveInfo>(errorHandler, GameLiveInfo.class) {
                      @Override
                      protected void onSuccess(GameLiveInfo model) {
                          mRootView.showGameLiveStatus(model);
                      }
                  });
              }

              @Override
              public void onRequestPermissionFailure(List<String> permissions) {
              }

              @Override
              public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                  mRootView.showPermissionDenied();
              }
          }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * code is not sent to the model; it is handed back to the view together with the result.
     */
    public void loadLiveAccountInfo(Map<String, String> map, String url, final String code){
        mModel.getLiveAccountInfo(map, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<LiveAccountInfo>(errorHandler, LiveAccountInfo.class) {
                    @Override
                    protected void onSuccess(LiveAccountInfo model) {
                        mRootView.showLiveAccount(model, code);

                    }
                });
    }



    /**
     * The server response is passed unchanged to the view's showLiveRoom.
     */
    public void createLiveRoom(Map<String, String> map, String url){
        mModel.createLiveRoom(map, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<LiveAccountInfo>(errorHandler, LiveAccountInfo.class) {
                    @Override
                    protected void onSuccess(LiveAccountInfo model) {
                        mRootView.showLiveRoom(model);
                    }
                });
    }
}
