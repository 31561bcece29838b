/*
 * Declares registration. The model sends the parameters and then the URL. On success the view's
 * default onRegisterSuccess forwards to onRegistered, the one method a view must supply.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Registration of a new mobile with a nickname and a password.
 */
public interface SetPasswordContract {

    interface SetPasswordView extends IView {
        void onRegistered();

        default void onRegisterSuccess() {
            onRegistered();
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> registerUser(Map<String, String> params, String url);
    }
}
