/*
 * Declares the two-step reset. The model checks the SMS code, and onCodeVerified forwards to
 * showStepTwo so that the second step appears. createStateHelper hands the presenter the loading
 * dialog. Each model call takes its parameters first and its URL second.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.widget.dialog.loading.LoadingDialog;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Resetting a forgotten password by SMS code, in two steps.
 */
public interface RetrievePasswordContract {

    interface RetrievePasswordView extends IView {
        void showStepTwo();

        LoadingDialog createStateHelper();

        default void onCodeVerified() {
            showStepTwo();
        }

        /** The new password is set: the screen closes. */
        default void onPasswordReset() {
            killMyself();
        }
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> checkCode(Map<String, String> params, String url);

        Observable<BMBaseResponse> forgotPassword(Map<String, String> params, String url);

        Observable<BMBaseResponse> resetPassword(Map<String, String> params, String url);
    }
}
