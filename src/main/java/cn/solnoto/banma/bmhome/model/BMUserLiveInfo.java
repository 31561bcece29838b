/*
 * Plain holder for a user's live quota: total, used and remaining amounts for streams and matches,
 * plus a redirect URL.
 */
package cn.solnoto.banma.bmhome.model;

public class BMUserLiveInfo {
    public String userId;
    public String freeAmount;
    public int leftAmount;
    public int totalAmount;
    public int usedAmount;
    public int totalMatchAmount;
    public int usedMatchAmount;
    public int leftMatchPersonAmount;
    public String serviceRedirectUrl;
}
