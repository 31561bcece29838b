package cn.solnoto.match.account.model;

/**
 * Holds a Session and a BMUser together; both stay null until set.
 */
public class Data {
    Session session;
    BMUser user;

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public BMUser getUser() {
        return user;
    }

    public void setUser(BMUser user) {
        this.user = user;
    }
}
