/*
 * Holds one purchase record: an integer amount and its creation date kept as text.
 */
package cn.solnoto.banma.bmhome.model;

public class LivePurchaseLog {
    public int amount;
    public String createDate;
}
