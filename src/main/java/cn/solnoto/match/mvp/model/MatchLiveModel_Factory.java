/*
 * Builds MatchLiveModel objects for dependency injection. The three providers are stored at
 * construction and resolved together on each get(), in the order repository manager, Gson,
 * Application. Each call yields a distinct model.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * MatchLiveModel的工厂类
 */
public final class MatchLiveModel_Factory implements Factory<MatchLiveModel> {
    /**
     * Supplies, per get(), the manager the model uses for CommonService.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public MatchLiveModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Nothing is cached, so two get() calls produce two separate models.
     */
    @Override
    public MatchLiveModel get() {
        return new MatchLiveModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建MatchLiveModel_Factory实例
     */

    public static MatchLiveModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Same as the constructor. The providers are wrapped, not called.
        return new MatchLiveModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
