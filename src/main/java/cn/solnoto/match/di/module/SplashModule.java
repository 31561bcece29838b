/*
 * Gives Dagger the splash screen's view, supplied at construction, and binds the concrete splash
 * model to the contract's model interface.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.SplashContract;
import cn.solnoto.match.mvp.model.SplashModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the splash presenter its view and model.
 */
@Module
public class SplashModule {
    private final SplashContract.SplashView view;

    /**
     * The module is built with the view before the graph is, so the view exists before the
     * presenter is constructed.
     */
    public SplashModule(SplashContract.SplashView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public SplashContract.SplashView provideSplashView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public SplashContract.Model provideSplashModel(SplashModel model) {
        return model;
    }
}
