/*
 * Creates OpenCeremonyLiveModel objects for Dagger. The constructor keeps providers for the
 * repository manager, Gson and Application without resolving them. Each get() resolves all three
 * in that order and passes them to a new model, and no instance is kept between calls.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * OpenCeremonyLiveModel的工厂类
 */
public final class OpenCeremonyLiveModel_Factory implements Factory<OpenCeremonyLiveModel> {
    /**
     * Resolved on every get(). The model uses the manager it yields to reach CommonService.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public OpenCeremonyLiveModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Returns a freshly built model per call, each from newly resolved providers.
     */
    @Override
    public OpenCeremonyLiveModel get() {
        return new OpenCeremonyLiveModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建OpenCeremonyLiveModel_Factory实例
     */

    public static OpenCeremonyLiveModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Static counterpart of the constructor. Resolution of the providers waits until get().
        return new OpenCeremonyLiveModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
