/*
 * Declares the start-up check. The model runs the version check and checkSSO with the URL and the
 * passport, and the view's defaults turn the result into one of two navigations. A view supplies
 * only navigateToMain and navigateToLogin, while the presenter calls onProfileLoaded or
 * onLoginRequired.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/**
 * Generation M's splash: the session check on start.
 */
public interface SplashContract {

    interface SplashView extends IView {
        void navigateToMain();

        void navigateToLogin();

        /** The session is valid and the profile loaded. */
        default void onProfileLoaded() {
            navigateToMain();
        }

        /** The session is gone: the user signs in again. */
        default void onLoginRequired() {
            navigateToLogin();
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> versionCheck();

        Observable<BMBaseResponse> checkSSO(String url, String passport);
    }
}
