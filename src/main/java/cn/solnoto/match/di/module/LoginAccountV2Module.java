/*
 * Dagger module binding the view given to its constructor and the injected LoginAccountV2Model to
 * LoginAccountV2Contract's View and Model.
 */
package cn.solnoto.match.di.module;

import cn.solnoto.match.mvp.contract.LoginAccountV2Contract;
import cn.solnoto.match.mvp.model.LoginAccountV2Model;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the sign-in screen's presenter its view and model.
 */
@Module
public class LoginAccountV2Module {
    private final LoginAccountV2Contract.View view;

    public LoginAccountV2Module(LoginAccountV2Contract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public LoginAccountV2Contract.View provideLoginAccountV2View() {
        return this.view;
    }

    /**
     * The model instance comes from Dagger, and this method only exposes it as the contract type.
     */
    @ActivityScope
    @Provides
    public LoginAccountV2Contract.Model provideLoginAccountV2Model(LoginAccountV2Model model) {
        return model;
    }
}
