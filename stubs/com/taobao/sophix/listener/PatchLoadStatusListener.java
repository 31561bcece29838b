/*
 * Plain stand-in for Alibaba Sophix hot-fix, which the registry doesn't serve: told how loading a
 * patch went.
 */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {

    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
