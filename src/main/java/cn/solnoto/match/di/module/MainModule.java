/*
 * Dagger module for MainComponent, binding the view passed to its constructor and the injected
 * MainModel to MainContract's View and Model.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.MainContract;
import cn.solnoto.match.mvp.model.MainModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the home screen its view and model.
 */
@Module
public class MainModule {
    private final MainContract.View view;

    public MainModule(MainContract.View view) {
        this.view = view;
    }

    /**
     * Returns the same stored view on every call.
     */
    @ActivityScope
    @Provides
    public MainContract.View provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public MainContract.Model provideModel(MainModel model) {
        return model;
    }
}
