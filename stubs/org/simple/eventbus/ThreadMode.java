/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus), which the registry doesn't serve:
 * written from the project's callers. The thread a subscriber is called on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
