/*
 * Wraps the list of a match's venues from one response.
 */
package cn.solnoto.qiniu.model;

import java.util.List;

/**
 * GetBMMatchLocationList.json: the venues of a match.
 */
public class BMMatchLocationData {
    public List<BMLocation> bmMatchLocation;
}
