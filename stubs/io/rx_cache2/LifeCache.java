/*
 * Stand-in for RxCache's LifeCache annotation (com.github.VictorAlbertos.RxCache), which the registry
 * doesn't serve: written from the project's callers (CommonCache). How long a provider's data is kept.
 */
package io.rx_cache2;

import java.util.concurrent.TimeUnit;

public @interface LifeCache {
    long duration();

    TimeUnit timeUnit();
}
