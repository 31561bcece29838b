/*
 * Dagger factory that, on each get(), resolves the repository manager, Gson and Application
 * providers and hands them to a new VideoLiveSoccerModel in that order. The constructor and the
 * static create() only store the providers, so nothing is resolved until get() runs.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class VideoLiveSoccerModel_Factory implements Factory<VideoLiveSoccerModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public VideoLiveSoccerModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VideoLiveSoccerModel get() {
        // A fresh model is built per call; this factory itself keeps no instance between calls.
        return new VideoLiveSoccerModel(this.repositoryManagerProvider.get(), this.gsonProvider.get(), this.applicationProvider.get());
    }

    public static VideoLiveSoccerModel_Factory create(Provider<IRepositoryManager> repositoryManager, Provider<Gson> gson, Provider<Application> application) {
        return new VideoLiveSoccerModel_Factory(repositoryManager, gson, application);
    }
}
