/*
 * Adds only the success flag to the inherited account fields; the flag reads false when the reply
 * omits it.
 */
package cn.solnoto.match.mvp.model.entity;

import cn.solnoto.qiniu.model.BMLiveAccountInfo;

/**
 * The live sessions left to spend (GetBMGameLiveAccountInfo.json, and the reply of creating a live
 * room), as generation N reads them, with the flag of whether the request went through.
 */
public class LiveAccountInfo extends BMLiveAccountInfo {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
