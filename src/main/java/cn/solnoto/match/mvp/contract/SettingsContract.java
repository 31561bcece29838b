/*
 * Declares the settings screen's requests: sign-out with the URL and the passport, a version check
 * that needs no arguments, a version request by URL, and a user update with parameters then URL.
 * The view hears of the sign-out and receives the update that was found.
 */
package cn.solnoto.match.mvp.contract;

import cn.solnoto.bmbase.model.BMBaseResponse;
import cn.solnoto.match.versioncheck.UpdateBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import io.reactivex.Observable;
import java.util.Map;

/**
 * The settings screen: sign-out, nickname and version check.
 */
public interface SettingsContract {

    interface SettingsView extends IView {
        void onSignedOut();

        void showUpdate(UpdateBean updateBean);
    }

    interface Model extends IModel {
        Observable<BMBaseResponse> signOut(String url, String passport);

        Observable<BMBaseResponse> versionCheck();

        Observable<BMBaseResponse> updateVersion(String url);

        Observable<BMBaseResponse> updateUser(Map<String, String> params, String url);
    }
}
