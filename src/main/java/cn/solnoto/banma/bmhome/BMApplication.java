/*
 * An Application subclass that keeps a static handle to itself and splits startup by user consent.
 * onCreate always pre-initialises Umeng, then runs initThirdSDK only when the "agree" flag in the
 * "scheme" preferences is true. initThirdSDK is public so it can be called later, and it runs only
 * while Umeng's isInit flag is false. It sets up HTTP, sharing, the image loader, streaming and
 * the local phone helper, and it tracks resumed activities.
 */
package cn.solnoto.banma.bmhome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.base.BaseApplication;
import core.app.base.util.ActivityTracker;
import app.util.HttpUtil;

import cn.solnoto.banma.bmshare.BMShareHelp;
import cn.solnoto.banma.localphone.util.BMLocalPhoneHelper;

import com.karumi.dexter.DexterActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.commonsdk.UMConfigure;

import app.util2.AppUtil;
import app.util2.PrefsUtil;

public class BMApplication extends BaseApplication {

    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    private static BMApplication instance;

    public static BMApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
    /**
     * Eight loader threads run below normal priority. Memory is capped at 2 MB, the disk cache at
     * 50 MB, and disk files are named by MD5. LIFO order loads the most recently requested image
     * first.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.threadPoolSize(8);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024));
        config.memoryCacheSize(2 * 1024 * 1024);
        config.diskCacheSize(50 * 1024 * 1024);
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        L.writeLogs(false);
        ImageLoader.getInstance().init(config.build());
    }
    private boolean shouldInit() {
        // The SDK block runs only while this Umeng flag reads false.
        return !UMConfigure.isInit;
    }
    public void initThirdSDK(){
        // SDK初始化的时候调用的初始化接口
        if(shouldInit()) {
            HttpUtil.init(this);
            BMShareHelp.init(this);
            // ImageLoader
            initImageLoader();
            // ActivityTracker
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

                @Override
                public void onActivityStarted(Activity activity) {}

                // Each resumed activity becomes the tracked top activity, except Dexter's
                // permission activity.
                @Override
                public void onActivityResumed(Activity activity) {
                    if (!(activity instanceof DexterActivity)) {
                        ActivityTracker.getInstance().recordActivity(activity);
                        AppUtil.setTopActivity(activity);
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {}

                @Override
                public void onActivityStopped(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityDestroyed(Activity activity) {}
            });
            // streaming
            app.common.AppConfig.initStreaming(this);
            BMLocalPhoneHelper.init();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "umeng");
        // Without stored consent (default false), only the Umeng pre-init runs here.
        if(PrefsUtil.getBoolean("scheme", "agree", false)){
            initThirdSDK();
        }
    }

}
