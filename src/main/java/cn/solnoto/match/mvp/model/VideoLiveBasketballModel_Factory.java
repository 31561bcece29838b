/*
 * Dagger factory for VideoLiveBasketballModel that keeps providers for the repository manager,
 * Gson and Application. On each get() it resolves all three and passes them to a new model in that
 * order. create() builds the factory without touching the providers.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class VideoLiveBasketballModel_Factory implements Factory<VideoLiveBasketballModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public VideoLiveBasketballModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VideoLiveBasketballModel get() {
        // No caching here: two get() calls yield two separate model instances.
        return new VideoLiveBasketballModel(this.repositoryManagerProvider.get(), this.gsonProvider.get(), this.applicationProvider.get());
    }

    public static VideoLiveBasketballModel_Factory create(Provider<IRepositoryManager> repositoryManager, Provider<Gson> gson, Provider<Application> application) {
        return new VideoLiveBasketballModel_Factory(repositoryManager, gson, application);
    }
}
