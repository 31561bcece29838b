/*
 * A venue's id, name and address as public fields.
 */
package cn.solnoto.qiniu.model;

/**
 * A venue of a match (GetBMMatchLocationList.json).
 */
public class BMLocation {
    public String id;
    public String name;
    public String address;
}
