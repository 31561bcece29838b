/*
 * One operator's ids, name and broadcast permission, all as public fields.
 */
package cn.solnoto.qiniu.model;

/**
 * A live operator of a match (GetBMMatchLiveUserList.json); liveable 2 may broadcast, 1 may not.
 */
public class BMLiveUser {
    public String userId;
    public String matchId;
    public String name;
    public int liveable;
}
