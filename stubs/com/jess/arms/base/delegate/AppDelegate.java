/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Reads the ConfigModules the manifest names (meta-data whose value is
 * "ConfigModule"), builds the app-wide component from their options, and registers their app,
 * activity and fragment lifecycles.
 */
package com.jess.arms.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;

public class AppDelegate implements App, AppLifecycles {

    private final List<ConfigModule> modules = new ArrayList<>();
    private final List<AppLifecycles> appLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> activityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> fragmentLifecycles = new ArrayList<>();
    private Application application;
    private Component component;

    public AppDelegate(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                for (String key : info.metaData.keySet()) {
                    if ("ConfigModule".equals(info.metaData.get(key))) {
                        modules.add((ConfigModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("ConfigModule could not be read from the manifest", e);
        }
        for (ConfigModule module : modules) {
            module.injectAppLifecycle(context, appLifecycles);
            module.injectActivityLifecycle(context, activityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate(Application application) {
        this.application = application;
        GlobalConfigModule.Builder options = GlobalConfigModule.builder();
        for (ConfigModule module : modules) {
            module.applyOptions(application, options);
            module.injectFragmentLifecycle(application, fragmentLifecycles);
        }
        component = new Component(application, options.build());
        // Unlike MVPArms, which also registers ComponentCallbacks for trim-memory and low-memory
        // events, this stub registers only activity callbacks.
        application.registerActivityLifecycleCallbacks(component.appManager);
        application.registerActivityLifecycleCallbacks(fragmentHook);
        for (Application.ActivityLifecycleCallbacks lifecycle : activityLifecycles) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(Application application) {
        application.unregisterActivityLifecycleCallbacks(component.appManager);
        application.unregisterActivityLifecycleCallbacks(fragmentHook);
        for (Application.ActivityLifecycleCallbacks lifecycle : activityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : appLifecycles) {
            lifecycle.onTerminate(application);
        }
    }

    @Override
    public AppComponent getAppComponent() {
        if (component == null) {
            // Before onCreate this throws IllegalStateException. MVPArms checks the same case with
            // Preconditions.checkNotNull, which throws NullPointerException with a message about
            // calling onCreate first.
            throw new IllegalStateException("AppComponent is built in Application.onCreate");
        }
        return component;
    }

    /** Registers the app's fragment lifecycles with each activity's fragment manager. */
    private final Application.ActivityLifecycleCallbacks fragmentHook = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                for (FragmentManager.FragmentLifecycleCallbacks lifecycle : fragmentLifecycles) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycle, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private static final class Component implements AppComponent {
        private final Application application;
        private final AppManager appManager;
        private final Gson gson;
        private final OkHttpClient client;
        private final IRepositoryManager repositoryManager;
        private final RxErrorHandler rxErrorHandler;
        /**
         * Built without a loader strategy from the options. In MVPArms the strategy is set through
         * GlobalConfigModule.Builder.imageLoaderStrategy, which this stub's builder lacks.
         */
        private final ImageLoader imageLoader = new ImageLoader();
        private final RxCache rxCache;
        /**
         * Starts empty, and nothing here fills it. MVPArms's AppDelegate stores the list of
         * ConfigModules in extras during onCreate.
         */
        private final Map<String, Object> extras = new HashMap<>();

        Component(Application application, GlobalConfigModule module) {
            this.application = application;
            this.appManager = new AppManager(application);
            this.gson = module.gson(application);
            this.client = module.okHttpClient(application);
            this.repositoryManager = new RepositoryManager(() -> module.retrofit(application, client, gson));
            this.rxErrorHandler = new RxErrorHandler(application, module.responseErrorListener());
            this.rxCache = module.rxCache(application);
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public AppManager appManager() {
            return appManager;
        }

        @Override
        public IRepositoryManager repositoryManager() {
            return repositoryManager;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return rxErrorHandler;
        }

        @Override
        public ImageLoader imageLoader() {
            return imageLoader;
        }

        @Override
        public Gson gson() {
            return gson;
        }

        @Override
        public Map<String, Object> extras() {
            return extras;
        }
    }
}
