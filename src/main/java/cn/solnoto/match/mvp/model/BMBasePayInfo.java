package cn.solnoto.match.mvp.model;

/**
 * Holds a single BMPayInfo; getPayInfo returns null until setPayInfo has run.
 */
public class BMBasePayInfo {
    private BMPayInfo payInfo;

    public BMPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(BMPayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
