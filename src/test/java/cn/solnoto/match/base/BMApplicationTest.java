/*
 * Checks that the Application created from the manifest is a BMApplication, that both static
 * instance fields hold that same object, and that its MVPArms AppComponent points back to it. One
 * test with no server.
 */
package cn.solnoto.match.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.squareup.leakcanary.RefWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.SkyApplication;

/**
 * The manifest's one Application serves both generations: generation N's set-up and generation M's
 * MVPArms component, with the lifecycles its ConfigModule names, both run.
 */
@RunWith(RobolectricTestRunner.class)
public class BMApplicationTest {

    @Test
    public void oneApplicationRunsBothGenerations() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BMApplication);
        assertSame(app, cn.solnoto.banma.bmhome.BMApplication.getInstance());
        assertSame(app, SkyApplication.instance);
        AppComponent component = ((App) app).getAppComponent();
        assertSame(app, component.application());
        // An extras entry keyed by RefWatcher's class name is present only once the component's
        // set-up has run.
        assertNotNull(component.extras().get(RefWatcher.class.getName()));
    }
}
