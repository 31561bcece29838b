/*
 * Contract for the tabbed sign-in screen: its model only checks the app version, and its view
 * exposes its activity and a loading dialog.
 */
package cn.solnoto.match.mvp.contract;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * The sign-in screen that holds the code and password tabs.
 */
public interface LoginAccountV2Contract {

    interface View extends IView {
        Activity getActivity();

        LoadingDialog getLoadingDialog();

        /**
         * Makes a new RxPermissions on each call; getActivity must return a FragmentActivity, or
         * the cast throws.
         */
        default RxPermissions getRxPermissions() {
            return new RxPermissions((FragmentActivity) getActivity());
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> versionCheck();
    }
}
