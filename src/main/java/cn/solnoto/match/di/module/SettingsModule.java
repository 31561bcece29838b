/*
 * Provides the settings presenter, through Dagger, with the view given to the constructor and the
 * concrete settings model under the contract's interface.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.SettingsContract;
import cn.solnoto.match.mvp.model.SettingsModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the settings screen its view and model.
 */
@Module
public class SettingsModule {
    private final SettingsContract.SettingsView view;

    public SettingsModule(SettingsContract.SettingsView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public SettingsContract.SettingsView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public SettingsContract.Model provideModel(SettingsModel model) {
        return model;
    }
}
