/*
 * Registers a new user and, on success, stores the returned user and session under a device
 * account before telling the view. register sends the parameters through the model, retries on
 * error, switches to the main thread and binds to the view's lifecycle. The success callback reads
 * the password from the same parameter map that was sent, so that map is declared final and
 * captured by the anonymous subscriber.
 */
package cn.solnoto.match.mvp.presenter;

import android.accounts.Account;
import android.app.Application;

import cn.solnoto.bmbase.model.BMUser;
import cn.solnoto.match.account.model.Data;
import cn.solnoto.match.mvp.contract.SetPasswordContract;
import cn.solnoto.match.data.user.UserSession;
import cn.solnoto.match.network.ResponseSubscriber;

import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

@ActivityScope
public class SetPasswordPresenter extends BasePresenter<SetPasswordContract.Model, SetPasswordContract.SetPasswordView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    @Inject
    public SetPasswordPresenter(SetPasswordContract.Model model, SetPasswordContract.SetPasswordView rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    public void register(final Map<String, String> params, String url) {
        // RetryWithDelay resubscribes to the registration request after an error, at most three
        // times with a two-second delay, before the error reaches the subscriber.
        mModel.registerUser(params, url).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ResponseSubscriber<Data>(errorHandler, Data.class) {

                    @Override
                    protected void onSuccess(Data loginData) {
                        // The response must carry both a user and a session, because both are
                        // dereferenced without null checks.
                        BMUser user = loginData.getUser();
                        // The account name is the user's id and its type is the fixed
                        // "cn.solnoto.match" string, so each user id maps to exactly one account.
                        Account account = new Account(user.getId(), "cn.solnoto.match");
                        // The password is taken from the request parameters under the key
                        // password, not from the response.
                        UserSession.setPassword(account, params.get("password"));
                        // The password is stored before the account is added, and the nickname,
                        // user id, session id and mobile follow. onRegisterSuccess is called only
                        // after all of these writes.
                        UserSession.addAccount(account);
                        UserSession.setNickName(account, user.getNickName());
                        UserSession.setUserId(account, user.getId());
                        UserSession.setSessionId(account, loginData.getSession().getId());
                        UserSession.setMobile(account, user.getMobile());
                        mRootView.onRegisterSuccess();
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
