/*
 * Supplies RetrievePasswordModel instances to dependency injection. The three providers given at
 * construction are kept as final fields. On every get(), the factory reads the repository manager,
 * the Gson and the Application from those providers and passes them to the model's constructor in
 * that order. No instance is remembered, so repeated get() calls return distinct models. create()
 * wraps the constructor as a static helper.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class RetrievePasswordModel_Factory implements Factory<RetrievePasswordModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public RetrievePasswordModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RetrievePasswordModel get() {
    return new RetrievePasswordModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static RetrievePasswordModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new RetrievePasswordModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
