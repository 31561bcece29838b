/*
 * Contract for the home screen: the model signs out, checks versions, fetches the live-account
 * balance and updates the user, while the view's default methods map presenter callbacks onto the
 * view methods that do the work, such as showing the update dialog or returning to sign-in.
 */
package cn.solnoto.match.mvp.contract;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.mvp.model.entity.LiveInfo;
import cn.solnoto.match.versioncheck.UpdateBean;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The home screen: live-account balance, version check, nickname and sign-out.
 */
public interface MainContract {

    interface View extends IView {
        Activity getActivity();

        LoadingDialog getLoadingDialog();

        void stopRefresh();

        void onAccountChanged();

        void onLiveAccountBalance(LiveInfo liveInfo);

        void onVersionChecked(UpdateBean updateBean);

        void goToLogin();

        default void showLiveAccountBalance(LiveInfo liveInfo) {
            onLiveAccountBalance(liveInfo);
        }

        default void showUpdateDialog(UpdateBean updateBean) {
            onVersionChecked(updateBean);
        }

        default void onSignOutSuccess() {
            goToLogin();
        }

        /**
         * Creates RxPermissions afresh on each call; getActivity must return a FragmentActivity,
         * or the cast fails.
         */
        default RxPermissions getRxPermissions() {
            return new RxPermissions((FragmentActivity) getActivity());
        }
    }

    interface Model extends IModel {
        /**
         * Sign-out takes the passport string as its own argument rather than in a map.
         */
        Observable<BMBaseResponse> signOut(String url, String passport);

        /**
         * updateVersion takes a url, while versionCheck below takes none.
         */
        Observable<BMBaseResponse> updateVersion(String url);

        Observable<BMBaseResponse> getLiveAccountBalanceInfo(Map<String, String> params, String url);

        Observable<BMBaseResponse> updateUser(Map<String, String> params, String url);

        Observable<BMBaseResponse> versionCheck();
    }
}
