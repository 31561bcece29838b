/*
 * Validates a form's parameters and sends a create request through the model, then tells the view
 * when it succeeds. createBMMatch first runs isParamValid, which may stop the call with a toast.
 * Only after that does the model request start on an IO thread, with its result delivered on the
 * main thread. The injected error handler is handed to the response subscriber and is cleared
 * again in onDestroy, together with the other injected objects.
 */
package cn.solnoto.match.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.solnoto.match.mvp.contract.AddOpeningClosingCeremonyContract;
import cn.solnoto.match.network.ResponseSubscriber;
import app.util.ToastUtil;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AddOpeningClosingCeremonyPresenter extends BasePresenter<AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyModel, AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public AddOpeningClosingCeremonyPresenter(AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyModel model, AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyView rootView,
                                              RxErrorHandler handler, Application application, ImageLoader imageLoader,
                                              AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    /**
     * Checks beginDate before round and stops at the first gap, so only one toast shows: with both
     * empty the user sees just the start-time message. TextUtils.isEmpty treats a missing key
     * (null) and an empty string alike; map itself must not be null.
     */
    private boolean isParamValid(Map<String,String> map){
        if (TextUtils.isEmpty(map.get("beginDate"))){
            ToastUtil.showToast("请选择开始时间");
            return false;
        }
        if (TextUtils.isEmpty(map.get("round"))){
            ToastUtil.showToast("请选择轮次");
            return false;
        }
        return true;
    }

    /**
     * params and url go to the model unchanged once validation passes; nothing is sent when it
     * fails.
     */
    public void createBMMatch(Map<String, String> params, String url){
        if (!isParamValid(params)){
            return;
        }
        // This call is not bound to the view lifecycle, so the request and its success toast still
        // run if the view closes first; onAddSuccess then has no view to reach.
        mModel.createBMMatchActivity(params,url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<Object>(errorHandler,Object.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastUtil.showToast("添加成功");
                        if (mRootView != null) {
                            mRootView.onAddSuccess();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base class teardown runs first; the fields are then cleared so this presenter no
        // longer holds the injected objects after its screen is gone.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
