/*
 * Builds LiveUseDetailModel objects for Dagger. The constructor stores three providers and
 * resolves none of them. Each get() call then pulls a repository manager, a Gson and an
 * Application, in that order, and passes them to the model's constructor. So every call returns a
 * new model, and the factory keeps no reference to what it returned.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

/**
 * LiveUseDetailModel的工厂类
 */
public final class LiveUseDetailModel_Factory implements Factory<LiveUseDetailModel> {
    /**
     * Read once on every get(). The manager it yields becomes the model's source of Retrofit
     * services.
     */
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Application> applicationProvider;

    public LiveUseDetailModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Each provider is called once per get(), so the model's dependencies are only as shared as
     * the providers make them.
     */
    @Override
    public LiveUseDetailModel get() {
        return new LiveUseDetailModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
    }

    /**
     * 创建LiveUseDetailModel_Factory实例
     */
    public static LiveUseDetailModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Does the same as the public constructor. It only wraps the providers, so a failing
        // provider shows up at the first get(), not here.
        return new LiveUseDetailModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
