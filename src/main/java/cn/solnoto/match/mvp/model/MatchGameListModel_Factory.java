/*
 * Builds MatchGameListModel objects for dependency injection. The constructor keeps the providers
 * for the repository manager, Gson and Application. Each get() resolves them in that order and
 * calls the model's constructor. A new model comes back every time.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * MatchGameListModel的工厂类
 */
public final class MatchGameListModel_Factory implements Factory<MatchGameListModel> {
    /**
     * Queried once per get(). Its result lets the model obtain CommonService.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public MatchGameListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Providers are resolved here rather than at construction, so a provider that fails surfaces
     * only when a model is requested.
     */
    @Override
    public MatchGameListModel get() {
        return new MatchGameListModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建MatchGameListModel_Factory实例
     */

    public static MatchGameListModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Matches the public constructor and resolves nothing itself.
        return new MatchGameListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
