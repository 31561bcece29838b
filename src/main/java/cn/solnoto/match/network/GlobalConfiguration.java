/*
 * Supplies the app's network and lifecycle setup to the MVPArms framework through its ConfigModule
 * hooks. applyOptions adjusts the shared OkHttp, Retrofit, Gson and RxCache builders. The inject
 * methods add callbacks to the lists they are handed, and the framework then registers those
 * callbacks for the app, its activities and its fragments. The class holds no state of its own.
 */
package cn.solnoto.match.network;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.RequestInterceptor;
import com.squareup.leakcanary.RefWatcher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;

import cn.solnoto.match.network.api.ApiConfig;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);
        // Sets both a fixed base address and a provider lambda; the lambda reads the base URL from
        // the ApiConfig singleton.
        builder.baseurl("http://live.api.sportsclub.example/api/")
                .baseurl(() -> HttpUrl.parse(ApiConfig.getInstance().getBaseUrl()))
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))
                .responseErrorListener(new ResponseErrorListenerImpl())
                .gsonConfiguration((context1, gsonBuilder) -> gsonBuilder.serializeNulls().enableComplexMapKeySerialization())
                .retrofitConfiguration((context1, retrofitBuilder) -> {
                })
                .okhttpConfiguration((context1, okHttpBuilder) -> {
                    okHttpBuilder.writeTimeout(10, TimeUnit.SECONDS);
                    // ProgressManager and RetrofitUrlManager are attached to the same OkHttp
                    // builder, so both take part in every call made by the shared client.
                    ProgressManager.getInstance().with(okHttpBuilder);
                    RetrofitUrlManager.getInstance().with(okHttpBuilder);
                })
                .rxCacheConfiguration((context1, rxCacheBuilder) -> {
                    // RxCache may return expired cached data when the loader cannot supply fresh
                    // data.
                    rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                });
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list) {
        list.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Every fragment is retained across configuration changes, not only selected ones.
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // The RefWatcher is read from the AppComponent extras under its class name, so it
                // must be stored there before any fragment is destroyed.
                RefWatcher refWatcher = (RefWatcher) ArmsUtils.obtainAppComponentFromContext(f.getActivity()).extras().get(RefWatcher.class.getName());
                refWatcher.watch(f);
            }
        });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> list) {
        list.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> list) {
        list.add(new ActivityLifecycleCallbacksImpl());
    }
}
