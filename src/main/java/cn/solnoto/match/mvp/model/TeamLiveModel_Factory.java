/*
 * Dagger factory that builds a new TeamLiveModel on every get() call. It pulls the repository
 * manager, Gson and Application from their providers in the constructor's parameter order. The
 * providers are only stored at construction, so none is resolved until get() runs.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class TeamLiveModel_Factory implements Factory<TeamLiveModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public TeamLiveModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public TeamLiveModel get() {
        // Each get() asks all three providers again, so whether the pieces are shared between
        // models depends on those providers, not on this factory.
        return new TeamLiveModel(this.repositoryManagerProvider.get(), this.gsonProvider.get(), this.applicationProvider.get());
    }

    public static TeamLiveModel_Factory create(Provider<IRepositoryManager> repositoryManager, Provider<Gson> gson, Provider<Application> application) {
        return new TeamLiveModel_Factory(repositoryManager, gson, application);
    }
}
