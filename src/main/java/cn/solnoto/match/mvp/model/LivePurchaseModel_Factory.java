/*
 * Dagger factory for LivePurchaseModel. It holds one provider per constructor argument, and on
 * each get it asks each provider once and builds a new model. create is a static shortcut to the
 * constructor.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivePurchaseModel_Factory implements Factory<LivePurchaseModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LivePurchaseModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LivePurchaseModel get() {
    // Every call returns a distinct model; this factory keeps no reference to what it made.
    return new LivePurchaseModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static LivePurchaseModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new LivePurchaseModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
