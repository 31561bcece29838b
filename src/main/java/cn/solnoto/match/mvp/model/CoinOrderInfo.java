/*
 * Holds one order read from the reply. The amount stays as text, and a missing status reads 0,
 * which is not the paid value.
 */
package cn.solnoto.match.mvp.model;

/**
 * A live-quota order as GetLiveBroadcastOrderInfo.json sends it: the amount to pay and its status
 * (1 paid).
 */
public class CoinOrderInfo {
    private String userPayment;
    private int orderStatus;

    public String getUserPayment() {
        return userPayment;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
