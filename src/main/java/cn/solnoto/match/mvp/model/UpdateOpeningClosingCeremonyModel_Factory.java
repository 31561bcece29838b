/*
 * Dagger factory that creates a fresh UpdateOpeningClosingCeremonyModel on each get() from three
 * stored providers: repository manager, Gson and Application. create() is a static shortcut for
 * the constructor, and neither one resolves a provider, so dependencies are fetched only when
 * get() is called.
 */
package cn.solnoto.match.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

public final class UpdateOpeningClosingCeremonyModel_Factory implements Factory<UpdateOpeningClosingCeremonyModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public UpdateOpeningClosingCeremonyModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public UpdateOpeningClosingCeremonyModel get() {
        // Argument order must match the model's @Inject constructor, since all three values are
        // pulled from the providers here on every call.
        return new UpdateOpeningClosingCeremonyModel(this.repositoryManagerProvider.get(), this.gsonProvider.get(), this.applicationProvider.get());
    }

    public static UpdateOpeningClosingCeremonyModel_Factory create(Provider<IRepositoryManager> repositoryManager, Provider<Gson> gson, Provider<Application> application) {
        return new UpdateOpeningClosingCeremonyModel_Factory(repositoryManager, gson, application);
    }
}
