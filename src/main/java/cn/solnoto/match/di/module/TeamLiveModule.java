/*
 * Supplies the team-games view, taken by the constructor, and the concrete team-live model as
 * contract types for Dagger to inject into the presenter.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.TeamLiveContract;
import cn.solnoto.match.mvp.model.TeamLiveModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the team games of the home screen its view and model.
 */
@Module
public class TeamLiveModule {
    private final TeamLiveContract.TeamLiveView view;

    public TeamLiveModule(TeamLiveContract.TeamLiveView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public TeamLiveContract.TeamLiveView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public TeamLiveContract.Model provideModel(TeamLiveModel model) {
        return model;
    }
}
