/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. Ends a request's stream when the screen behind the view is destroyed.
 */
package com.jess.arms.utils;

import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;

public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        if (view instanceof Lifecycleable) {
            return upstream -> upstream.takeUntil(((Lifecycleable) view).destroyed());
        }
        // A view that is not Lifecycleable passes through unbound here; MVPArms throws
        // IllegalArgumentException.
        return upstream -> upstream;
    }
}
