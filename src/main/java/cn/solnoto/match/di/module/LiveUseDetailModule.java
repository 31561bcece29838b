/*
 * Dagger module binding the view given at construction and an injected LiveUseDetailModel to the
 * LiveUseContract types.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.LiveUseContract;
import cn.solnoto.match.mvp.model.LiveUseDetailModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the usage log its view and model.
 */
@Module
public class LiveUseDetailModule {
    private final LiveUseContract.LiveUseDetailView view;

    public LiveUseDetailModule(LiveUseContract.LiveUseDetailView view) {
        this.view = view;
    }

    /**
     * Hands back the stored view unchanged on every call.
     */
    @ActivityScope
    @Provides
    public LiveUseContract.LiveUseDetailView provideView() {
        return this.view;
    }

    /**
     * Narrows the concrete model to the contract type.
     */
    @ActivityScope
    @Provides
    public LiveUseContract.LiveUseDetailModel provideModel(LiveUseDetailModel model) {
        return model;
    }
}
