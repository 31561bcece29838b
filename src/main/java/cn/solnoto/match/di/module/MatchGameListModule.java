/*
 * Dagger module binding the view passed at construction and the injected MatchGameListModel to
 * MatchGameListContract's view and model types.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.MatchGameListContract;
import cn.solnoto.match.mvp.model.MatchGameListModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the games of a round its view and model.
 */
@Module
public class MatchGameListModule {
    private final MatchGameListContract.GameListView view;

    public MatchGameListModule(MatchGameListContract.GameListView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public MatchGameListContract.GameListView provideView() {
        return this.view;
    }

    /**
     * Dagger provides the concrete model, and this method narrows it to GameListModel.
     */
    @ActivityScope
    @Provides
    public MatchGameListContract.GameListModel provideModel(MatchGameListModel model) {
        return model;
    }
}
