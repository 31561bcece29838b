/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Builds the Retrofit instance on first use (over the app's OkHttp client and
 * Gson, with the RxJava 2 call adapter) and keeps one instance of each service.
 */
package com.jess.arms.integration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;

public class RepositoryManager implements IRepositoryManager {

    private final Callable<Retrofit> retrofitFactory;
    private Retrofit retrofit;
    private final Map<Class<?>, Object> services = new HashMap<>();

    public RepositoryManager(Callable<Retrofit> retrofitFactory) {
        this.retrofitFactory = retrofitFactory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        Object found = services.get(service);
        if (found == null) {
            if (retrofit == null) {
                try {
                    retrofit = retrofitFactory.call();
                } catch (Exception e) {
                    throw new IllegalStateException("Retrofit could not be built", e);
                }
            }
            found = retrofit.create(service);
            services.put(service, found);
        }
        return (T) found;
    }
}
