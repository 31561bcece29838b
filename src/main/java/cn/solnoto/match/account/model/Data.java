package cn.solnoto.match.account.model;

import cn.solnoto.bmbase.model.BMSession;
import cn.solnoto.bmbase.model.BMUser;

/**
 * Holds a BMSession and a BMUser together; both stay null until set.
 */
public class Data {
    BMSession session;
    BMUser user;

    public BMSession getSession() {
        return session;
    }

    public void setSession(BMSession session) {
        this.session = session;
    }

    public BMUser getUser() {
        return user;
    }

    public void setUser(BMUser user) {
        this.user = user;
    }
}
