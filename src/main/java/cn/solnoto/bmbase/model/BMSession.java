/*
 * Mutable holder of the session id. Unlike the read-only models, it has a setter, so code can
 * assign the id as well as read it.
 */
package cn.solnoto.bmbase.model;

/**
 * A signed-in session; its id is sent to the server as "passport".
 */
public class BMSession {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
