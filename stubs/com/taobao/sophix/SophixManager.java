/*
 * Plain stand-in for Alibaba Sophix hot-fix, which the registry doesn't serve. The real manager
 * fetches and loads patches from Alibaba's service; there is none here, so initialize() loads no
 * patch and reports nothing.
 */
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public final class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enable) {
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    /**
     * The listener is dropped and never gets onLoad, unlike the real manager, which reports each
     * patch load to it.
     */
    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        return this;
    }

    public void initialize() {
    }
}
