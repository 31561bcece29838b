/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. A screen that tells when it is destroyed, so requests bound to it stop.
 */
package com.jess.arms.integration.lifecycle;

import io.reactivex.Observable;

public interface Lifecycleable {

    /** Emits once, when the screen is destroyed. */
    Observable<Object> destroyed();
}
