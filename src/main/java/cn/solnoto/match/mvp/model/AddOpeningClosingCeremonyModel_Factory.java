/*
 * Dagger factory for AddOpeningClosingCeremonyModel. It stores one Provider per constructor
 * argument, and each get asks all three for a value and builds a new model from them. create is
 * only a static wrapper around the constructor.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddOpeningClosingCeremonyModel_Factory implements Factory<AddOpeningClosingCeremonyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AddOpeningClosingCeremonyModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddOpeningClosingCeremonyModel get() {
    // Nothing is cached here: every call yields a new model with freshly provided arguments, and
    // any sharing must come from whatever wraps this factory.
    return new AddOpeningClosingCeremonyModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static AddOpeningClosingCeremonyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AddOpeningClosingCeremonyModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
