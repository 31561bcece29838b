/*
 * Builds OpeningCeremonyLiveModel for Dagger. It stores three providers, and each get() pulls one
 * value from each provider in the order repository manager, Gson, Application. Those values go
 * straight into the model's constructor. The factory caches nothing, so every get() produces a
 * separate model. The static create() is simply the constructor taking the same three providers.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class OpeningCeremonyLiveModel_Factory implements Factory<OpeningCeremonyLiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public OpeningCeremonyLiveModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OpeningCeremonyLiveModel get() {
    return new OpeningCeremonyLiveModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static OpeningCeremonyLiveModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new OpeningCeremonyLiveModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
