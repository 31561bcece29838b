/*
 * Creates MainModel objects for Dagger. It stores three providers and, on each get(), resolves the
 * repository manager, Gson and Application and passes them to a new model. It keeps no instance
 * between calls.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * MainModel的工厂类
 */
public final class MainModel_Factory implements Factory<MainModel> {
    /**
     * Resolved on every get(). It gives the model its access to CommonService and UserService.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public MainModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Every call constructs a separate MainModel from freshly resolved providers.
     */
    @Override
    public MainModel get() {
        return new MainModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建MainModel_Factory实例
     */

    public static MainModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Static form of the constructor. Providers stay unresolved until get().
        return new MainModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
