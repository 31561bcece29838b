/*
 * Two static volatile flags shared by the live screens. volatile makes a write on one thread
 * visible to reads on others, but a read followed by a write is not atomic.
 */
package cn.solnoto.match.util;

/**
 * What the live screens share about the app's state: whether a live screen is in front (a stream
 * connected in the background is stopped), and whether the last share has come back.
 */
public final class AppState {

    public static volatile boolean visible;
    public static volatile boolean shareFinished = true;

    private AppState() {
    }
}
