/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus), which the registry doesn't serve:
 * written from the project's callers. Marks a one-argument method that receives the events of its
 * argument's type posted under its tag.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    String tag() default EventBus.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
