/*
 * Plain record read and written through public fields, with no behavior. round and roundType are
 * shorts, not enums.
 */
package cn.solnoto.bmbase.model;

/**
 * One round of a match schedule as the round tabs and the activity form list it: roundType 1 is a
 * group (or league) round, 0 a knockout round; round counts from 1 within its kind.
 */
public class BMRoundInfo {
    public short round;
    public short roundType;
    public String name;
}
