/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus), which the registry doesn't serve:
 * written from the project's callers. Delivers a posted event to each registered object's
 * @Subscriber methods whose argument type takes it and whose tag matches, on the thread the
 * subscriber asks for.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {

    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriptions.stream().anyMatch(s -> s.subscriber == subscriber)) {
            return;
        }
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            if (type.getName().startsWith("android")) {
                break;
            }
            for (Method method : type.getDeclaredMethods()) {
                Subscriber marked = method.getAnnotation(Subscriber.class);
                if (marked != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, method, marked));
                }
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscriptions.removeIf(s -> s.subscriber == subscriber);
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        List<Subscription> matching = new ArrayList<>();
        synchronized (this) {
            for (Subscription s : subscriptions) {
                if (s.marked.tag().equals(tag) && s.method.getParameterTypes()[0].isInstance(event)) {
                    matching.add(s);
                }
            }
        }
        for (Subscription s : matching) {
            Runnable call = () -> s.invoke(event);
            switch (s.marked.mode()) {
                case POST:
                    call.run();
                    break;
                case ASYNC:
                    new Thread(call).start();
                    break;
                default:
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        call.run();
                    } else {
                        new Handler(Looper.getMainLooper()).post(call);
                    }
            }
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Subscriber marked;

        Subscription(Object subscriber, Method method, Subscriber marked) {
            this.subscriber = subscriber;
            this.method = method;
            this.marked = marked;
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
