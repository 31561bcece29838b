/*
 * Creates LoginAccountDetailModel objects for dependency injection. The three providers are
 * captured when the factory is built. Each get() resolves them, as repository manager, Gson, then
 * Application, and calls the model's constructor. No model is cached, so repeated get() calls give
 * separate objects unless something above the factory reuses one.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * LoginAccountDetailModel的工厂类
 */
public final class LoginAccountDetailModel_Factory implements Factory<LoginAccountDetailModel> {
    /**
     * Source of the manager from which the model obtains CommonService and UserService.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public LoginAccountDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * A new model is built on every call. The providers are queried at this point, not when the
     * factory was created.
     */
    @Override
    public LoginAccountDetailModel get() {
        return new LoginAccountDetailModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建LoginAccountDetailModel_Factory实例
     */

    public static LoginAccountDetailModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Static shortcut for the constructor. It captures the same three providers and calls none
        // of them.
        return new LoginAccountDetailModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
