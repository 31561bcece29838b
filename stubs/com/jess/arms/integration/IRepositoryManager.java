/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Hands models their Retrofit services.
 */
package com.jess.arms.integration;

public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);
}
