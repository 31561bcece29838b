/*
 * Dagger module for the live screens. It returns the BallLiveView passed in and exposes the
 * injected BallLiveModel as LiveBaseFragment2.BallLiveModel.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.LiveBaseFragment2;
import cn.solnoto.match.mvp.model.BallLiveModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the live presenter of every sport its screen and model.
 */
@Module
public class LiveFragmentModule {
    private final LiveBaseFragment2.BallLiveView view;

    public LiveFragmentModule(LiveBaseFragment2.BallLiveView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public LiveBaseFragment2.BallLiveView provideBallLiveView() {
        return this.view;
    }

    /**
     * The concrete model arrives from Dagger, and this method only binds it to the contract type.
     */
    @ActivityScope
    @Provides
    public LiveBaseFragment2.BallLiveModel provideBallLiveModel(BallLiveModel model) {
        return model;
    }
}
