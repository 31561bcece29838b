/*
 * Builds SplashModel objects for Dagger. Three providers are captured at construction. Each get()
 * reads the repository manager, the Gson and the Application from them, in that order, and returns
 * a newly constructed model, because the factory stores no instance. create() is a static wrapper
 * around the constructor.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class SplashModel_Factory implements Factory<SplashModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SplashModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SplashModel get() {
    return new SplashModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static SplashModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SplashModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
