/*
 * Creates MatchListModel objects for Dagger. It holds three providers and, on every get(),
 * resolves the repository manager, Gson and Application, in that order, into a freshly constructed
 * model. It caches nothing.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * MatchListModel的工厂类
 */
public final class MatchListModel_Factory implements Factory<MatchListModel> {
    /**
     * Resolved per get(). The model uses the manager to reach CommonService.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public MatchListModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Calls each provider once and returns a new MatchListModel each time.
     */
    @Override
    public MatchListModel get() {
        return new MatchListModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建MatchListModel_Factory实例
     */

    public static MatchListModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Static equivalent of the constructor. The providers are only resolved later by get().
        return new MatchListModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
