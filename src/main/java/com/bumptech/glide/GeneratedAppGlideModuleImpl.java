/*
 * Routes Glide's setup through one SkyGlideConfig instance: options, component registration and
 * the manifest-parsing switch are all forwarded to it. This class itself supplies an empty
 * exclusion set and the request manager factory.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import com.bumptech.glide.manager.RequestManagerRetriever;

import app.ui.widget.AppRequestManager;
import p.chuaxian.skybase.widget.SkyGlideConfig;

/**
 * The app's Glide module, as Glide's annotation processor would generate it for the @GlideModule
 * SkyGlideConfig: Glide finds it by this name, applies SkyGlideConfig's options and makes every request
 * manager an AppRequestManager, which GlideHelper casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final SkyGlideConfig appGlideModule = new SkyGlideConfig();

    /**
     * Glide calls this constructor with a Context through reflection; the context is not kept,
     * because every hook below receives its own.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference has to match RequestManagerFactory.build, so every request
        // manager Glide creates is an AppRequestManager.
        return AppRequestManager::new;
    }
}
