/*
 * Plain stand-in for Alibaba Sophix hot-fix, which the registry doesn't serve: names the
 * application that the hot-fix stub application stands for.
 */
package com.taobao.sophix;

import android.app.Application;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SophixEntry {

    Class<? extends Application> value();
}
