/*
 * Dagger factory for BallLiveModel. It keeps a provider for each constructor argument, and on
 * every get it asks each provider once and builds a new model. create just wraps the constructor.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BallLiveModel_Factory implements Factory<BallLiveModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public BallLiveModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BallLiveModel get() {
    // Returns a fresh model per call; the factory itself does not reuse an earlier instance.
    return new BallLiveModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static BallLiveModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new BallLiveModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
