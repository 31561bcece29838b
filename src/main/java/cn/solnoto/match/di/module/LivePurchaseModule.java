/*
 * Dagger module binding the view passed to its constructor and the injected LivePurchaseModel to
 * PurchaseContract's LivePurchaseView and LivePurchaseModel.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.PurchaseContract;
import cn.solnoto.match.mvp.model.LivePurchaseModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the purchase log its view and model.
 */
@Module
public class LivePurchaseModule {
    private final PurchaseContract.LivePurchaseView view;

    public LivePurchaseModule(PurchaseContract.LivePurchaseView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public PurchaseContract.LivePurchaseView provideView() {
        return this.view;
    }

    /**
     * No extra setup: the model Dagger built is returned as the contract interface.
     */
    @ActivityScope
    @Provides
    public PurchaseContract.LivePurchaseModel provideModel(LivePurchaseModel model) {
        return model;
    }
}
