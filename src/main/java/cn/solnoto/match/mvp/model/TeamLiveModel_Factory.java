package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.c.g;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A Dagger factory that holds providers rather than values, so nothing is resolved until get is
 * called.
 */
public final class TeamLiveModel_Factory implements Factory<TeamLiveModel> {
    private final Provider<g> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public TeamLiveModel_Factory(Provider<g> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public TeamLiveModel get() {
        // Each call reads all three providers again and builds a fresh TeamLiveModel, so this
        // factory never caches an instance.
        return new TeamLiveModel(this.repositoryManagerProvider.get(), this.gsonProvider.get(), this.applicationProvider.get());
    }

    public static TeamLiveModel_Factory create(Provider<g> repositoryManager, Provider<Gson> gson, Provider<Application> application) {
        return new TeamLiveModel_Factory(repositoryManager, gson, application);
    }
}
