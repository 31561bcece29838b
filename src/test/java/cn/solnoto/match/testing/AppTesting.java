package cn.solnoto.match.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import server.BackendServer;

/**
 * Runs the app as a user does: the manifest's Application, activities started from their intents, the
 * settings pointed at the backend stand-in on loopback, and the main looper driven until a screen appears.
 */
public final class AppTesting {

    private static BackendServer server;

    private AppTesting() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /**
     * Signs the seeded user in on the server and stores the session as the app keeps it after a login.
     */
    public static void signInSeededUser() {
        String session = server().login("13800000001", "pass1234");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("user", 0).edit()
                .putString("userid", server().userOf(session))
                .putString("sessionid", session)
                .putString("mobile", "13800000001")
                .commit();
        forget(app.util.AccountManager.class);
    }

    /**
     * Drops a singleton's instance, so the next getInstance() reads the settings afresh, as in a new
     * process (Robolectric keeps static fields from test to test).
     */
    public static void forget(Class<?> singleton) {
        try {
            java.lang.reflect.Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes the "urls" settings the app reads its server addresses from, all pointing at the stand-in.
     */
    public static BackendServer pointAtServer() {
        String base = server().baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor urls = context.getSharedPreferences("urls", 0).edit();
        urls.putString("contentUrl", base + "api/content/phone/");
        urls.putString("matchAdminApiUrl", base + "api/content/phone/");
        urls.putString("passportUrl", base + "api_passport/");
        urls.putString("passportProxy", base + "api_passport/");
        urls.putString("shopContentUrl", base + "api/");
        urls.commit();
        forget(app.base.intercept.AppConfig.class);
        forget(app.util.AccountManager.class);
        return server();
    }

    /**
     * Starts the launcher activity from the MAIN/LAUNCHER intent, as the home screen does.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        return (ActivityController<T>) start(found.get(0).activityInfo.name, main);
    }

    /**
     * Starts the activity that the manifest resolves an intent (such as a banmabang:// route) to.
     */
    public static ActivityController<? extends Activity> start(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity for " + intent);
        }
        return start(info.activityInfo.name, intent);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(String className, Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, with the clock moving, until the app starts an activity.
     */
    public static Intent waitForStartedActivity(Activity from, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            step(Duration.ofMillis(100));
        }
        throw new AssertionError("no activity started in " + timeout);
    }

    /**
     * Runs the main looper, the clock standing, until a visible text containing the given text shows.
     */
    public static TextView waitForVisibleText(Activity activity, String text, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            TextView view = findText(activity.getWindow().getDecorView(), text);
            if (view != null && view.isShown()) {
                return view;
            }
            step(Duration.ZERO);
        }
        throw new AssertionError("no text \"" + text + "\" in " + timeout);
    }

    /**
     * Idles the main looper (moving the clock by the given time) and gives background threads a moment.
     */
    public static void step(Duration clock) {
        shadowOf(Looper.getMainLooper()).idleFor(clock);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first TextView under root whose text contains the given text, or null.
     */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
