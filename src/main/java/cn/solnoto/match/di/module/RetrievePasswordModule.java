/*
 * Wires the password-reset screen into Dagger: the screen hands itself to the constructor, and
 * both providers return contract types, so the presenter depends on interfaces only.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.RetrievePasswordContract;
import cn.solnoto.match.mvp.model.RetrievePasswordModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the password reset presenter its view and model.
 */
@Module
public class RetrievePasswordModule {
    private final RetrievePasswordContract.RetrievePasswordView view;

    public RetrievePasswordModule(RetrievePasswordContract.RetrievePasswordView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public RetrievePasswordContract.RetrievePasswordView provideRetrievePasswordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public RetrievePasswordContract.Model provideRetrievePasswordModel(RetrievePasswordModel model) {
        return model;
    }
}
