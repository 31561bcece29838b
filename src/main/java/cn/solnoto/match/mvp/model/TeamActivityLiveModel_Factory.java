/*
 * Creates TeamActivityLiveModel objects for injection. The factory keeps providers for the
 * repository manager, the Gson and the Application. On every get() it reads one value from each
 * provider in that order and passes them to the model's constructor. The factory caches nothing,
 * so each get() yields a different model. The static create() builds the factory from the same
 * three providers.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class TeamActivityLiveModel_Factory implements Factory<TeamActivityLiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TeamActivityLiveModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TeamActivityLiveModel get() {
    return new TeamActivityLiveModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static TeamActivityLiveModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new TeamActivityLiveModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
