/*
 * Binds the registration screen's view, passed in when the module is built, and its concrete model
 * to the contract types its presenter asks Dagger for.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.SetPasswordContract;
import cn.solnoto.match.mvp.model.SetPasswordModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the registration presenter its view and model.
 */
@Module
public class SetPasswordModule {
    /**
     * Set once in the constructor; the module must be created for each screen instance, since it
     * returns this exact view.
     */
    private final SetPasswordContract.SetPasswordView view;

    public SetPasswordModule(SetPasswordContract.SetPasswordView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public SetPasswordContract.SetPasswordView provideSetPasswordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public SetPasswordContract.Model provideSetPasswordModel(SetPasswordModel model) {
        return model;
    }
}
