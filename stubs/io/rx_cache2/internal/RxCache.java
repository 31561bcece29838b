/*
 * Stand-in for RxCache (com.github.VictorAlbertos.RxCache), which the registry doesn't serve: written
 * from the project's callers. Only the builder option the app sets; no cache provider is asked for.
 */
package io.rx_cache2.internal;

public final class RxCache {

    private final boolean useExpiredDataIfLoaderNotAvailable;

    private RxCache(Builder builder) {
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredData;
    }

    public static final class Builder {
        private boolean useExpiredData;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredData) {
            this.useExpiredData = useExpiredData;
            return this;
        }

        public RxCache build() {
            return new RxCache(this);
        }
    }
}
