/*
 * Drives the app under Robolectric the way a user and the system would, for the UI tests. One
 * lazily started BackendServer is shared through a static field. pointAtServer writes its base URL
 * into the app's "urls" preferences and clears the AppConfig and AccountManager singletons so they
 * reread them; signIn does the same for the "user" preferences. Every waiting helper advances
 * through step, which idles the main looper and briefly sleeps so background threads can post
 * their replies, and fails with an AssertionError once a wall-clock limit passes. follow and back
 * share requestCodes to carry a for-result start and its answer between two controllers.
 */
package cn.solnoto.match.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Runs the app as a user does: the manifest's Application, activities started from their intents, the
 * settings pointed at the backend stand-in on loopback, and the main looper driven until a screen appears.
 */
public final class AppTesting {

    /**
     * Shared by every test in the JVM; null until server() first starts it, and set back to null
     * while freshServer swaps it.
     */
    private static BackendServer server;
    /** Whether the server holds what a test that asked for a fresh one changed. */
    private static boolean changed;

    /**
     * Only static helpers; never instantiated.
     */
    private AppTesting() {
    }

    /**
     * Starts the server on first use and returns that same instance afterwards; synchronized so
     * two callers at once cannot start two servers.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /**
     * A new backend stand-in holding only the seed data, with the settings pointed at it: for a test
     * that changes the server's state (a later pointAtServer gets the seed data again).
     */
    public static synchronized BackendServer freshServer() {
        // The old server is stopped and dropped, so the server() call inside pointAtServer starts
        // a new one holding only seed data.
        if (server != null) {
            server.stop();
            server = null;
        }
        // Must be false before pointAtServer runs, otherwise pointAtServer would call freshServer
        // again and recurse without end.
        changed = false;
        BackendServer fresh = pointAtServer();
        // Marks the new server as one this test may change, so the next test's plain pointAtServer
        // replaces it instead of reusing its altered state.
        changed = true;
        return fresh;
    }

    /**
     * Signs the seeded user in on the server and stores the session as the app keeps it after a login.
     */
    public static void signInSeededUser() {
        signIn("13800000001", "pass1234");
    }

    /**
     * Signs a seeded user in on the server and stores the session as the app keeps it after a login.
     */
    public static void signIn(String mobile, String password) {
        // Logs in on whatever server() holds now, so pointAtServer or freshServer must come first
        // for the settings to match it; the session id is then mapped back to its user id.
        String session = server().login(mobile, password);
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the app reads them; mode 0
        // is MODE_PRIVATE.
        context.getSharedPreferences("user", 0).edit()
                .putString("userid", server().userOf(session))
                .putString("sessionid", session)
                .putString("mobile", mobile)
                .commit();
        // AccountManager may still hold the previous user's session from an earlier getInstance();
        // clearing it makes the app see this one.
        forget(app.util.AccountManager.class);
    }

