/*
 * Dagger module for OpenCeremonyLiveComponent. It keeps the view given to its constructor and
 * exposes the injected OpenCeremonyLiveModel as the contract's model interface.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.OpenCeremonyLiveContract;
import cn.solnoto.match.mvp.model.OpenCeremonyLiveModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the ceremony live presenter its screen and model.
 */
@Module
public class OpenCeremonyLiveModule {
    private final OpenCeremonyLiveContract.OpenCeremonyLiveView view;

    public OpenCeremonyLiveModule(OpenCeremonyLiveContract.OpenCeremonyLiveView view) {
        this.view = view;
    }

    /**
     * Every call returns the same view captured at construction.
     */
    @ActivityScope
    @Provides
    public OpenCeremonyLiveContract.OpenCeremonyLiveView provideOpenCeremonyLiveView() {
        return this.view;
    }

    /**
     * Binding only: Dagger builds the concrete model itself.
     */
    @ActivityScope
    @Provides
    public OpenCeremonyLiveContract.OpenCeremonyLiveContractModel provideOpenCeremonyLiveModel(OpenCeremonyLiveModel model) {
        return model;
    }
}
