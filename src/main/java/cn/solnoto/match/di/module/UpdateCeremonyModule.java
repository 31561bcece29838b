/*
 * Connects the activity detail form to Dagger: the form's view comes from the constructor, and the
 * model is the ceremony update model bound to the contract interface.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.UpdateCeremonyContract;
import cn.solnoto.match.mvp.model.UpdateOpeningClosingCeremonyModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the activity detail form its view and model.
 */
@Module
public class UpdateCeremonyModule {
    private final UpdateCeremonyContract.UpdateCeremonyView view;

    public UpdateCeremonyModule(UpdateCeremonyContract.UpdateCeremonyView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public UpdateCeremonyContract.UpdateCeremonyView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public UpdateCeremonyContract.Model provideModel(UpdateOpeningClosingCeremonyModel model) {
        return model;
    }
}
