/*
 * Dagger factory for LiveMemberLimitModel. It stores providers for the repository manager, Gson
 * and Application, and each get draws one value from every provider to build a new model. create
 * simply calls the constructor.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveMemberLimitModel_Factory implements Factory<LiveMemberLimitModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public LiveMemberLimitModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LiveMemberLimitModel get() {
    // Builds a new model on every call; any single-instance behaviour would have to come from a
    // wrapping provider.
    return new LiveMemberLimitModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get());
  }

  public static LiveMemberLimitModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new LiveMemberLimitModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
