/*
 * Stand-in for MVPArms (me.jessyan:arms 2.3.x), which the registry doesn't serve: written from the
 * project's callers. A base address read when Retrofit is first built, so it can come from settings.
 */
package com.jess.arms.http;

import okhttp3.HttpUrl;

public interface BaseUrl {

    HttpUrl url();
}
