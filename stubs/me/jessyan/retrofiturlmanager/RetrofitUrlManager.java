/*
 * Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager), which the registry doesn't
 * serve: written from the project's callers. The library swaps a request's host for one registered
 * under a domain name; the app registers none, so requests keep the address they were built with.
 */
package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

public final class RetrofitUrlManager {

    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