    /**
     * Drops a singleton's instance, so the next getInstance() reads the settings afresh, as in a new
     * process (Robolectric keeps static fields from test to test).
     */
    public static void forget(Class<?> singleton) {
        try {
            // The class must keep its instance in a static field named exactly instance: a class
            // without one fails with an AssertionError, and a non-static field makes set with a
            // null target throw NullPointerException.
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
        // Set when the previous test took a fresh server that may hold its changes, so a seed-only
        // server replaces it before the settings are written.
        if (changed) {
            freshServer();
            // freshServer left the flag set; clearing it here counts this new server as unchanged,
            // so the next pointAtServer reuses it.
            changed = false;
        }
        // Each path is appended directly to the base URL, so every address the app reads resolves
        // to this one server.
        String base = server().baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor urls = context.getSharedPreferences("urls", 0).edit();
        urls.putString("contentUrl", base + "api/content/phone/");
        urls.putString("matchAdminApiUrl", base + "api/content/phone/");
        urls.putString("passportUrl", base + "api_passport/");
        urls.putString("passportProxy", base + "api_passport/");
        urls.putString("shopContentUrl", base + "api/");
        // Synchronous write first; only then are the cached config and account singletons dropped,
        // so their next getInstance() picks these URLs up.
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
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        // Takes the first match; an app with no launcher activity throws IndexOutOfBoundsException
        // here. The cast is unchecked, so a wrong T only fails where the caller uses the result.
        return (ActivityController<T>) start(found.get(0).activityInfo.name, main);
    }

    /**
     * Starts the activity that the manifest resolves an intent (such as a banmabang:// route) to.
     */
    public static ActivityController<? extends Activity> start(Intent intent) {
        Context context = RuntimeEnvironment.getApplication();
        // The same manifest lookup the system does for an implicit intent, so actions and data
        // URIs route as they do in the app.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity for " + intent);
        }
        // The given intent itself goes to the activity, so its extras and data reach it.
        return start(info.activityInfo.name, intent);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(String className, Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            // setup() runs create, start, post-create, resume and makes the activity visible, so
            // its first-frame work is done when this returns.
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, with the clock moving, until the app starts an activity.
     */
    public static Intent waitForStartedActivity(Activity from, Duration timeout) {
        // The limit is wall-clock time. Each step takes at least 20 ms of real time and moves the
        // looper 100 ms, so a 10 s limit covers at most about 500 steps, up to 50 s of app time.
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            // getNextStartedActivity consumes the recorded intent, so each started activity is
            // returned once and a later call waits for the next one.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            step(Duration.ofMillis(100));
        }
        throw new AssertionError("no activity started in " + timeout);
    }

    /**
     * The next screen the activity opens, past the system's runtime-permission requests.
     */
    public static Intent waitForStartedScreen(Activity from, Duration timeout) {
        Intent next;
        do {
            // Each pass gets the full timeout again, so skipping two permission requests can take
            // up to three times the timeout.
            next = waitForStartedActivity(from, timeout);
        } while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /**
     * Runs the main looper, the clock moving, until the condition holds; fails if it doesn't within 10 s.
     */
    public static void until(BooleanSupplier condition) {
        // The condition is checked before any step, so one that already holds returns without
        // running the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in 10 s");
            }
            // Each pass moves the app's clock by 50 ms, so timers and delayed posts fire while
            // waiting.
            step(Duration.ofMillis(50));
        }
    }

    /**
     * Runs the main looper until the view shows exactly the given text.
     */
    public static String awaitText(TextView view, String text) {
        until(() -> text.equals(view.getText().toString()));
        return view.getText().toString();
    }

