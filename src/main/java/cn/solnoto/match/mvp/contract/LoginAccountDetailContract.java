/*
 * Contract for one sign-in tab: the model requests a code and signs in, and the view's defaults
 * turn the two possible outcomes into navigation to the main screen or to password setup.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.Map;

import io.reactivex.Observable;

/**
 * One tab of the sign-in screen: sign-in by SMS code or by password.
 */
public interface LoginAccountDetailContract {

    interface View extends IView {
        void navigateToMain();

        void navigateToSetPassword();

        /**
         * The presenter reports success through this default, and the view only has to implement
         * the navigation.
         */
        default void onLoginSuccess() {
            navigateToMain();
        }

        /** A new mobile signed in by code: it registers with a password next. */
        default void onNewlyRegistered() {
            navigateToSetPassword();
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> requestSecurityCode(Map<String, String> params, String url);

        Observable<BMBaseResponse> login(Map<String, String> params, String url);
    }
}
