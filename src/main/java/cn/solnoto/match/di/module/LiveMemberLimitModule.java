/*
 * Dagger module that binds the view captured in the constructor and the injected
 * LiveMemberLimitModel to LiveMemberLimitContract's view and model types.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.LiveMemberLimitContract;
import cn.solnoto.match.mvp.model.LiveMemberLimitModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the live operators screen its view and model.
 */
@Module
public class LiveMemberLimitModule {
    private final LiveMemberLimitContract.LiveMemberLimitView view;

    public LiveMemberLimitModule(LiveMemberLimitContract.LiveMemberLimitView view) {
        this.view = view;
    }

    /**
     * Always returns the constructor's view, so every request within the component gets the same
     * screen object.
     */
    @ActivityScope
    @Provides
    public LiveMemberLimitContract.LiveMemberLimitView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public LiveMemberLimitContract.LiveMemberLimitModel provideModel(LiveMemberLimitModel model) {
        return model;
    }
}
