/*
 * Response envelope with no setters, so its fields are filled only by deserialization. A caller
 * checks code, then reads messages.data or messages.error; messages is null when the key is
 * missing.
 */
package cn.solnoto.bmbase.model;

import com.google.gson.JsonElement;

/**
 * The server's envelope: {"code":200,"messages":{"data":…,"error":…}}.
 */
public class BMBaseResponse {

    private int code;

    private Messages messages;

    public int getCode() {
        return code;
    }

    public Messages getMessages() {
        return messages;
    }

    public static class Messages {

        private JsonElement data;

        private BMError error;

        public JsonElement getData() {
            return data;
        }

        public BMError getError() {
            return error;
        }
    }
}