    /**
     * Runs the main looper, the clock standing, until a visible text containing the given text shows.
     */
    public static TextView waitForVisibleText(Activity activity, String text, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            // findText returns only the first match in the tree, so a hidden match earlier in the
            // tree keeps a visible later one from being found; isShown also requires every
            // ancestor to be visible.
            TextView view = findText(activity.getWindow().getDecorView(), text);
            if (view != null && view.isShown()) {
                return view;
            }
            // Zero clock: only messages already due run, so delayed tasks such as countdowns do
            // not advance while this waits.
            step(Duration.ZERO);
        }
        throw new AssertionError("no text \"" + text + "\" in " + timeout);
    }

    /**
     * Idles the main looper (moving the clock by the given time) and gives background threads a moment.
     */
    public static void step(Duration clock) {
        // Runs everything due now and within the given interval, advancing the looper's clock by
        // that interval.
        shadowOf(Looper.getMainLooper()).idleFor(clock);
        try {
            // A real sleep lets work on other threads, such as HTTP calls to the server, finish
            // and post back to the main looper.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it; the second idle still runs.
            Thread.currentThread().interrupt();
        }
        // A second pass runs what background threads posted during the sleep, which the first idle
        // could not see.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The privacy consent stored and the Application started again with it, as on a later start, so
     * the network and the other SDKs are set up.
     */
    public static void consent() {
        // Written with commit, so it is stored before onCreate reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("scheme", 0).edit().putBoolean("agree", true).commit();
        // Calls onCreate again on the same Application instance, so whatever it sets up is set up
        // a second time in this process.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * Runs the main looper until the latest toast shows the given text.
     */
    public static void waitForToast(String text, Duration timeout) {
        long end = System.currentTimeMillis() + timeout.toMillis();
        // The latest toast text is null before any toast, which never equals text, so the loop
        // keeps waiting; only the newest toast counts, so a matching toast followed by another is
        // missed.
        while (!text.equals(ShadowToast.getTextOfLatestToast())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
            }
            step(Duration.ZERO);
        }
    }

    /**
     * The views under root of the given type, in layout order.
     */
    public static <T> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Pre-order: a matching group comes before its own children, and children come in index
        // order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Keyed by instance identity, so activities that are equal by equals() stay apart; each entry
     * lives from follow until back removes it.
     */
    private static final java.util.Map<Activity, Integer> requestCodes = new java.util.IdentityHashMap<>();

    /**
     * Follows the activity that from started for a result, as the system does: from pauses and the
     * activity the manifest resolves the intent to starts.
     */
    public static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from) {
        // Takes the queued start-for-result off from's record, so calling follow twice needs two
        // such starts.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(from.get()).getNextStartedActivityForResult();
        if (next == null) {
            throw new AssertionError("nothing started for a result by " + from.get());
        }
        // Paused before the child is set up, in the order the system uses when the caller leaves
        // the foreground.
        from.pause();
        // A copy of the intent is resolved through the manifest, as start(Intent) does for any
        // route.
        ActivityController<? extends Activity> child = start(new Intent(next.intent));
        // Remembered for back, which must hand the same code to onActivityResult.
        requestCodes.put(child.get(), next.requestCode);
        return child;
    }

    /**
     * Hands the result that child (started by follow) finished with back to from, which resumes.
     */
    public static void back(ActivityController<? extends Activity> from, ActivityController<? extends Activity> child) {
        // The child must have called finish(); its result code and data are then read from its
        // shadow.
        if (!child.get().isFinishing()) {
            throw new AssertionError(child.get() + " has not finished");
        }
        // child must come from follow, since its request code is taken out of requestCodes here;
        // each child can be handed back only once.
        shadowOf(from.get()).callOnActivityResult(requestCodes.remove(child.get()),
                shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
        // Resumed after the result is delivered, so onActivityResult runs before onResume, as on a
        // device.
        from.resume();
    }

    /**
     * The first TextView under root whose text is exactly the given text, or null.
     */
    public static TextView exactText(View root, String text) {
        // Compares the whole text; the root is checked before its children, so the first match in
        // pre-order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = exactText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps a view that must be there, and runs what the tap posted.
     */
    public static void click(View view) {
        if (view == null) {
            throw new AssertionError("nothing to tap");
        }
        // performClick calls the click listener synchronously; the step then runs what it posted
        // to the main looper without moving the clock.
        view.performClick();
        step(Duration.ZERO);
    }

    /**
     * The first TextView under root whose text contains the given text, or null.
     */
    public static TextView findText(View root, String text) {
        // Substring match: an empty text matches the first TextView reached.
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

    /**
     * Each view of the activity with these ids is on screen, where a user can see and tap it (see below).
     */
    public static void assertOnScreen(Activity activity, int... ids) {
        for (int id : ids) {
            // findViewById gives null for an id that is not among the activity's views, and the
            // check below then fails on it with a NullPointerException.
            assertOnScreen(activity.findViewById(id));
        }
    }

    /**
     * Each view, once shown and laid out, has a size and lies wholly inside its window, no parent
     * cutting any of it off.
     */
    public static void assertOnScreen(View... views) {
        for (View view : views) {
            // Failure messages name the view by its resource entry name, or by its toString when
            // it has no id.
            String name = view.getId() == View.NO_ID ? String.valueOf(view) : view.getResources().getResourceEntryName(view.getId());
            // Waits at most 10 s of wall clock for the view to be shown and laid out; on timeout
            // it goes on, and the assertions below report the state.
            long end = System.currentTimeMillis() + 10_000;
            while ((!view.isShown() || view.isLayoutRequested()) && System.currentTimeMillis() < end) {
                step(Duration.ofMillis(50));
            }
            View window = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String where = name + " at " + at[0] + "," + at[1] + ", " + view.getWidth() + "x" + view.getHeight()
                    + " in " + window.getWidth() + "x" + window.getHeight();
            assertTrue(where + ": shown with a size", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
            // Bounds in window coordinates: for example, a 100 px wide view at x 950 in a 1000 px
            // window ends at 1050 and fails.
            assertTrue(where + ": inside the window", at[0] >= 0 && at[1] >= 0
                    && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
            Rect visible = new Rect();
            // getGlobalVisibleRect gives the part left after every parent's clipping; a width or
            // height smaller than the view's own means an edge is cut off.
            assertTrue(where + ": not cut off", view.getGlobalVisibleRect(visible)
                    && visible.width() == view.getWidth() && visible.height() == view.getHeight());
        }
    }
}
