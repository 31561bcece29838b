/*
 * Dagger module used by MatchComponent. The view is the one given to the constructor, and the
 * model binding turns an injected MatchListModel into the contract's model interface.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.MatchListContract;
import cn.solnoto.match.mvp.model.MatchListModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the schedule of a match its view and model.
 */
@Module
public class ActivityModule {
    /**
     * provideView returns this same instance on every call.
     */
    private final MatchListContract.MatchListView view;

    public ActivityModule(MatchListContract.MatchListView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MatchListContract.MatchListView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public MatchListContract.MatchListContractModel provideModel(MatchListModel model) {
        return model;
    }
}
