/*
 * Builds LoginAccountModel objects on demand for Dagger. The providers for the repository manager,
 * Gson and Application are stored at construction. Each get() resolves all three, in that order,
 * into a new model. Repeated calls never return the same instance from this class.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * LoginAccountModel的工厂类
 */
public final class LoginAccountModel_Factory implements Factory<LoginAccountModel> {
    /**
     * Queried on each get(). Its result is what the model later uses to obtain Retrofit services.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public LoginAccountModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Resolves each provider exactly once per call, so three calls mean three models and three
     * lookups per provider.
     */
    @Override
    public LoginAccountModel get() {
        return new LoginAccountModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建LoginAccountModel_Factory实例
     */

    public static LoginAccountModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Same result as calling the constructor. None of the providers is touched until get()
        // runs.
        return new LoginAccountModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
