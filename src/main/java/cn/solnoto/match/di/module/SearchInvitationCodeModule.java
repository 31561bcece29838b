/*
 * Feeds Dagger the invitation-code screen's view, given at construction, and its model, both typed
 * by the search contract so the presenter sees only interfaces.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.SearchContract;
import cn.solnoto.match.mvp.model.SearchModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the presenter of the invitation code screen its view and model.
 */
@Module
public class SearchInvitationCodeModule {
    private final SearchContract.SearchInvitationCodeView view;

    public SearchInvitationCodeModule(SearchContract.SearchInvitationCodeView view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public SearchContract.SearchInvitationCodeView provideView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public SearchContract.Model provideModel(SearchModel model) {
        return model;
    }
}
