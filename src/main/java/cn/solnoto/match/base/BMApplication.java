/*
 * Sets up the app's third-party SDKs on top of BaseApplication. onCreate first lets the base class
 * run its framework delegate. It then pre-initialises the analytics SDK, the streaming
 * environment, update checking and the adb adapter, and finally resets resource configuration to
 * defaults. Share and crash-reporting setup sit apart in initThird, which onCreate does not call,
 * so that group only starts when some caller invokes it.
 */
package cn.solnoto.match.base;

import android.content.res.Configuration;
import android.content.res.Resources;

import cn.solnoto.banma.bmshare.BMShareHelp;
import cn.solnoto.match.base.adapter.BaseApplication;
import cn.solnoto.match.versioncheck.UpdateConfig;

import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.common.QueuedWork;

import thirdparty.android.adb.adapter.core.setup.AdbAdapter;

public class BMApplication extends BaseApplication {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    public void onCreate() {
        // Must stay first: BaseApplication.onCreate runs the framework delegate, and the SDK
        // setups below come after it.
        super.onCreate();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "umeng");
        initSteaming();
        UpdateConfig.initGet(this);
        AdbAdapter.config(this);
        fixTextSize();
    }

    /**
     * Applies a freshly defaulted Configuration to the app's resources. Settings such as a
     * user-chosen font scale are replaced by the default 1.0, so text sizes no longer follow the
     * system setting.
     */
    private void fixTextSize() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    private void initSteaming() {
        StreamingEnv.init(this);
    }

    private void initUMengShare() {
        BMShareHelp.init(this);
    }

    private void initTcAgent() {
        TCAgent.init(this.getApplicationContext());
        // From here on the agent also reports uncaught exceptions, not only explicit events.
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * The share SDK's thread-pool flag is cleared before BMShareHelp.init runs, so the share
     * helper starts with it already off; the agent is initialised after share setup.
     */
    public final void initThird() {
        // UMENG Share
        QueuedWork.isUseThreadPool = false;
        initUMengShare();
        initTcAgent();
    }
}
