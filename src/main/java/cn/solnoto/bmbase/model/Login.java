/*
 * Read-only pair of sign-in type and id. Because it is Serializable, it can be stored or passed in
 * an Intent as a whole.
 */
package cn.solnoto.bmbase.model;

/**
 * One way a user signs in: type "mobile", "qq", "weixin"…, and the id under that type.
 */
public class Login implements java.io.Serializable {

    private String type;

    private String loginId;

    public String getType() {
        return type;
    }

    public String getLoginId() {
        return loginId;
    }
}
