package cn.solnoto.match.network;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.b.b.o;
import com.jess.arms.d.a_2;
import com.jess.arms.http.RequestInterceptor;
import com.squareup.leakcanary.RefWatcher;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.c_2;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class GlobalConfiguration implements com.jess.arms.c.e_2 {

    @Override
    public void a(Context context, o.b_2 builder) {
        builder.x(RequestInterceptor.Level.NONE);
        builder.p("http://live.api.sportsclub.example/api/")
                .t(new GlobalHttpHandlerImpl(context))
                .y(new ResponseErrorListenerImpl())
                .u((context1, gsonBuilder) -> gsonBuilder.serializeNulls().enableComplexMapKeySerialization())
                .z((context1, retrofitBuilder) -> {
                })
                .w((context1, builder1) -> {
                    builder1.writeTimeout(10, TimeUnit.SECONDS);
                    c_2.h().o(builder1);
                    RetrofitUrlManager.getInstance().with(builder1);
                })
                .A((context1, rxCacheBuilder) -> {
                    rxCacheBuilder.f(true);
                    return null;
                });
    }

    @Override
    public void b(Context context, List<FragmentManager.FragmentLifecycleCallbacks> list) {
        list.add(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                f.setRetainInstance(true);
            }

            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                RefWatcher refWatcher = (RefWatcher) a_2.x(f.getActivity()).j().get(RefWatcher.class.getName());
                refWatcher.watch(f);
            }
        });
    }

    @Override
    public void c(Context context, List<com.jess.arms.base.j.e_2> list) {
        list.add(new AppLifecyclesImpl());
    }

    @Override
    public void d(Context context, List<Application.ActivityLifecycleCallbacks> list) {
        list.add(new ActivityLifecycleCallbacksImpl());
    }
}
