package cn.solnoto.match.mvp.presenter;

import android.app.Application;

import cn.solnoto.match.core.contract.SearchContract;
import cn.solnoto.match.network.ResponseSubscriber;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jess.arms.d.j;
import com.jess.arms.mvp.BasePresenter;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@com.jess.arms.b.c.a_2
public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.SearchInvitationCodeView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.f.c_2 imageLoader;
    private com.jess.arms.c.c_2 appManager;

    @Inject
    public SearchPresenter(SearchContract.Model model, SearchContract.SearchInvitationCodeView rootView
            , RxErrorHandler handler, Application application
            , com.jess.arms.http.f.c_2 imageLoader, com.jess.arms.c.c_2 appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Asks the model for the match behind a live code and passes only its matchId field on to the
     * view.
     */
    public void loadMatchId(String url, Map<String, String> param) {
        mModel.signLiveCode(url, param).subscribeOn(io.reactivex.w0.b_2.c()).observeOn(io.reactivex.q0.e.a_2.b()).compose(j.b(mRootView))
                .subscribe(new ResponseSubscriber<JsonObject>(errorHandler, JsonObject.class) {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        JsonElement ele= jsonObject.get("matchId");
                        // A response without matchId ends here with no callback, so the view must
                        // not wait on one.
                        if(ele!=null) {
                            mRootView.onMatchIdLoaded(ele.getAsString());
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references once destroyed. Start no request after this, because new
        // subscribers would be built with a null errorHandler.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
