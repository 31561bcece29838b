/*
 * Stand-in for ProgressManager (me.jessyan:progressmanager), which the registry doesn't serve:
 * written from the project's callers. The library reports upload and download progress to
 * listeners registered by URL; the app registers none, so there is nothing to hook into the client.
 */
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
