/*
 * Contract for changing the password: the model sends the parameter map to the url passed in, and
 * the view's only extra callback has a default built on killMyself.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Changing the password with the old one.
 */
public interface ChangePasswordContract {

    interface ChangePasswordView extends IView {
        /** The password is changed: the screen closes. */
        default void onPasswordChanged() {
            killMyself();
        }
    }

    interface ChangePasswordModel extends IModel {
        Observable<BMBaseResponse> updatePassword(Map<String, String> params, String url);
    }
}
