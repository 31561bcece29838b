/*
 * Static facade over the Glide singleton: each method forwards to the matching Glide call, so
 * callers get one entry point for image loading, cache directories and test setup. The with*
 * methods return the request manager Glide picks for the given host, cast to AppRequestManager;
 * the cast throws ClassCastException if Glide hands back any other RequestManager type. The
 * test-only hooks (tearDown, the init methods, enableHardwareBitmaps) change global Glide state
 * shared by every caller, so tests should reset it with tearDown.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {
    /**
     * Private constructor: the class holds only static forwarders and is never instantiated.
     */
    private GlideHelper() { }

    /**
     * Lint suppression is needed because Glide marks these methods as test-only.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() { Glide.tearDown(); }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Null when Glide cannot resolve a cache directory, so callers must check the result before
     * using it.
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlideWithInstance(Glide glide) { Glide.init(glide); }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void enableHardwareBitmaps() { Glide.enableHardwareBitmaps(); }

    @NonNull
    public static AppRequestManager withActivity(@NonNull Activity activity) {
        return (AppRequestManager) Glide.with(activity);
    }

    @Deprecated
    @NonNull
    public static AppRequestManager withFragment(@NonNull android.app.Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static AppRequestManager withContext(@NonNull Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    /**
     * Glide resolves the view's enclosing fragment or activity and ties the requests to that
     * lifecycle.
     */
    @NonNull
    public static AppRequestManager withView(@NonNull View view) {
        return (AppRequestManager) Glide.with(view);
    }

    @NonNull
    public static AppRequestManager withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static AppRequestManager withFragmentActivity(@NonNull FragmentActivity activity) {
        return (AppRequestManager) Glide.with(activity);
    }
}
