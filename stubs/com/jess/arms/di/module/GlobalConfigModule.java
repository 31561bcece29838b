/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. The options the app's ConfigModule sets, and the HTTP stack built from them:
 * Gson, an OkHttp client with the app's handler, and Retrofit with Gson and RxJava 2.
 */
package com.jess.arms.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.http.BaseUrl;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.RequestInterceptor;

import java.util.concurrent.TimeUnit;

import io.rx_cache2.internal.RxCache;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GlobalConfigModule {

    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }

    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public interface RxCacheConfiguration {
        /** Returns the cache to use, or null to have one built from the configured builder. */
        RxCache configRxCache(Context context, RxCache.Builder builder);
    }

    private final Builder options;

    private GlobalConfigModule(Builder options) {
        this.options = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ResponseErrorListener responseErrorListener() {
        return options.responseErrorListener;
    }

    public HttpUrl baseUrl() {
        HttpUrl url = options.baseUrlSource == null ? null : options.baseUrlSource.url();
        return url != null ? url : options.baseUrl;
    }

    public Gson gson(Context context) {
        GsonBuilder builder = new GsonBuilder();
        if (options.gsonConfiguration != null) {
            options.gsonConfiguration.configGson(context, builder);
        }
        return builder.create();
    }

    public OkHttpClient okHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addNetworkInterceptor(new RequestInterceptor(options.globalHttpHandler, options.printHttpLogLevel));
        if (options.okhttpConfiguration != null) {
            options.okhttpConfiguration.configOkhttp(context, builder);
        }
        return builder.build();
    }

    public Retrofit retrofit(Context context, OkHttpClient client, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        if (options.retrofitConfiguration != null) {
            options.retrofitConfiguration.configRetrofit(context, builder);
        }
        return builder.build();
    }

    public RxCache rxCache(Context context) {
        RxCache.Builder builder = new RxCache.Builder();
        RxCache cache = options.rxCacheConfiguration == null ? null : options.rxCacheConfiguration.configRxCache(context, builder);
        // When the configuration returns null, this stub calls builder.build() with no cache
        // directory. MVPArms instead persists the cache to the configured cache directory through
        // a Gson-based serializer.
        return cache != null ? cache : builder.build();
    }

    /**
     * Holds fewer options than MVPArms's builder, which also takes extra interceptors, an image
     * loader strategy and a cache directory, among others.
     */
    public static final class Builder {
        private HttpUrl baseUrl;
        private BaseUrl baseUrlSource;
        private RequestInterceptor.Level printHttpLogLevel;
        private GlobalHttpHandler globalHttpHandler;
        private ResponseErrorListener responseErrorListener;
        private GsonConfiguration gsonConfiguration;
        private RetrofitConfiguration retrofitConfiguration;
        private OkhttpConfiguration okhttpConfiguration;
        private RxCacheConfiguration rxCacheConfiguration;

        private Builder() {
        }

        public Builder baseurl(String baseUrl) {
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder baseurl(BaseUrl baseUrl) {
            this.baseUrlSource = baseUrl;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level level) {
            this.printHttpLogLevel = level;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.globalHttpHandler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        public Builder gsonConfiguration(GsonConfiguration configuration) {
            this.gsonConfiguration = configuration;
            return this;
        }

        public Builder retrofitConfiguration(RetrofitConfiguration configuration) {
            this.retrofitConfiguration = configuration;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration configuration) {
            this.okhttpConfiguration = configuration;
            return this;
        }

        public Builder rxCacheConfiguration(RxCacheConfiguration configuration) {
            this.rxCacheConfiguration = configuration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
