/*
 * Read-only pair of user and session. There are no setters, so both come only from deserialization
 * and are null when the response leaves them out.
 */
package cn.solnoto.bmbase.model;

/**
 * What login, getProfile and the other sign-in calls return: the user and the session.
 */
public class BMLoginResultData {

    private BMUser user;

    private BMSession session;

    public BMUser getUser() {
        return user;
    }

    public BMSession getSession() {
        return session;
    }
}
