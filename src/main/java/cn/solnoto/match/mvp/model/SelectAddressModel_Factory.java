/*
 * Produces SelectAddressModel instances for injection. Construction only records the three
 * providers. Every get() then reads one repository manager, one Gson and one Application from
 * them, in that order, and calls the model's constructor. The factory keeps no reference to what
 * it built, so each call yields a fresh model. The static create() accepts the same providers.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class SelectAddressModel_Factory implements Factory<SelectAddressModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SelectAddressModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SelectAddressModel get() {
    return new SelectAddressModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static SelectAddressModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SelectAddressModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
