/*
 * Stand-in for RxCache's Reply (com.github.VictorAlbertos.RxCache), which the registry doesn't serve:
 * written from the project's callers (CommonCache names the type of its cached answer; no member of it
 * is called).
 */
package io.rx_cache2;

public class Reply<T> {
}
