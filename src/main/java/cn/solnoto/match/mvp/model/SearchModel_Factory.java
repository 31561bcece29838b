/*
 * Creates SearchModel objects for Dagger. It holds providers for the repository manager, the Gson
 * and the Application. Each get() asks every provider for a value once and builds a new
 * SearchModel from the three results, so nothing is shared between calls at this level. create()
 * is a static form of the constructor.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class SearchModel_Factory implements Factory<SearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SearchModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SearchModel get() {
    return new SearchModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static SearchModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SearchModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
