/*
 * Holds the fields of one prepay order behind getters only. Nothing in the class writes them, so
 * they hold only what parsing the reply put there, and an absent field stays null.
 */
package cn.solnoto.match.mvp.model;

/**
 * The WeChat prepay order of GetWPUnifiedOrder.json, field for field what a WeChat PayReq takes.
 */
public class BMPayInfo {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String pkg;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
