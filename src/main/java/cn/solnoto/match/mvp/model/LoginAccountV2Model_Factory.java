/*
 * Produces LiveUseDetailModel's login sibling, LoginAccountV2Model, for Dagger. The factory keeps
 * three providers and resolves them only when get() is called. At that point the repository
 * manager, Gson and Application are passed, in that order, to the model's constructor. Every get()
 * therefore builds a fresh model.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * LoginAccountV2Model的工厂类
 */
public final class LoginAccountV2Model_Factory implements Factory<LoginAccountV2Model> {
    /**
     * Resolved once per get(). The resulting manager is the first constructor argument.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public LoginAccountV2Model_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * No model is stored, so callers that need one shared instance must keep it themselves.
     */
    @Override
    public LoginAccountV2Model get() {
        return new LoginAccountV2Model(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建LoginAccountV2Model_Factory实例
     */

    public static LoginAccountV2Model_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Equivalent to the constructor. It wraps the providers without resolving any of them.
        return new LoginAccountV2Model_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
