/*
 * Holds one count read through getBalance; nothing in this class sets it.
 */
package cn.solnoto.qiniu.model;

/**
 * GetBMGameLiveAccountInfo.json: the live sessions left to spend, of a match or, without one, of
 * the user's own pool.
 */
public class BMLiveAccountInfo {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
