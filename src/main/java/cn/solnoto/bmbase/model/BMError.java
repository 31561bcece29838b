/*
 * Holds the error's code and message as read-only strings. There are no setters, so both come only
 * from deserialization and stay null when absent.
 */
package cn.solnoto.bmbase.model;

/**
 * The error the server sends in messages.error: {"code":…,"message":"…"}.
 */
public class BMError {

    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
