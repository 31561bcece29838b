/*
 * Makes SettingsModel instances for dependency injection. The three providers are stored once.
 * Each get() draws a repository manager, a Gson and an Application from them, in that order, and
 * constructs a new model from them. No result is kept, so separate get() calls never return the
 * same object from here. create() is a static alias for the constructor.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class SettingsModel_Factory implements Factory<SettingsModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SettingsModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsModel get() {
    return new SettingsModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static SettingsModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SettingsModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
