/*
 * Presenter for editing one match activity: it loads its detail from a URL, updates it from a
 * parameter map, or deletes it. Updates go out only after validateParams finds a begin date and a
 * round in the map. Loading is bound to the view's lifecycle, but update and delete are not, so
 * they can finish after the view is gone. For that reason their callbacks check mRootView before
 * using it. A successful update or delete shows a toast and calls onDataChanged so the view can
 * reload.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.solnoto.match.account.model.BMGameDetailData;
import cn.solnoto.match.mvp.contract.UpdateCeremonyContract;
import cn.solnoto.match.network.ResponseSubscriber;
import app.util.ToastUtil;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class UpdateOpeningClosingCeremonyPresenter extends BasePresenter<UpdateCeremonyContract.Model, UpdateCeremonyContract.UpdateCeremonyView> {
    /**
     * Passed to each ResponseSubscriber and cleared in onDestroy.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public UpdateOpeningClosingCeremonyPresenter(UpdateCeremonyContract.Model model, UpdateCeremonyContract.UpdateCeremonyView rootView
            , RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager
    ) {
        super(model, rootView);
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
     * The loaded detail goes straight to showMatchDetail. Because the request is bound to the
     * view's lifecycle, it is disposed when the view ends.
     */
    public void loadMatchDetail(String url) {
        mModel.getBMMatchActivity(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<BMGameDetailData>(errorHandler, BMGameDetailData.class) {
                    @Override
                    protected void onSuccess(BMGameDetailData model) {
                        mRootView.showMatchDetail(model);
                    }
                });
    }

    public void updateMatch(Map<String, String> map, String url) {
        // When validation fails, no request is made and the toast from validateParams is the only
        // feedback.
        if (validateParams(map)) {
            // There is no lifecycle binding here, so the request completes even if the screen
            // closes; the success callback therefore guards against a missing view.
            mModel.updateBMMatchActivity(map, url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber<Object>(errorHandler, Object.class) {
                        @Override
                        protected void onSuccess(Object model) {
                            ToastUtil.show("修改成功");
                            if (mRootView != null) {
                                mRootView.onDataChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Sends the delete immediately, with no validation or confirmation step in this presenter.
     */
    public void deleteMatch(String url) {
        mModel.deleteBMMatchActivity(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Object>(errorHandler, Object.class) {
                    @Override
                    protected void onSuccess(Object model) {
                        ToastUtil.show("删除成功");
                        if (mRootView != null) {
                            mRootView.onDataChanged();
                        }
                    }
                });
    }

    /**
     * The checks run in order and stop at the first failure, so a map missing both keys shows only
     * the begin-date toast. TextUtils.isEmpty treats a missing key (null) and an empty string the
     * same. params itself must not be null.
     */
    private boolean validateParams(Map<String, String> params) {
        if (TextUtils.isEmpty(params.get("beginDate"))) {
            ToastUtil.show( "请选择开始时间");
            return false;
        }
        if (TextUtils.isEmpty(params.get("round"))) {
            ToastUtil.show( "请选择轮次");
            return false;
        }
        return true;
    }
}
