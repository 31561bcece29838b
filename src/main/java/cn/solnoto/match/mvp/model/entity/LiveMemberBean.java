/*
 * Exposes the inherited user fields. isLiveable is true only for 2, so 1 or an unset 0 both read
 * as not allowed.
 */
package cn.solnoto.match.mvp.model.entity;

import cn.solnoto.qiniu.model.BMLiveUser;

/**
 * A live operator of a match (GetBMMatchLiveUserList.json), as generation N reads it; liveable 2
 * may broadcast.
 */
public class LiveMemberBean extends BMLiveUser {

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public boolean isLiveable() {
        return liveable == 2;
    }
}
