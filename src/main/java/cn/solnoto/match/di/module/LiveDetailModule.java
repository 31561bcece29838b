/*
 * Dagger module that binds the view given at construction and the injected LiveDetailModel to the
 * LiveDetailContract types the presenter expects.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.LiveDetailContract;
import cn.solnoto.match.mvp.model.LiveDetailModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the live-account detail screen its view and model.
 */
@Module
public class LiveDetailModule {
    /**
     * Set once by the constructor; provideView returns this same instance.
     */
    private final LiveDetailContract.LiveDetailView view;

    public LiveDetailModule(LiveDetailContract.LiveDetailView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public LiveDetailContract.LiveDetailView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public LiveDetailContract.LiveDetailModel provideModel(LiveDetailModel model) {
        return model;
    }
}
