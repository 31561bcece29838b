/*
 * Dagger module serving two screens. Construct it with LoginAccountContract.View for the activity
 * or with LoginAccountDetailContract.View for the detail fragment, and only that view is stored.
 * Both model bindings work either way, since Dagger injects the concrete models.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.LoginAccountContract;
import cn.solnoto.match.mvp.contract.LoginAccountDetailContract;
import cn.solnoto.match.mvp.model.LoginAccountDetailModel;
import cn.solnoto.match.mvp.model.LoginAccountModel;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the sign-in presenters their view and model: the older sign-in screen's, or one sign-in
 * tab's.
 */
@Module
public class LoginAccountModule {
    /**
     * Left null when the detail-view constructor is used, just as detailView stays null with the
     * other constructor. The matching provider then returns null.
     */
    private LoginAccountContract.View view;
    private LoginAccountDetailContract.View detailView;

    public LoginAccountModule(LoginAccountContract.View view) {
        this.view = view;
    }

    public LoginAccountModule(LoginAccountDetailContract.View detailView) {
        this.detailView = detailView;
    }

    @ActivityScope
    @Provides
    public LoginAccountContract.View provideLoginAccountView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public LoginAccountContract.Model provideLoginAccountModel(LoginAccountModel model) {
        return model;
    }

    /**
     * Holds a view only when the module was built with a detail view.
     */
    @ActivityScope
    @Provides
    public LoginAccountDetailContract.View provideLoginAccountDetailView() {
        return this.detailView;
    }

    @ActivityScope
    @Provides
    public LoginAccountDetailContract.Model provideLoginAccountDetailModel(LoginAccountDetailModel model) {
        return model;
    }
}
