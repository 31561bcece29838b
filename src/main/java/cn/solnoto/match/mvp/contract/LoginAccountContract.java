/*
 * Contract for the older sign-in and sign-up screen: the model requests codes, signs in and checks
 * the version, and the view's default callbacks route each result to navigation or to sending the
 * code.
 */
package cn.solnoto.match.mvp.contract;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The older sign-in and sign-up screen.
 */
public interface LoginAccountContract {

    interface View extends IView {
        Activity getActivity();

        LoadingDialog getLoadingDialog();

        void navigateToMain();

        void navigateToSetPassword();

        /**
         * Called by the default onSecurityCodeSent; the implementing screen does the actual
         * sending.
         */
        void sendSmsCode();

        default void onLoginSuccess() {
            navigateToMain();
        }

        /**
         * A first-time sign-in goes to the set-password screen rather than to the main one.
         */
        default void onNewlyRegistered() {
            navigateToSetPassword();
        }

        /** The mobile can be registered: the code is sent next. */
        default void onSecurityCodeSent() {
            sendSmsCode();
        }

        /**
         * Builds a new RxPermissions on every call; getActivity must return a FragmentActivity, or
         * the cast throws ClassCastException.
         */
        default RxPermissions getRxPermissions() {
            return new RxPermissions((FragmentActivity) getActivity());
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> requestSecurityCode(Map<String, String> params, String url);

        Observable<BMBaseResponse> login(Map<String, String> params, String url);

        Observable<BMBaseResponse> versionCheck();
    }
}
