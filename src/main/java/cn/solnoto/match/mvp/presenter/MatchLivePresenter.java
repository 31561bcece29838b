/*
 * Loads a paged list of matches into a MatchLiveAdapter. loadMatches creates the adapter on first
 * use and picks the page: 1 on pull-to-refresh, otherwise one past the last. It then requests that
 * page with retries, and handleMatchResult replaces the list for page 1 or appends for later
 * pages. pageIndex is the state shared by these steps; it is rolled back when a load-more request
 * finally fails. An empty first page becomes a single placeholder row carrying the service
 * redirect URL.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.mvp.contract.MatchLiveContract;
import cn.solnoto.match.mvp.ui.adapter.MatchLiveAdapter;
import cn.solnoto.match.mvp.model.entity.MatchDetailBean;
import cn.solnoto.match.mvp.model.entity.MatchItemBean;
import cn.solnoto.match.network.ResponseSubscriber;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;
import app.util2.ValidateUtil;

@ActivityScope
public class MatchLivePresenter extends BasePresenter<MatchLiveContract.MatchLiveContractModel, MatchLiveContract.MatchLiveView> {
  private RxErrorHandler errorHandler;
  private Application application;
  private ImageLoader imageLoader;
  private AppManager appManager;
  private MatchLiveAdapter liveAdapter;
  /**
   * The last page requested; it starts at 1 and every pull-to-refresh resets it to 1.
   */
  private int pageIndex = 1;

  @Inject
  public MatchLivePresenter(MatchLiveContract.MatchLiveContractModel model, MatchLiveContract.MatchLiveView rootView, RxErrorHandler handler,
      Application application, ImageLoader imageLoader, AppManager appManager) {
    super(model, rootView);
    this.errorHandler = handler;
    this.application = application;
    this.imageLoader = imageLoader;
    this.appManager = appManager;
  }

  /**
   * Used for page 1 only, and replaces the whole list. A null model, or one with no matches, gives
   * one blank MatchDetailBean row whose serviceRedirectUrl comes from the model when there is one,
   * and the view is told the list is empty.
   */
  private void renderMatches(MatchItemBean model) {
    liveAdapter.clear();
    if (model != null && model.getMatches() != null && model.getMatches().size() > 0) {
      liveAdapter.addAll(model.getMatches());
    } else {
      //如果分页加载是空 则手动加载空布局
      MatchDetailBean emptyRow = new MatchDetailBean();
      emptyRow.setServiceRedirectUrl(model != null ? model.getServiceRedirectUrl() : null);
      liveAdapter.add(emptyRow);
      mRootView.onEmptyMatches();
    }
    liveAdapter.notifyDataSetChanged();
  }

  private void handleMatchResult(MatchItemBean model) {
    // Page 1 replaces the list and later pages append to it. An empty later page leaves the list
    // as is and signals that there is no more data. onLoadFinished is called on every path that
    // reaches this method.
    if (pageIndex == 1) {
      renderMatches(model);
    } else {
      if (model != null && model.getMatches() != null && model.getMatches().size() > 0) {
        liveAdapter.addAll(model.getMatches());
        liveAdapter.notifyDataSetChanged();
      } else {
        mRootView.onNoMoreData();
      }
    }
    mRootView.onLoadFinished();
  }


  /*
   *
   * 加载比赛列表
   */
  public void loadMatches(final boolean pullToRefresh, final String token) {
    if (liveAdapter == null) {
      liveAdapter = new MatchLiveAdapter();
      mRootView.setAdapter(liveAdapter);
    }
    if (pullToRefresh) {
      pageIndex = 1;
    } else {
      pageIndex++;
    }
    // Captured so the error handler can tell whether pageIndex has moved since this request began.
    final int requestedPage = pageIndex;
    mModel.requestLiveMatchList(pageIndex).subscribeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(3, 2))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            // Once retries run out on a load-more, the counter steps back so the next load-more
            // asks for the same page again. For example, pageIndex 3 becomes 4 on load-more, and a
            // failure resets it to 3. If a refresh has set it to 1 in the meantime, it is left
            // alone.
            if (!pullToRefresh && pageIndex == requestedPage) {
              pageIndex = requestedPage - 1;
            }
          }
        })
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ResponseSubscriber<MatchItemBean>(errorHandler, MatchItemBean.class) {
          @Override
          protected void onSuccess(MatchItemBean matchItemModel) {
            handleMatchResult(matchItemModel);
            // The token reaches the view only after the list has been handled, and only when it is
            // non-empty.
            if (!ValidateUtil.isEmpty(token)) {
              mRootView.handleToken(token);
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
