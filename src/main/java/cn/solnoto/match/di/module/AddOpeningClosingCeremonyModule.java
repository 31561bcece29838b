/*
 * Dagger module for the add form. The constructor captures the screen's view, and provideModel
 * exposes the AddOpeningClosingCeremonyModel that Dagger injects as the contract model type.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.AddOpeningClosingCeremonyContract;
import cn.solnoto.match.mvp.model.AddOpeningClosingCeremonyModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the new-activity form its view and model.
 */
@Module
public class AddOpeningClosingCeremonyModule {
    private final AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyView view;

    public AddOpeningClosingCeremonyModule(AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyView view) {
        this.view = view;
    }

    /**
     * Returns the exact view object passed to the constructor, so the presenter talks back to that
     * screen.
     */
    @ActivityScope
    @Provides
    public AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyView provideView() {
        return this.view;
    }

    /**
     * Binds the contract interface to its implementation without extra setup.
     */
    @ActivityScope
    @Provides
    public AddOpeningClosingCeremonyContract.AddOpeningClosingCeremonyModel provideModel(AddOpeningClosingCeremonyModel model) {
        return model;
    }
}
