/*
 * Dagger module for the password change screen, binding its captured view and the concrete
 * ChangePasswordModel to the contract's view and model types.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.ChangePasswordContract;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the password change presenter its view and model.
 */
@Module
public class ChangePasswordModule {
    private final ChangePasswordContract.ChangePasswordView view;

    public ChangePasswordModule(ChangePasswordContract.ChangePasswordView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ChangePasswordContract.ChangePasswordView provideChangePasswordView() {
        return this.view;
    }

    /**
     * Dagger supplies the concrete model, so this method only narrows it to the contract
     * interface.
     */
    @ActivityScope
    @Provides
    public ChangePasswordContract.ChangePasswordModel provideChangePasswordModel(cn.solnoto.match.mvp.model.ChangePasswordModel model) {
        return model;
    }
}
