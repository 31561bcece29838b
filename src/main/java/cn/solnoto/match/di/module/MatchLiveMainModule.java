/*
 * Dagger module for MatchLiveMainComponent, binding the view given to the constructor and the
 * injected MatchLiveModel to MatchLiveContract's view and model types.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.MatchLiveContract;
import cn.solnoto.match.mvp.model.MatchLiveModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the match list of the home screen its view and model.
 */
@Module
public class MatchLiveMainModule {
    private final MatchLiveContract.MatchLiveView view;

    public MatchLiveMainModule(MatchLiveContract.MatchLiveView view) {
        this.view = view;
    }

    /**
     * Returns the stored view itself, so the presenter reports back to the view the module was
     * built with.
     */
    @ActivityScope
    @Provides
    public MatchLiveContract.MatchLiveView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public MatchLiveContract.MatchLiveContractModel provideModel(MatchLiveModel model) {
        return model;
    }
}
